package com.ads.core.model;

/**
 * What an ad state holder loads from.
 */
public class AdLoadSource {
}
