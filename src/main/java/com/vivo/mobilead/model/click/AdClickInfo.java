package com.vivo.mobilead.model.click;

public class AdClickInfo {
}
