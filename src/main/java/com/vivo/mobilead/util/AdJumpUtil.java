package com.vivo.mobilead.util;

public class AdJumpUtil {
}
