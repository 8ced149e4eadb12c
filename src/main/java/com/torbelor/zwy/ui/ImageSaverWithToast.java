package com.torbelor.zwy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.torbelor.zwy.utils.BitmapUtil;
import com.torbelor.zwy.utils.FileUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.io.File;

/**
 * Saves delivered bitmaps into cache directory 2. A toast is shown when the overload taking an a_2
 * is called.
 */
public class ImageSaverWithToast
        implements com.c.a.b.a.d
{
    private Context context;

    public ImageSaverWithToast(Context paramContext)
    {
        this.context = paramContext;
    }

    public void a(String paramString, View paramView)
    {
    }

    public void a(String paramString, View paramView, Bitmap paramBitmap)
    {
        BitmapUtil.saveBitmap(paramBitmap, FileUtils.getCacheDir(2) + File.separator + FileUtils.getFileName(paramString));
    }

    /**
     * Shows a fixed failure toast. The a_2 argument is not inspected.
     */
    public void a(String paramString, View paramView, com.c.a.b.a.a_2 parama_2)
    {
        ToastUtils.showToast(this.context, "图片加载失败...");
    }

    public void b(String paramString, View paramView)
    {
    }
}
