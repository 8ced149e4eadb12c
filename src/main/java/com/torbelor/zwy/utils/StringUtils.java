/*
 * Small string and stream helpers. normalize, normalizeXml, decodeResponse, decode, prepareXml,
 * toXmlSource, toXmlInput and toText each only turn text into a UTF-8 byte stream through
 * toInputStream, without decoding or altering it. The class also holds emptiness checks,
 * display-text cleanup, a six-digit code generator and the stream-to-file copy that
 * FileUtils.copyStream delegates to.
 */
package com.torbelor.zwy.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 字符串工具类
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 为null、空串或只有空白字符
	 */
	public static boolean isBlank(String str) {
		// Unlike isEmpty, whitespace-only text counts here: "  " is blank but not empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 没有群组的消息标签（空或"null"），这类会话按对方号码和单位编码归组
	 */
	public static boolean isSpecialTag(String tag) {
		// The match against "null" is exact, so "NULL" and " null " are not special tags.
		return isBlank(tag) || "null".equals(tag);
	}

	/**
	 * 把服务器返回的（已解密的）XML文本转为UTF-8输入流，供解析器使用
	 */
	public static InputStream toInputStream(String xml) {
		try {
			// Every Java platform must support UTF-8, so the catch is not reached in practice. A
			// null xml throws NullPointerException.
			return new ByteArrayInputStream(xml.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static InputStream normalize(String xml) {
		return toInputStream(xml);
	}

	public static InputStream normalizeXml(String xml) {
		return toInputStream(xml);
	}

	public static InputStream decodeResponse(String xml) {
		return toInputStream(xml);
	}

	public static InputStream decode(String xml) {
		return toInputStream(xml);
	}

	public static InputStream prepareXml(String xml) {
		return toInputStream(xml);
	}

	public static InputStream toXmlSource(String xml) {
		return toInputStream(xml);
	}

	public static InputStream toXmlInput(String xml) {
		return toInputStream(xml);
	}

	public static InputStream toText(String xml) {
		return toInputStream(xml);
	}

	/**
	 * 正文显示格式：换行标记转为换行，去掉不换行空格实体
	 */
	public static String formatContent(String content) {
		if (content == null) {
			return "";
		}
		// The pattern is case-insensitive and allows spaces and an optional slash, so "<br>",
		// "<BR/>" and "<br />" all become a newline. Only the lowercase "&nbsp;" entity becomes a
		// space.
		return content.replaceAll("(?i)<br\\s*/?>", "\n").replace("&nbsp;", " ");
	}

	/**
	 * 生成6位数字邀请码
	 */
	public static String generateInvitationCode() {
		Random random = new Random();
		// nextInt(900000) gives 0 to 899999, so the result spans 100000 to 999999 and always has
		// six digits with no leading zero.
		return String.valueOf(100000 + random.nextInt(900000));
	}

	/**
	 * 把输入流写入文件，完成后关闭输入流
	 *
	 * @return 是否写入成功
	 */
	public static boolean writeStreamToFile(InputStream in, File file) {
		FileOutputStream out = null;
		try {
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			// Copies in 8 KB chunks and writes only the len bytes that each read returned.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing runs on both success and failure, output first and then input.
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(File file) {
		// Returns false for null, for a file that does not exist, and for a delete that fails.
		return file != null && file.exists() && file.delete();
	}
}
