/*
 * 服务器替身中 Mailbox 区的请求（见 StubServer）：公共邮箱（待办、待审、处理、审核）、政府公告、会议预约。
 * 邮件在表 mailbox_mail（handler 是其所在列表的主人，state 为 do 待办 / audit 待审 / done 已办结），
 * 公告在 mailbox_notice，发起的会议记入 mailbox_meeting。
 */
package com.torbelor.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MailboxRequests {

	static void register(final StubServer s) {
		s.method("getPublicMailList", r -> mailList(s, r, "do"));
		s.method("getAuditMailList", r -> mailList(s, r, "audit"));
		// BF：1 直接回复（办结），2 转交 NEXTPROCESS 办理，5 提交 NEXTPROCESS 审核
		s.method("processmail", r -> {
			Map<String, String> mail = ownMail(s, r, "do");
			String bf = r.get("BF", "").trim();
			String next = r.get("NEXTPROCESS", "").trim();
			String opinion = r.get("RECONTENT", "").trim();
			if (mail == null) {
				return resp(1, "该邮件不在您的待办列表中");
			}
			if (opinion.isEmpty() || !(bf.equals("1") || bf.equals("2") || bf.equals("5"))) {
				return resp(1, "处理意见或处理类型不正确");
			}
			if (!bf.equals("1") && (next.isEmpty() || next.equals(phone(r)))) {
				return resp(1, "请选择下一步处理人");
			}
			synchronized (s.data) {
				mail.put("reply", opinion);
				mail.put("state", bf.equals("1") ? "done" : bf.equals("2") ? "do" : "audit");
				if (!bf.equals("1")) {
					mail.put("handler", next);
				}
			}
			return resp(0, "处理成功");
		});
		// BF：6 审核通过，5 审核不通过；审核后邮件转入 NEXTPROCESS 的待办列表
		s.method("auditmail", r -> {
			Map<String, String> mail = ownMail(s, r, "audit");
			String bf = r.get("BF", "").trim();
			String next = r.get("NEXTPROCESS", "").trim();
			String opinion = r.get("RECONTENT", "").trim();
			if (mail == null) {
				return resp(1, "该邮件不在您的待审列表中");
			}
			if (opinion.isEmpty() || next.isEmpty() || next.equals(phone(r)) || !(bf.equals("5") || bf.equals("6"))) {
				return resp(1, "审核意见、结果或下一步处理人不正确");
			}
			synchronized (s.data) {
				mail.put("audit", bf.equals("6") ? "pass" : "reject");
				mail.put("auditopinion", opinion);
				mail.put("state", "do");
				mail.put("handler", next);
			}
			return resp(0, "审核成功");
		});
		s.method("getNoticeList", r -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> n : s.data.where("mailbox_notice", "eccode", r.get("ECCODE"))) {
				if (n.get("infotype").equals(r.get("INFOTYPE", "").trim())) {
					rows.add(n);
				}
			}
			StringBuilder b = new StringBuilder(head(0, "")).append("<BODY><rowcount>").append(rows.size()).append("</rowcount>");
			for (Map<String, String> n : page(rows, r)) {
				b.append("<PublicInfo><infoid>").append(n.get("infoid")).append("</infoid><title>").append(StubServer.esc(n.get("title")))
						.append("</title><statusid>").append(n.get("statusid")).append("</statusid><content>").append(StubServer.esc(n.get("content")))
						.append("</content><publicdate>").append(n.get("publicdate")).append("</publicdate></PublicInfo>");
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
		// STARTTIME 为 0 是立即召开，否则须在 10 分钟之后
		s.method("scheduleConf", r -> {
			String receivers = r.get("RECEIVERLIST", "").trim();
			String groups = r.get("GROUPID", "").trim();
			long start = Long.parseLong(r.get("STARTTIME", "0").trim());
			if (receivers.isEmpty() && groups.isEmpty()) {
				return resp(1, "请选择参会人");
			}
			if (start != 0 && start < System.currentTimeMillis() + 10 * 60 * 1000L) {
				return resp(1, "会议时间须在10分钟之后");
			}
			s.data.add("mailbox_meeting", Data.row("id", s.data.nextId(), "eccode", r.get("ECCODE"), "creator", phone(r),
					"username", r.get("USERNAME"), "starttime", String.valueOf(start), "receivers", receivers,
					"names", r.get("RECEIVERNAME", ""), "groups", groups));
			return resp(0, start == 0 ? "会议已发起" : "会议已预约");
		});
	}

	private static String phone(StubServer.Request r) {
		return r.get("PHONE", "").trim();
	}

	/** 请求者列表（state）里 LOGID 所指的邮件 */
	private static Map<String, String> ownMail(StubServer s, StubServer.Request r, String state) {
		Map<String, String> mail = s.data.first("mailbox_mail", "infoid", r.get("LOGID", "").trim());
		if (mail == null || !state.equals(mail.get("state")) || !phone(r).equals(mail.get("handler"))
				|| !mail.get("eccode").equals(r.get("ECCODE"))) {
			return null;
		}
		return mail;
	}

	private static String mailList(StubServer s, StubServer.Request r, String state) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : s.data.where("mailbox_mail", "handler", phone(r))) {
			if (state.equals(m.get("state")) && m.get("eccode").equals(r.get("ECCODE"))) {
				rows.add(m);
			}
		}
		StringBuilder b = new StringBuilder(head(0, "")).append("<BODY><rowCount>").append(rows.size()).append("</rowCount>");
		for (Map<String, String> m : page(rows, r)) {
			b.append("<PublicMail><infoid>").append(m.get("infoid")).append("</infoid><msisdn>").append(m.get("msisdn"))
					.append("</msisdn><content>").append(StubServer.esc(m.get("content"))).append("</content><senddate>")
					.append(m.get("senddate")).append("</senddate><sendtype>").append(m.get("sendtype")).append("</sendtype><msgtype>")
					.append(m.get("msgtype")).append("</msgtype><contenttype>").append(m.get("contenttype")).append("</contenttype></PublicMail>");
		}
		return b.append("</BODY></MESSAGE>").toString();
	}

	private static List<Map<String, String>> page(List<Map<String, String>> rows, StubServer.Request r) {
		int size = Math.max(1, r.getInt("PAGESIZE", 10));
		int from = Math.max(0, (r.getInt("PAGEID", 1) - 1) * size);
		return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
	}

	private static String head(int resultCode, String error) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>" + resultCode + "</RESULTCODE><ERRORMSG>"
				+ StubServer.esc(error) + "</ERRORMSG></HEAD>";
	}

	/** RespInfo 的回复：respCode 0 为成功，否则 respMessage 是原因 */
	private static String resp(int code, String message) {
		return head(0, "") + "<BODY><respCode>" + code + "</respCode><respMessage>" + StubServer.esc(message)
				+ "</respMessage></BODY></MESSAGE>";
	}
}
