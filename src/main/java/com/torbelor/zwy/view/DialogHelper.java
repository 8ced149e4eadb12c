/*
 * Static helpers that each create an AlertDialog, show it, size its window to the display minus a
 * margin, and then replace its content. The margin is 30 px for the image dialog and 50 px for the
 * others. showImageDialog loads a URL into a new ImageView, which closes the dialog on tap and
 * passes its touches to ImageMatrixTouchListener. showResourceDialog inflates a layout resource.
 * showViewDialog uses a caller's view and makes a tap on that view close the dialog.
 */
package com.torbelor.zwy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.torbelor.zwy.ui.ImageMatrixTouchListener;
import com.torbelor.zwy.utils.AppUtils;

/**
 * Dialog帮助类
 * 
 */
public class DialogHelper {

    /**
     * 构建图片的Dialog
     * 
     * @param context
     * @param url
     */
    public static void showImageDialog(Context context, String url) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(true);
        // The dialog is shown before the window is sized and filled, because AlertDialog installs
        // its own layout when first shown, and that layout would replace any content set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // For example, on a 1080x1920 display the window becomes 1050x1890.
        window.setLayout(width - 30, height - 30);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        AppUtils.loadImageWithType(context, url, imageView, 2);
        window.setContentView(imageView);

        // A tap on the image closes the dialog.
        imageView.setOnClickListener(new ImageDismissListener(alertDialog));
        imageView.setOnTouchListener(new ImageMatrixTouchListener());
    }

    /**
     * 显示布局资源的Dialog
     * 
     * @param context
     * @param isCancelable
     * @param layoutID
     */
    public static void showResourceDialog(Context context, boolean isCancelable, int layoutID) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // isCancelable controls whether back or an outside touch can close the dialog.
        alertDialog.setCancelable(isCancelable);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // This uses a 50 px margin, so a 1080x1920 display gives a 1030x1870 window.
        window.setLayout(width - 50, height - 50);
        window.setContentView(layoutID);
    }

    /**
     * 显示View类型的Dialog
     * 
     * @param context
     * @param isCancelable
     * @param view
     */
    public static void showViewDialog(Context context, boolean isCancelable, View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(isCancelable);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        window.setLayout(width - 50, height - 50);
        window.setContentView(view);
        // This replaces any click listener the caller had already set on the view, since a view
        // holds only one click listener.
        view.setOnClickListener(new AlertDismissListener(alertDialog));
    }
}
