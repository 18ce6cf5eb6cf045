package com.vivo.mobilead.unified.base.lottie;

public class ActionView {
}
