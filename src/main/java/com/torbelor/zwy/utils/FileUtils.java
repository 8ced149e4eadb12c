/*
 * Manages the app's directories under external storage and reads tab-separated sync files into
 * Group and ZwyMember lists. readGroups and readMembers both go through readRecords, which splits
 * each non-blank UTF-8 line on tabs. They then map columns by position through toInt and field, so
 * short or malformed rows yield 0 or "" instead of throwing. The write helpers create missing
 * parent directories first and report failure by returning null or false, not by throwing.
 */
package com.torbelor.zwy.utils;

import android.os.Environment;

import com.torbelor.zwy.entity.Group;
import com.torbelor.zwy.entity.ZwyMember;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类：SD卡路径、缓存目录、文件读写、通讯录同步文件读取
 */
public class FileUtils {

	/**
	 * 缓存目录：0为头像等列表图片，1为新闻图片，2为保存的图片
	 */
	private static final String[] CACHE_DIRS = { "/zwy/cache/avatar", "/zwy/cache/image", "/zwy/images" };

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 取缓存目录（不存在时创建），不以分隔符结尾
	 */
	public static String getCacheDir(int type) {
		// type indexes CACHE_DIRS directly, so only 0, 1 or 2 are valid and any other value throws
		// ArrayIndexOutOfBoundsException. For example, type 1 yields "<storage>/zwy/cache/image".
		String path = getExternalStoragePath() + CACHE_DIRS[type];
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 地址中最后一个"/"之后的文件名
	 */
	public static String getFileName(String url) {
		if (url == null) {
			return "";
		}
		// Without any "/", lastIndexOf returns -1 and the whole string comes back. A URL ending in
		// "/" gives "".
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * 带序号的文件名，如序号3、地址.../a.png得到3_a.png
	 */
	public static String buildIndexedFileName(String url, int index) {
		return index + "_" + getFileName(url);
	}

	/**
	 * 新建一个拍照图片文件（按时间命名）
	 */
	public static File createPhotoFile() {
		File dir = new File(getExternalStoragePath() + "/zwy/photo");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Files are named by the current millisecond (IMG_<millis>.jpg), so two calls within the
		// same millisecond return the same file.
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * 把字节写入文件
	 *
	 * @return 写好的文件，失败时为null
	 */
	public static File writeBytesToFile(byte[] bytes, String path) {
		File file = new File(path);
		FileOutputStream out = null;
		try {
			// The parent directory is created first because FileOutputStream fails when the
			// directory does not exist.
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(bytes);
			out.flush();
			// The file is returned while finally still closes the stream. On IOException the
			// caller gets null, and a partly written file may remain on disk.
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把输入流复制到文件，完成后关闭输入流
	 *
	 * @return 是否成功
	 */
	public static boolean copyStream(InputStream in, File file) {
		// Delegates to StringUtils.writeStreamToFile, which handles directory creation and stream
		// closing.
		return StringUtils.writeStreamToFile(in, file);
	}

	/**
	 * 读取同步包中的UTF-8文本文件，每行一条记录，字段以制表符分隔
	 */
	private static List readRecords(String path) {
		List records = new ArrayList();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank and whitespace-only lines are skipped, so trailing newlines produce no
				// empty records.
				if (line.trim().length() == 0) {
					continue;
				}
				// The -1 limit keeps trailing empty fields. "5\tname\t\t" splits into 4 fields
				// instead of 2, so column positions stay fixed.
				records.add(line.split("\t", -1));
			}
		} catch (IOException e) {
			// A read error stops reading but still returns the records gathered so far, possibly
			// none, so callers cannot tell a missing file from an empty one.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return records;
	}

	/**
	 * A missing column or an unparseable value gives 0: " 12 " becomes 12, while "" or "abc"
	 * becomes 0.
	 */
	private static int toInt(String[] fields, int index) {
		try {
			return Integer.parseInt(fields[index].trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String field(String[] fields, int index) {
		// Only missing trailing columns become "". Fields that are present come back untrimmed.
		return index < fields.length ? fields[index] : "";
	}

	/**
	 * 读取分组文件（group.txt、ecgroup.txt），每行：分组ID、分组名、上级分组ID、人数、排序
	 */
	public static ArrayList readGroups(String path) {
		ArrayList groups = new ArrayList();
		for (Object o : readRecords(path)) {
			String[] f = (String[]) o;
			Group group = new Group();
			group.setGroupId(toInt(f, 0));
			group.setGroupNam(field(f, 1));
			group.setParentId(toInt(f, 2));
			group.setAmount(toInt(f, 3));
			group.setSort(toInt(f, 4));
			groups.add(group);
		}
		return groups;
	}

	/**
	 * 读取成员文件（member.txt、ecuser.txt），每行：成员ID、姓名、职务、分组名、手机号、分组ID、
	 * 拼音、拼音数字、是否单位成员、头像、单位编码；type为1（member.txt）时其后还有短号、排序、首字母
	 */
	public static ArrayList readMembers(String path, int type) {
		ArrayList members = new ArrayList();
		for (Object o : readRecords(path)) {
			String[] f = (String[]) o;
			ZwyMember member = new ZwyMember();
			member.setMemberId(toInt(f, 0));
			member.setMemberName(field(f, 1));
			member.setJobName(field(f, 2));
			member.setGroupName(field(f, 3));
			member.setMemberMobile(field(f, 4));
			member.setGroupId(field(f, 5));
			member.setPinyin(field(f, 6));
			member.setPinyinnember(field(f, 7));
			member.setIsEc(toInt(f, 8));
			member.setAvatar(field(f, 9));
			member.setEccode(field(f, 10));
			// Only type 1 reads the extra columns 11 to 13. For any other type they keep
			// ZwyMember's defaults, even if the file contains them.
			if (type == 1) {
				member.setCornet(field(f, 11));
				member.setSort(toInt(f, 12));
				member.setInitial(field(f, 13));
			}
			members.add(member);
		}
		return members;
	}
}
