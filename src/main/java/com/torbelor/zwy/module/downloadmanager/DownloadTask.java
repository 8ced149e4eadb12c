/*
 * Mutable record of one download that is passed between the download service and broadcasts
 * through Java serialization. Its public fields are read and written directly, with no checks.
 */
package com.torbelor.zwy.module.downloadmanager;

import java.io.Serializable;

/**
 * 下载任务：对应下载记录表zwy中的一行，经广播和服务传递（可序列化）
 */
public class DownloadTask implements Serializable {

	private static final long serialVersionUID = 1L;

	// 记录id
	public int id;

	// 文件名
	public String fileName;

	// 下载类型："oa"公文附件，"apk"升级包
	public String category;

	// 已下载的字节数，续传的起点
	public int startPos;

	public int endPos;

	// 下载进度（百分比）
	public int progress;

	// 0下载中，1暂停，2完成，3失败
	public int status;

	public String url;

	// 公文附件的文件id
	public String fileId;

	public String keyId;

	public int downloadedSize;

	public int totalSize;

	public int errorCode;

	// 在下载列表中的行号
	public int position;
}
