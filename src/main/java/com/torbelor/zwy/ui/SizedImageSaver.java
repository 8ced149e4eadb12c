package com.torbelor.zwy.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.torbelor.zwy.utils.BitmapUtil;
import com.torbelor.zwy.utils.FileUtils;

import java.io.File;

/**
 * Saves bitmaps into cache directory 0 like the plain saver. The file name is built from the
 * string and the index given at construction.
 */
public class SizedImageSaver
        implements ImageLoadingListener
{
    private int index;

    public SizedImageSaver(int index)
    {
        this.index = index;
    }

    public void onLoadingStarted(String paramString, View paramView)
    {
    }

    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
    {
        BitmapUtil.saveBitmap(paramBitmap, FileUtils.getCacheDir(0) + File.separator + FileUtils.buildIndexedFileName(paramString, this.index));
    }

    public void onLoadingFailed(String paramString, View paramView, FailReason failReason)
    {
    }

    public void onLoadingCancelled(String paramString, View paramView)
    {
    }
}
