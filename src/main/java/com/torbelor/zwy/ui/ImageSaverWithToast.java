/*
 * Image-loader listener bound to one Context. On success it writes the bitmap to disk under a name
 * taken from the loaded URI. Only the failure event uses the context; start and cancel do nothing.
 */
package com.torbelor.zwy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.torbelor.zwy.utils.BitmapUtil;
import com.torbelor.zwy.utils.FileUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.io.File;

/**
 * Saves delivered bitmaps into cache directory 2. A toast is shown when loading fails.
 */
public class ImageSaverWithToast
        implements ImageLoadingListener
{
    /**
     * Used only to show the failure toast; the object is held for as long as this listener lives.
     */
    private Context context;

    public ImageSaverWithToast(Context paramContext)
    {
        this.context = paramContext;
    }

    public void onLoadingStarted(String paramString, View paramView)
    {
    }

    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
    {
        // The path is built the same way as in the directory 0 and 1 savers, with only the
        // directory index changed. A failed load writes nothing here.
        BitmapUtil.saveBitmap(paramBitmap, FileUtils.getCacheDir(2) + File.separator + FileUtils.getFileName(paramString));
    }

    /**
     * Shows a fixed failure toast. The fail reason is not inspected.
     */
    public void onLoadingFailed(String paramString, View paramView, FailReason failReason)
    {
        // A cancelled load goes to onLoadingCancelled, so it shows no toast.
        ToastUtils.showToast(this.context, "图片加载失败...");
    }

    public void onLoadingCancelled(String paramString, View paramView)
    {
    }
}
