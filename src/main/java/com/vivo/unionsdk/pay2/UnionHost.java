package com.vivo.unionsdk.pay2;

/**
 * The owner of the login-cancel tasks.
 */
public class UnionHost {
}
