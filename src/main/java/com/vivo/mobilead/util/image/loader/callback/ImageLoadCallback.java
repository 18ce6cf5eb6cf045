package com.vivo.mobilead.util.image.loader.callback;

public class ImageLoadCallback {
}
