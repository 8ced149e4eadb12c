/*
 * Image-loader listener that writes each successfully loaded bitmap to cache directory 0. Start,
 * failure and cancel events are ignored, so nothing is written in those cases.
 */
package com.torbelor.zwy.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.torbelor.zwy.utils.BitmapUtil;
import com.torbelor.zwy.utils.FileUtils;

import java.io.File;

public class ImageSaverDir0
        implements ImageLoadingListener
{
    public void onLoadingStarted(String paramString, View paramView)
    {
    }

    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
    {
        // The saved file takes its name from the loaded URI through FileUtils.getFileName, so two
        // URIs that give the same name write to the same file.
        BitmapUtil.saveBitmap(paramBitmap, FileUtils.getCacheDir(0) + File.separator + FileUtils.getFileName(paramString));
    }

    public void onLoadingFailed(String paramString, View paramView, FailReason failReason)
    {
    }

    public void onLoadingCancelled(String paramString, View paramView)
    {
    }
}
