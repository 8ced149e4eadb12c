/*
 * 服务器替身中 Office 区的请求（见 StubServer）：公文的待办、已办、待审、已审列表，公文详情、附件、正文文件，
 * 办理与审核（handleDoc），关注与关注列表，公文流程，常用词的增删改查。
 * 公文在表 office_doc（body 是正文文件的内容），每人手上的公文在 office_task（state 为 todo 待办 / did 已办 /
 * toaudit 待审 / audited 已审），关注在 office_focus，流程在 office_flow，附件在 office_attach，常用词在 office_word。
 */
package com.torbelor.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OfficeRequests {

	private static final List<String> STATES = Arrays.asList("todo", "did", "toaudit", "audited");

	static void register(final StubServer s) {
		s.action("doc_queryTODODocument", r -> docList(s, r, "todo"));
		s.action("doc_queryDidDocument", r -> docList(s, r, "did"));
		s.action("doc_queryToAuditDocument", r -> docList(s, r, "toaudit"));
		s.action("doc_queryAuditedDocument", r -> docList(s, r, "audited"));
		s.action("doc_queryFocusDocument", r -> {
			List<Map<String, String>> docs = new ArrayList<Map<String, String>>();
			for (Map<String, String> f : s.data.where("office_focus", "msisdn", phone(r))) {
				Map<String, String> doc = doc(s, r, f.get("docid"));
				if (doc != null) {
					docs.add(doc);
				}
			}
			return docPage(s, r, docs);
		});
		s.action("doc_queryDocumentById", r -> {
			Map<String, String> doc = doc(s, r, r.get("id", "").trim());
			if (doc == null) {
				return head() + "<BODY><resultCode>1</resultCode><resultDec>公文不存在</resultDec></BODY></MESSAGE>";
			}
			boolean focus = focus(s, r, doc.get("id")) != null;
			return head() + "<BODY><resultCode>0</resultCode>" + docXml(s, r, doc).replace("<prioritise>",
					"<focusstatus>" + (focus ? 1 : 0) + "</focusstatus><prioritise>") + "</BODY></MESSAGE>";
		});
		// focusstatus：1 加关注，0 取消关注
		s.action("doc_handleFocus", r -> {
			Map<String, String> doc = doc(s, r, r.get("id", "").trim());
			String status = r.get("focusstatus", "").trim();
			if (doc == null || !(status.equals("0") || status.equals("1"))) {
				return result(1, "公文不存在");
			}
			synchronized (s.data) {
				Map<String, String> f = focus(s, r, doc.get("id"));
				if (status.equals("1") && f == null) {
					s.data.add("office_focus", Data.row("docid", doc.get("id"), "msisdn", phone(r)));
				} else if (status.equals("0") && f != null) {
					s.data.table("office_focus").remove(f);
				}
			}
			return result(0, status.equals("1") ? "已关注" : "已取消关注");
		});
		s.method("queryDocumentAttachment", r -> {
			Map<String, String> doc = doc(s, r, r.get("ID", "").trim());
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>")
					.append(doc == null ? 1 : 0).append("</RESULTCODE></HEAD><BODY>");
			if (doc != null) {
				for (Map<String, String> a : s.data.where("office_attach", "docid", doc.get("id"))) {
					b.append("<DocAttachment><infoid>").append(doc.get("id")).append("</infoid><fileid>").append(a.get("fileid"))
							.append("</fileid><filename>").append(StubServer.esc(a.get("filename"))).append("</filename><filesize>")
							.append(a.get("filesize")).append("</filesize><url>").append(StubServer.esc(a.get("url")))
							.append("</url></DocAttachment>");
				}
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
		// 正文文件：公文 body 的字节，没有正文文件时为空
		s.method("down", r -> {
			Map<String, String> doc = doc(s, r, r.get("docid", "").trim());
			return doc == null || doc.get("body") == null ? new byte[0] : doc.get("body").getBytes(StandardCharsets.UTF_8);
		});
		// TYPE 1 办理（OPERTYPE 0 办结，1 转 TEMP 里的人办理），TYPE 2 审核（STATUS 1 同意，2 不同意；OPERTYPE 0 审核结束，
		// 1 转 TEMP 里的人审核）
		s.method("handleDoc", r -> {
			String type = r.get("TYPE", "").trim();
			String oper = r.get("OPERTYPE", "").trim();
			String status = r.get("STATUS", "").trim();
			String opinion = r.get("REPLYCONTENT", "").trim();
			Map<String, String> task = task(s, r, r.get("ID", "").trim(), type.equals("1") ? "todo" : "toaudit");
			if (!(type.equals("1") || type.equals("2")) || task == null) {
				return resp(1, "该公文不在您的待办列表中");
			}
			if (opinion.isEmpty() || !(oper.equals("0") || oper.equals("1"))
					|| type.equals("2") && !(status.equals("1") || status.equals("2"))) {
				return resp(1, "处理意见或处理类型不正确");
			}
			List<String> next = new ArrayList<String>();
			for (String tel : r.get("TEMP", "").split(",")) {
				if (!tel.trim().isEmpty()) {
					next.add(tel.trim());
				}
			}
			if (oper.equals("1")) {
				if (next.isEmpty()) {
					return resp(1, "请选择下一步处理人");
				}
				for (String tel : next) {
					if (tel.equals(phone(r)) || user(s, tel, r.get("ECCODE")) == null) {
						return resp(1, "下一步处理人不正确");
					}
				}
			}
			String describe = type.equals("1") ? (oper.equals("0") ? "办结" : "转下一步办理")
					: (status.equals("1") ? "同意" : "不同意") + "，" + (oper.equals("0") ? "审核结束" : "转下一步审核");
			Map<String, String> me = user(s, phone(r), r.get("ECCODE"));
			synchronized (s.data) {
				task.put("state", type.equals("1") ? "did" : "audited");
				task.put("opinion", opinion);
				s.data.add("office_flow", Data.row("docid", task.get("docid"), "membername", me == null ? phone(r) : me.get("name"),
						"doStatus", type.equals("1") ? "办理" : "审核", "describe", describe, "content", opinion,
						"overTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
				if (oper.equals("1")) {
					for (String tel : next) {
						s.data.add("office_task", Data.row("docid", task.get("docid"), "msisdn", tel, "state", type.equals("1") ? "todo" : "toaudit"));
					}
				}
			}
			return resp(0, "处理成功");
		});
		s.method("showFlowDocList", r -> {
			Map<String, String> doc = doc(s, r, r.get("DOCID", "").trim());
			List<Map<String, String>> flows = doc == null ? new ArrayList<Map<String, String>>()
					: s.data.where("office_flow", "docid", doc.get("id"));
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>")
					.append(doc == null ? 1 : 0).append("</RESULTCODE></HEAD><BODY><rowCount>").append(flows.size()).append("</rowCount>");
			for (Map<String, String> f : flows) {
				b.append("<DocFlow><status>1</status><membername>").append(StubServer.esc(f.get("membername")))
						.append("</membername><overTime>").append(f.get("overTime")).append("</overTime><describe>")
						.append(StubServer.esc(f.get("describe"))).append("</describe><doStatus>").append(StubServer.esc(f.get("doStatus")))
						.append("</doStatus><content>").append(StubServer.esc(f.get("content"))).append("</content></DocFlow>");
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
		s.action("oa_queryTOaCommonwordsList", r -> {
			List<Map<String, String>> words = words(s, r);
			StringBuilder b = new StringBuilder(head()).append("<BODY><resultCode>0</resultCode><totalRecord>").append(words.size())
					.append("</totalRecord>");
			for (Map<String, String> w : page(words, r)) {
				b.append("<tOaCommonwords><id>").append(w.get("id")).append("</id><eccode>").append(w.get("eccode"))
						.append("</eccode><msisdn>").append(w.get("msisdn")).append("</msisdn><content>")
						.append(StubServer.esc(w.get("content"))).append("</content></tOaCommonwords>");
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
		s.action("oa_addTOaCommonwords", r -> {
			String content = r.get("content", "").trim();
			if (content.isEmpty()) {
				return result(1, "常用词不能为空");
			}
			s.data.add("office_word", Data.row("id", s.data.nextId(), "eccode", r.get("ECCODE"), "msisdn", phone(r), "content", content));
			return result(0, "添加成功");
		});
		s.action("oa_updateTOaCommonwords", r -> {
			Map<String, String> w = ownWord(s, r);
			String content = r.get("content", "").trim();
			if (w == null || content.isEmpty()) {
				return result(1, "常用词不存在或内容为空");
			}
			synchronized (s.data) {
				w.put("content", content);
			}
			return result(0, "修改成功");
		});
		s.action("oa_deleteTOaCommonwords", r -> {
			Map<String, String> w = ownWord(s, r);
			if (w == null) {
				return result(1, "常用词不存在");
			}
			synchronized (s.data) {
				s.data.table("office_word").remove(w);
			}
			return result(0, "删除成功");
		});
	}

	private static String phone(StubServer.Request r) {
		return r.get("PHONE", "").trim();
	}

	private static Map<String, String> user(StubServer s, String phone, String eccode) {
		for (Map<String, String> u : s.data.where("user", "phone", phone)) {
			if (u.get("eccode").equals(eccode)) {
				return u;
			}
		}
		return null;
	}

	/** 请求者企业里的公文 */
	private static Map<String, String> doc(StubServer s, StubServer.Request r, String id) {
		Map<String, String> doc = s.data.first("office_doc", "id", id);
		return doc != null && doc.get("eccode").equals(r.get("ECCODE")) ? doc : null;
	}

	/** 请求者手上该公文处于 state 的任务 */
	private static Map<String, String> task(StubServer s, StubServer.Request r, String docId, String state) {
		for (Map<String, String> t : s.data.where("office_task", "docid", docId)) {
			if (t.get("msisdn").equals(phone(r)) && state.equals(t.get("state")) && doc(s, r, docId) != null) {
				return t;
			}
		}
		return null;
	}

	private static Map<String, String> focus(StubServer s, StubServer.Request r, String docId) {
		for (Map<String, String> f : s.data.where("office_focus", "docid", docId)) {
			if (f.get("msisdn").equals(phone(r))) {
				return f;
			}
		}
		return null;
	}

	private static Map<String, String> ownWord(StubServer s, StubServer.Request r) {
		Map<String, String> w = s.data.first("office_word", "id", r.get("id", "").trim());
		return w != null && w.get("msisdn").equals(phone(r)) && w.get("eccode").equals(r.get("ECCODE")) ? w : null;
	}

	private static List<Map<String, String>> words(StubServer s, StubServer.Request r) {
		List<Map<String, String>> words = new ArrayList<Map<String, String>>();
		for (Map<String, String> w : s.data.where("office_word", "msisdn", phone(r))) {
			if (w.get("eccode").equals(r.get("ECCODE"))) {
				words.add(w);
			}
		}
		return words;
	}

	private static String docList(StubServer s, StubServer.Request r, String state) {
		List<Map<String, String>> docs = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : s.data.where("office_task", "msisdn", phone(r))) {
			Map<String, String> doc = doc(s, r, t.get("docid"));
			if (state.equals(t.get("state")) && doc != null && !docs.contains(doc)) {
				docs.add(doc);
			}
		}
		return docPage(s, r, docs);
	}

	private static String docPage(StubServer s, StubServer.Request r, List<Map<String, String>> docs) {
		StringBuilder b = new StringBuilder(head()).append("<BODY><resultCode>0</resultCode><totalRecord>").append(docs.size())
				.append("</totalRecord>");
		for (Map<String, String> doc : page(docs, r)) {
			b.append("<documentDto>").append(docXml(s, r, doc)).append("</documentDto>");
		}
		return b.append("</BODY></MESSAGE>").toString();
	}

	/** 公文的字段，status 是它在请求者手上最后的状态（1 待办 2 已办 3 待审 4 已审），prioritise 在最后 */
	private static String docXml(StubServer s, StubServer.Request r, Map<String, String> doc) {
		int status = 0;
		for (Map<String, String> t : s.data.where("office_task", "docid", doc.get("id"))) {
			if (t.get("msisdn").equals(phone(r))) {
				status = STATES.indexOf(t.get("state")) + 1;
			}
		}
		StringBuilder b = new StringBuilder("<id>").append(doc.get("id")).append("</id><title>").append(StubServer.esc(doc.get("title")))
				.append("</title>");
		if (doc.get("content") != null) {
			b.append("<content>").append(StubServer.esc(doc.get("content"))).append("</content>");
		}
		if (doc.get("textaddress") != null) {
			b.append("<textaddress>").append(StubServer.esc(doc.get("textaddress"))).append("</textaddress>");
		}
		b.append("<username>").append(StubServer.esc(doc.get("username"))).append("</username>");
		if (status > 0) {
			b.append("<status>").append(status).append("</status>");
		}
		return b.append("<inserttime>").append(doc.get("inserttime")).append("</inserttime><prioritise>")
				.append(doc.get("prioritise")).append("</prioritise>").toString();
	}

	private static List<Map<String, String>> page(List<Map<String, String>> rows, StubServer.Request r) {
		int size = Math.max(1, r.getInt("pageSize", 10));
		int from = Math.max(0, (r.getInt("currentPage", 1) - 1) * size);
		return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
	}

	private static String head() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>0</RESULTCODE></HEAD>";
	}

	/** resultCode / resultDec 的回复（关注、常用词的增删改） */
	private static String result(int code, String dec) {
		return head() + "<BODY><resultCode>" + code + "</resultCode><resultDec>" + StubServer.esc(dec) + "</resultDec></BODY></MESSAGE>";
	}

	/** RespInfo 的回复：respCode 0 为成功，否则 respMessage 是原因 */
	private static String resp(int code, String message) {
		return head() + "<BODY><respCode>" + code + "</respCode><respMessage>" + StubServer.esc(message) + "</respMessage></BODY></MESSAGE>";
	}
}
