/*
 * Public mutable fields for the outcome of one load; any of them may be null, and nothing enforces
 * which one is set.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 一次资源加载的结果：图片、文件或其内容，失败时为错误。
 */
public class AdResult {

    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
