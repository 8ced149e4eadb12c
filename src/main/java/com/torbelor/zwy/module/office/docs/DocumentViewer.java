/*
 * Opens downloaded document files in outside apps and reloads attachment lists. openPdf and
 * openWord check that the path is an existing regular file and start a view intent with the PDF or
 * Word MIME type. Any exception on the way, including a missing file, shows the same fixed dialog.
 * The tasks and receiver in this package all hold one instance as their owner and call back into
 * it.
 */
package com.torbelor.zwy.module.office.docs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;

import java.io.File;
import java.io.FileNotFoundException;

public class DocumentViewer {
	/**
	 * A missing file is raised as FileNotFoundException so it takes the same catch path as a
	 * failed intent launch.
	 */
	void openPdf(BaseActivity activity,String path){
		try{
			File pdfFile = new File(path);
			if(!pdfFile.isFile()){
				throw new FileNotFoundException();
			}
			// An ActivityNotFoundException when no app handles the intent is caught below and
			// shown as the error dialog.
			activity.startActivity(createPdfIntent(path));
		}catch(Exception e){
			showError(activity, e);
		}
	}
	
	final void openWord(BaseActivity activity,String path){
		try{
			File docFile = new File(path);
			if(!docFile.isFile()){
				throw new FileNotFoundException();
			}
			activity.startActivity(createWordIntent(path));
		}catch(Exception e){
			showError(activity, e);
		}
	}


	/**
	 *  根据目标的路径获取打开PDF文档的Intent
	 * @param path
	 */
	public Intent  createPdfIntent(String path) {		
			Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
			pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
			// Only the PDF intent adds FLAG_ACTIVITY_NEW_TASK; the Word intent does not.
			pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(new File(path));
			pdfIntent.setDataAndType(uri, "application/pdf");
			return pdfIntent;
	}
	
	/**
	 * Called again by DownloadCompleteReceiver so a finished download refreshes the list.
	 */
	public void loadAttachments(BaseActivity activity, GlobalApp app,
			String docId, LinearLayout layout) {
		// 加载公文附件
		new AttachmentLoadTask(this, activity, app, docId, layout).execute(new String[0]);
	}	
	
	
	/**
	 * The exception is not shown; the dialog always uses the oa_newdoc_dialog layout with a single
	 * dismiss button.
	 */
	public void showError(BaseActivity activity, Exception e) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.oa_newdoc_dialog, null);
		AlertDialog.Builder tDialog = new AlertDialog.Builder(activity);
		tDialog.setView(view);
		tDialog.setTitle(activity.getString(R.string.tag_info));
		tDialog.setNegativeButton(activity.getString(R.string.alertdialog_no),
				null);
		tDialog.create().show();
	}
	
	public Intent  createWordIntent(String path) {		
			Intent docIntent = new Intent(Intent.ACTION_VIEW);
			docIntent.addCategory(Intent.CATEGORY_DEFAULT);
			Uri uri = Uri.fromFile(new File(path));
			docIntent.setDataAndType(uri, "application/msword");
			return docIntent;
		}

}
