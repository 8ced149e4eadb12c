/*
 * 服务器替身中 More 区的请求（见 StubServer）：手机通讯录的云端备份——查询（getMobileAddressBook：
 * FILEPATH、UPDATETIME、ADDRBOOK_COUNT）、上传 vCard 文件（UploadMobileAddressBook，multipart 字段 upload，
 * 查询参数 ECCODE、MSISDN、ADDRBOOK_COUNT；回原文 true / false）和取回（downloadFile type 2，文件名为
 * <eccode><手机号>.vcf），以及“帮助”（help.action）和“应用推荐”（/pages/appsuggestion/forZWY.jsp）两个普通网页。
 * 表 more_book：每个用户在每个单位一行（eccode、phone、vcf 文件内容、count 联系人数、time 上传时间）。
 * 单位列表（queryEcInfo）和版本（queryVersion）由 Login 区回答。
 */
package com.torbelor.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class MoreRequests {

	static void register(final StubServer s) {
		final Data d = s.data;

		s.method("getMobileAddressBook", r -> {
			Map<String, String> book = book(d, r.get("ECCODE", "").trim(), r.get("PHONE", "").trim());
			String path = book == null ? "" : "addressbook/" + book.get("eccode") + "/" + book.get("eccode") + book.get("phone") + ".vcf";
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>0</RESULTCODE></HEAD><BODY><FILEPATH>" + path
					+ "</FILEPATH><UPDATETIME>" + (book == null ? "" : book.get("time")) + "</UPDATETIME><ADDRBOOK_COUNT>"
					+ (book == null ? "0" : book.get("count")) + "</ADDRBOOK_COUNT></BODY></MESSAGE>";
		});

		// 只收单位成员的非空文件；同一用户再次上传时替换原来的
		s.upload("UploadMobileAddressBook", r -> {
			String eccode = r.query.get("ECCODE");
			String phone = r.query.get("MSISDN");
			byte[] file = r.files.get("upload");
			boolean member = false;
			for (Map<String, String> u : d.where("user", "phone", phone)) {
				member |= u.get("eccode").equals(eccode);
			}
			if (!member || file == null || file.length == 0) {
				return "false".getBytes(StandardCharsets.UTF_8);
			}
			synchronized (d) {
				Map<String, String> book = book(d, eccode, phone);
				if (book == null) {
					book = d.add("more_book", Data.row("eccode", eccode, "phone", phone));
				}
				book.put("vcf", new String(file, StandardCharsets.UTF_8));
				book.put("count", String.valueOf(Integer.parseInt(r.query.get("ADDRBOOK_COUNT").trim())));
				book.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
			return "true".getBytes(StandardCharsets.UTF_8);
		});

		final StubServer.Handler otherDownloads = s.methods.get("downloadFile");
		s.method("downloadFile", r -> {
			if ("2".equals(r.get("type", "").trim())) {
				String name = r.get("fileName", "").trim();
				Map<String, String> book = book(d, r.get("ECCODE", "").trim(), r.get("PHONE", "").trim());
				if (book == null || !name.equals(book.get("eccode") + book.get("phone") + ".vcf")) {
					return new byte[0];
				}
				return book.get("vcf").getBytes(StandardCharsets.UTF_8);
			}
			return otherDownloads == null ? new byte[0] : otherDownloads.handle(r);
		});

		s.action("help", r -> page("帮助", "通讯录同步、免打扰、账号管理等功能的使用说明。"));
		s.action("/pages/appsuggestion/forZWY.jsp", r -> page("应用推荐", "为您推荐的政务应用。"));
	}

	private static Map<String, String> book(Data d, String eccode, String phone) {
		for (Map<String, String> b : d.where("more_book", "phone", phone)) {
			if (b.get("eccode").equals(eccode)) {
				return b;
			}
		}
		return null;
	}

	/** 原样返回的网页 */
	private static byte[] page(String title, String text) {
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
