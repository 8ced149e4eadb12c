/*
 * Supplies file helpers for the download manager: naming the OA subfolder, moving a file between
 * two directory prefixes, listing downloaded non-apk names and deleting one file. Every path is
 * built by plain string concatenation, so directory arguments must end with a separator.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.content.Context;
import android.content.Intent;

import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 读取文件信息，比如读取文件列表
 *
 *
 */
public class FileHelper {


	/**
	 * E.g. "dl/" gives "dl/OA/".
	 */
	public static String getOaPath(String eccode) {
		return eccode + "OA/";
	}
	/**
	 * Copies source+f to to+f in 512-byte chunks, creating the target directory first, then
	 * deletes the source and broadcasts downloadCompleteAction; an exception skips the delete and
	 * the broadcast, so the source stays in place.
	 */
	public static void moveFile(Context context,String source,String to,String f){
		 FileOutputStream out = null;
		 FileInputStream in = null;
		 try {
			 	File toDir = new File(to);
			 	if(!toDir.exists())toDir.mkdirs();
			 	String target  = to+f;
	            out = new FileOutputStream(target); // 要存储的目录
	            in = new FileInputStream(source + f);
	            int length = -1;
	            byte[] buf = new byte[512];
	            while ((length = in.read(buf)) != -1) {
	                out.write(buf, 0, length);
                }
                out.flush();
	            // A second close on these streams does nothing, so the finally block has no effect
	            // after a success.
	            out.close();
	            in.close();
	            File sourcefile =new File(source + f);
	             sourcefile.delete(); // 删除旧的文件
	            // 通知下载完成
	             context.sendBroadcast(new Intent(AppPaths.downloadCompleteAction));
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (out != null) out.close();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            try {
	                if (in != null) in.close();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	}

	/**
	 * Refills the caller's list in place with every non-.apk name, creating the directory if it is
	 * absent, then reverses it; File.listFiles gives no set order, so the result order depends on
	 * the file system.
	 */
	public ArrayList listNonApkFiles(String downloadDir, ArrayList files) {

		files.clear();

		File downloadFile = new File(downloadDir);
		if(!downloadFile.exists()) {
			downloadFile.mkdirs();
		}

		File[] downloaded = downloadFile.listFiles();
		for (File f : downloaded) {
			if (!f.getName().endsWith(".apk")) {
				files.add(f.getName());
			}
		}
		Collections.reverse(files);

		return files;
	}

	/**
	 * Returns true only when the path names an existing regular file and File.delete succeeds;
	 * directories and missing paths give false.
	 */
	public boolean deleteFile(String downloadFolder,String fileName){
			File f = new File(downloadFolder+fileName);
			LogUtils.logError("test", f.getAbsolutePath());
			boolean result = false;
			if (f.isFile()) {
				LogUtils.logError("test", "删除成功");
				result = f.delete();
			} else {
				LogUtils.logError("test", "删除失败");
			}
			return result;
		}

}
