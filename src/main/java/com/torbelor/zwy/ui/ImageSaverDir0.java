package com.torbelor.zwy.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.torbelor.zwy.utils.BitmapUtil;
import com.torbelor.zwy.utils.FileUtils;

import java.io.File;

/**
 * Saves each delivered bitmap into cache directory 0, named by FileUtils.getFileName of the
 * string. Every other callback does nothing.
 */
public class ImageSaverDir0
        implements com.c.a.b.a.d
{
    public void a(String paramString, View paramView)
    {
    }

    public void a(String paramString, View paramView, Bitmap paramBitmap)
    {
        BitmapUtil.saveBitmap(paramBitmap, FileUtils.getCacheDir(0) + File.separator + FileUtils.getFileName(paramString));
    }

    public void a(String paramString, View paramView, com.c.a.b.a.a_2 parama_2)
    {
    }

    public void b(String paramString, View paramView)
    {
    }
}
