package com.torbelor.zwy.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.torbelor.zwy.utils.BitmapUtil;
import com.torbelor.zwy.utils.FileUtils;

import java.io.File;

/**
 * Saves bitmaps into cache directory 0 like the plain saver. The file name is built from the
 * string and the size given at construction.
 */
public class SizedImageSaver
        implements com.c.a.b.a.d
{
    private int size;

    public SizedImageSaver(int paramInt)
    {
        this.size = paramInt;
    }

    public void a(String paramString, View paramView)
    {
    }

    public void a(String paramString, View paramView, Bitmap paramBitmap)
    {
        BitmapUtil.saveBitmap(paramBitmap, FileUtils.getCacheDir(0) + File.separator + FileUtils.buildIndexedFileName(paramString, this.size));
    }

    public void a(String paramString, View paramView, com.c.a.b.a.a_2 parama_2)
    {
    }

    public void b(String paramString, View paramView)
    {
    }
}
