/*
 * Extracts a zip archive into a directory, streaming each entry through a 4096-byte buffer. Each
 * entry's target path is resolved canonically and skipped when it would land outside the
 * destination. A failure on one entry is printed and extraction moves on, so true means the
 * archive was read to its end, not that every entry was written.
 */
package com.torbelor.zwy.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip工具类
 *
 */
public class ZipUtil {

    /**
     * 解压zip文件
     *
     * @param zipFilePath   zip文件路径
     * @param destinationPath 解压目标路径
     * @return true false
     */
    public static boolean unzip(String zipFilePath,
                                String destinationPath) {
        boolean isFlag = false;
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            fileInputStream = new FileInputStream(zipFilePath);
            zipInputStream = new ZipInputStream(
                    new BufferedInputStream(fileInputStream));
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                try {
                    byte[] buffer = new byte[4096];
                    int size = 0;
                    String fileName = zipEntry.getName();
                    // The entry name is appended to destinationPath as plain text, so the path
                    // must end with a separator: "/data/out/" plus "a/b.txt" gives
                    // /data/out/a/b.txt, whereas "/data/out" would give /data/outa/b.txt.
                    File file = new File(destinationPath + fileName);
                    // Entries whose names climb out of the destination, such as "../x", are
                    // skipped without any message.
                    if (!isInsideDestination(destinationPath, file)) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parent folders are created even when the archive has no directory entries
                    // for them.
                    File file_parent = new File(file.getParent());

                    if (!file_parent.exists()) {
                        file_parent.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(
                            file);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                            fileOutputStream, 4096);

                    try {
                        while ((size = zipInputStream.read(buffer, 0, 4096)) != -1) {
                            bufferedOutputStream.write(buffer, 0, size);
                        }

                        bufferedOutputStream.flush();
                    } finally {
                        // Closing the buffered wrapper also closes the file stream, and the
                        // finally block does this even when a write fails.
                        bufferedOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The stream is closed here on success and again in finally; the second close has no
            // effect.
            zipInputStream.close();
            isFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isFlag;
    }

    private static boolean isInsideDestination(String destinationPath, File file)
            throws IOException {
        // Both paths are made canonical, so .. segments and symbolic links are resolved before the
        // comparison.
        String base = new File(destinationPath).getCanonicalPath();
        // A trailing separator is put back on base so that a sibling folder sharing the prefix
        // fails. With destination "/data/out/", entry "../out2/a" resolves to /data/out2/a, which
        // does not start with /data/out/ and is skipped; a base of /data/out alone would accept
        // it.
        if ((destinationPath.length() == 0 || destinationPath.endsWith("/")
                || destinationPath.endsWith(File.separator))
                && !base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}
