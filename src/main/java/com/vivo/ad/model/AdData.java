package com.vivo.ad.model;

public class AdData {
}
