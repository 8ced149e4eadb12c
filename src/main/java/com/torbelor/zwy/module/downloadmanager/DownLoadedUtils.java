/*
 * Static helpers for a list of downloaded files. showList builds display rows from file names into
 * the shared items list and binds them through one shared SimpleAdapter, and refreshList and
 * removeItem later change items and notify that adapter. showList must run first, since the other
 * list helpers dereference the adapter it creates. After each change an empty-state broadcast
 * tells the screen whether to show its empty background. openFile picks a MIME type by extension,
 * and showFileInfo shows a file's size and date in a dialog.
 */
package com.torbelor.zwy.module.downloadmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppPaths;
import com.torbelor.zwy.utils.DateUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownLoadedUtils extends BaseActivity {

	/**
	 * Created by showList over items and null until then.
	 */
	private static SimpleAdapter adapter = null;
	/**
	 * One display Map per file name, in the same order as the caller's list, so their indexes
	 * match.
	 */
	private static ArrayList items = new ArrayList();

	/**
	 * 打开文件
	 * 
	 * @param context
	 * @param path
	 * @param fileName
	 */
	public static void openFile(Activity context, String path, String fileName) {
		LogUtils.logError("test", "path:" + path + fileName);
		// Takes the text after the last dot. A name without a dot yields the whole name, which
		// matches no case and is reported as an unknown type. The comparison ignores case.
		String extendName = fileName.substring(
				fileName.lastIndexOf(".") + 1, fileName.length());
		// path is joined directly to the name, so it must end with a separator.
		File f = new File(path + fileName);
		if ("doc".equalsIgnoreCase(extendName)
				|| "docx".equalsIgnoreCase(extendName)) {
			try {
				// Any exception from the three-argument openFile is caught and shown as a dialog
				// asking the user to check that a matching app is installed. docx is sent with the
				// doc MIME type.
				openFile(f, context, "application/msword");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装word");
			}
		} else if ("xls".equalsIgnoreCase(extendName)
				|| "xlsx".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "application/vnd.ms-excel");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装excel");
			}
		} else if ("jpg".equalsIgnoreCase(extendName)
				|| "jpeg".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "image/jpeg");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装图片查看器");
			}
		} else if ("ppt".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "application/vnd.ms-powerpoint");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装ppt");
			}
		} else if ("gif".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "image/gif");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装图片查看器");
			}
		} else if ("bmp".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "image/bmp");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装图片查看器");
			}
		} else if ("zip".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "application/zip");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装压缩软件");
			}
		} else if ("pdf".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "application/pdf");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装pdf");
			}
		} else if ("txt".equalsIgnoreCase(extendName)) {
			try {
				openFile(f, context, "text/plain");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "没有找到匹配类型,请检查是否安装文本查看器");
			}
		} else {
			showToast(context, "文件类型未知");
		}
	}

	public static void removeItem(Context context, int subscript,
			ArrayList list) {
		// Both lists are shortened at the same index so items stays aligned with the caller's
		// list. The removal must come before updateEmptyState, which reads the adapter count.
		list.remove(subscript);
		items.remove(subscript);
		updateEmptyState(context);
		adapter.notifyDataSetChanged();

	}

	private static void showToast(Context context, String message) {
		// Shows a NiceDialog rather than an Android Toast, passing it the short Toast duration.
		new NiceDialog(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void refreshList(Context context, ArrayList list) {
		// items is cleared before rebuilding because buildItemData only appends.
		items.clear();
		buildItemData(list);
		adapter.notifyDataSetChanged();
		updateEmptyState(context);
	}

	/**
	 * 显示列表
	 */
	public static void showList(Context context, ArrayList list,
			ListView listingView) {
		buildItemData(list);
		adapter = new SimpleAdapter(context, items,
				R.layout.downmanger_loaded_list, new String[] {
						"downloaded_view_img", "downloaded_view_txt" },
				new int[] { R.id.downloaded_view_img,
						R.id.downloaded_view_txt });
		listingView.setAdapter(adapter);
		updateEmptyState(context);
	}

	private static void buildItemData(ArrayList list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Map map = new HashMap();
			String titletxt = ((String) list.get(i));
			// The extension is taken before truncation, so it always comes from the full name.
			String extendName = titletxt.substring(
					titletxt.lastIndexOf(".") + 1, titletxt.length());
			int titleLength = titletxt.length();
			// Names over 20 characters keep the first 8 and last 10 characters with "..." between
			// them, so a 30-character name shows as 21 characters. Names of 20 or fewer are
			// unchanged.
			if (titletxt.length() > 20) {

				String titlehead = titletxt.substring(0, 8);

				String titletail = titletxt.substring(titleLength - 10,
						titleLength);

				titletxt = titlehead + "..." + titletail;
			}
			if ("apk".equalsIgnoreCase(extendName)) {
				// The drawable id is stored as the image value, and SimpleAdapter binds it to
				// downloaded_view_img.
				map.put("downloaded_view_img", R.drawable.app_icon);
			} else if ("doc".equalsIgnoreCase(extendName)
					|| "docx".equalsIgnoreCase(extendName)) {
				map.put("downloaded_view_img", R.drawable.file_doc);
			} else if ("xls".equalsIgnoreCase(extendName)
					|| "xlsx".equalsIgnoreCase(extendName)) {
				map.put("downloaded_view_img", R.drawable.file_xls);
			} else if ("jpg".equalsIgnoreCase(extendName)
					|| "jpeg".equalsIgnoreCase(extendName)
					|| "bmp".equalsIgnoreCase(extendName)
					|| "gif".equalsIgnoreCase(extendName)) {
				map.put("downloaded_view_img", R.drawable.file_pic);
			} else if ("zip".equalsIgnoreCase(extendName)) {
				map.put("downloaded_view_img", R.drawable.file_zip);
			} else if ("pdf".equalsIgnoreCase(extendName)) {
				map.put("downloaded_view_img", R.drawable.file_pdf);
			} else if ("ppt".equalsIgnoreCase(extendName)) {
				map.put("downloaded_view_img", R.drawable.file_ppt);
			} else if ("txt".equalsIgnoreCase(extendName)) {
				map.put("downloaded_view_img", R.drawable.file_txt);
			} else {
				map.put("downloaded_view_img", R.drawable.file_default);
			}

			map.put("downloaded_view_txt", titletxt);

			items.add(map);
		}
	}

	/**
	 * 更新空提示
	 * 
	 * @param context
	 */
	public static void updateEmptyState(Context context) {
		// getCount is the size of items. Zero sends showDownedBgAction, and anything else sends
		// hideDownedBgAction.
		if (adapter.getCount() <= 0) {
			context.sendBroadcast(new Intent(AppPaths.showDownedBgAction));
		} else {
			context.sendBroadcast(new Intent(AppPaths.hideDownedBgAction));
		}
	}

	/**
	 * 属性
	 */
	public static void showFileInfo(Context context, String path,
			String fileName) {
		File f = new File(path + fileName);
		// File.length returns 0 for a missing file, so such a file shows as 0KB.
		long size = f.length();
		String time = DateUtils.formatTime(f.lastModified(), "yyyy-MM-dd");
		int titleLength = fileName.length();
		// Uses the same 8 + "..." + 10 truncation as buildItemData.
		if (fileName.length() > 20) {
			String titlehead = fileName.substring(0, 8);

			String titletail = fileName.substring(titleLength - 10,
					titleLength);

			fileName = titlehead + "..." + titletail;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("文件名：" + fileName + "\n");
		// Integer division: 1500 bytes shows as 1KB, and anything under 1024 bytes shows as 0KB.
		buffer.append("文件长度：" + (size / 1024) + "KB" + "\n");
		buffer.append("长度:" + time);
		new NiceDialog(context, buffer.toString(), Toast.LENGTH_SHORT).show();
	}
}
