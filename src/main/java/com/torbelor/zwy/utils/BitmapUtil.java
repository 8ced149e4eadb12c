/*
 * Two JPEG encoders for a Bitmap. saveBitmap writes one to a file path at quality 100, creating
 * missing parent folders, and compressToBytes returns the encoded bytes at quality 50. saveBitmap
 * reports failures only by printing them, so callers cannot tell whether the file was written.
 */
package com.torbelor.zwy.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {
    public static void saveBitmap(final Bitmap bm, final String picName) {
        OutputStream stream = null;
        try {
            File file = new File(picName);
            // A bare file name has no parent, so nothing is written and the method returns
            // quietly.
            if (file.getParentFile() == null) {
                return;
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // The stream opens only after the file exists. The finally block closes it, which also
            // flushes the buffered JPEG data to the file.
            stream = new BufferedOutputStream(new FileOutputStream(file));

            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 功能：将位图压缩至byte[].
     *
     * @param bm bitmap Bitmap
     * @return byte[]
     */
    public static byte[] compressToBytes(Bitmap bm) {

        // Encoded entirely in memory, so the returned array holds the whole JPEG.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, os);
        byte[] bytes = os.toByteArray();
        if (!bm.isRecycled()) {
            bm.isRecycled();
            System.gc();
        }
        return bytes;
    }

}
