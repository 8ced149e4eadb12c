/*
 * 服务器替身中 Sms 区的请求（见 StubServer）：业务短信 / 语音通知的审核设置、审核人、签名、发送、模板，
 * 待审信息与审核、发送记录及其接收人，以及选择接收人用的部门（getGroups）和员工（getUsers）。
 * 表：sms_ec（eccode、moderation：是否开启内容审核）、sms_sign（eccode、signature）、
 * sms_admin（eccode、id、msisdn、name、pyname：审核管理员）、sms_msg（已发的信息）、
 * sms_template（templateid、parentid、templatename）、sms_text（templateid、contentid、content）、
 * sms_group（eccode、groupid、parentid、groupname）、sms_member（eccode、groupid、name、phone）。
 * 信息的 auditflag：1 待审，2 审核通过，3 审核不通过，0 无需审核直接发出。
 */
package com.torbelor.stub;

import static com.torbelor.stub.StubServer.esc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SmsRequests {

	static void register(final StubServer s) {
		final Data d = s.data;

		s.action("ecuser_checkHaveMsgModeration", r -> {
			Map<String, String> ec = d.first("sms_ec", "eccode", r.get("eccode"));
			return result(0, "", "<haveMsgModeration>" + (ec != null && "true".equals(ec.get("moderation"))) + "</haveMsgModeration>");
		});
		s.action("ecuser_checkIsAdmin", r -> result(0, "", "<isAdmin>" + (admin(d, r.get("eccode"), r.get("msisdn")) != null) + "</isAdmin>"));
		s.action("ecuser_getHaveMsgModerationAdminsByEccode", r -> {
			StringBuilder b = new StringBuilder();
			for (Map<String, String> a : d.where("sms_admin", "eccode", r.get("eccode"))) {
				b.append("<ecUserDto><id>").append(a.get("id")).append("</id><name>").append(esc(a.get("name")))
						.append("</name><msisdn>").append(a.get("msisdn")).append("</msisdn><pyname>").append(esc(a.get("pyname")))
						.append("</pyname></ecUserDto>");
			}
			return b.length() == 0 ? result(2, "本单位没有审核人", "") : result(0, "", b.toString());
		});

		s.method("getEcSignature", r -> {
			String eccode = r.get("ECCODE");
			Map<String, String> ec = d.first("ec", "eccode", eccode);
			StringBuilder b = new StringBuilder("<ECNAME>" + esc(ec == null ? "" : ec.get("ecname")) + "</ECNAME>");
			for (Map<String, String> sign : d.where("sms_sign", "eccode", eccode)) {
				b.append("<ECSIGNATURE>").append(esc(sign.get("signature"))).append("</ECSIGNATURE>");
			}
			return message("0", "", b.toString());
		});
		s.method("sendSms", r -> send(d, r, 0));
		s.method("sendTTS", r -> send(d, r, 1));

		s.method("queryTemplateTypeInfo", r -> {
			StringBuilder b = new StringBuilder();
			for (Map<String, String> t : d.table("sms_template")) {
				b.append("<TemplateTypeInfo><templateid>").append(t.get("templateid")).append("</templateid><parentid>")
						.append(t.get("parentid")).append("</parentid><templatename>").append(esc(t.get("templatename")))
						.append("</templatename></TemplateTypeInfo>");
			}
			return message("0", "", b.toString());
		});
		s.method("getTemplateInfo", r -> {
			List<Map<String, String>> texts = d.where("sms_text", "templateid", r.get("TEMPLATEID"));
			StringBuilder b = new StringBuilder();
			for (Map<String, String> t : page(texts, r.getInt("PAGEID", 1), r.getInt("PAGESIZE", 20))) {
				b.append("<TemplateDataInfo><contentid>").append(t.get("contentid")).append("</contentid><content>")
						.append(esc(t.get("content"))).append("</content><countRow>").append(texts.size())
						.append("</countRow></TemplateDataInfo>");
			}
			return message("0", "", b.toString());
		});

		s.action("msgPublic_queryAuditMsg", r -> {
			String eccode = r.get("eccode");
			Map<String, String> me = admin(d, eccode, r.get("msisdn"));
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> m : d.where("sms_msg", "eccode", eccode)) {
				String auditor = m.get("audituserid");
				if (me != null && "1".equals(m.get("auditflag")) && (auditor == null || auditor.equals(me.get("id")))) {
					list.add(m);
				}
			}
			return msgList(list, r);
		});
		s.action("msgPublic_querySendLogs", r -> {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> m : d.where("sms_msg", "eccode", r.get("eccode"))) {
				if (m.get("sender").equals(r.get("msisdn")) && !"1".equals(m.get("auditflag"))) {
					list.add(0, m);
				}
			}
			return msgList(list, r);
		});
		s.action("msgPublic_querySendLogById", r -> {
			Map<String, String> m = d.first("sms_msg", "id", r.get("id"));
			if (m == null) {
				return result(1, "信息不存在", "");
			}
			return result(0, "", "<msgPublicDto><id>" + m.get("id") + "</id><receivename>" + esc(m.get("receivename"))
					+ "</receivename><lengthFlag>0</lengthFlag></msgPublicDto>");
		});
		s.action("msgPublic_audit", r -> {
			Map<String, String> m = d.first("sms_msg", "id", r.get("id"));
			Map<String, String> me = admin(d, r.get("eccode"), r.get("msisdn"));
			String flag = r.get("auditflag");
			if (m == null || me == null || !("2".equals(flag) || "3".equals(flag))) {
				return result(1, "无法审核该信息", "");
			}
			if (!"1".equals(m.get("auditflag"))) {
				return result(1, "该信息已审核", "");
			}
			synchronized (d) {
				m.put("auditflag", flag);
				m.put("audituserid", me.get("id"));
				m.put("auditusername", me.get("name"));
				m.put("statusStr", "2".equals(flag) ? "审核通过，已发送" : "审核不通过");
			}
			return result(0, "审核成功", "");
		});

		s.method("getGroups", r -> {
			String parent = r.get("GROUPID", "0");
			String key = r.get("GROUPNAME", "");
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> g : d.where("sms_group", "eccode", r.get("ECCODE"))) {
				if (matches(key) ? g.get("groupname").contains(key) : parent.equals(g.get("parentid"))) {
					list.add(g);
				}
			}
			StringBuilder b = new StringBuilder("<rowCount>" + list.size() + "</rowCount>");
			for (Map<String, String> g : page(list, r.getInt("PAGEID", 1), r.getInt("PAGESIZE", 10))) {
				int count = d.where("sms_member", "groupid", g.get("groupid")).size();
				b.append("<GroupInfo><groupid>").append(g.get("groupid")).append("</groupid><groupname>")
						.append(esc(g.get("groupname"))).append("</groupname><count>").append(count).append("</count></GroupInfo>");
			}
			return message("0", "", b.toString());
		});
		s.method("getUsers", r -> {
			String group = r.get("GROUPID", "0");
			String key = r.get("CONDITION", "");
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> u : d.where("sms_member", "eccode", r.get("ECCODE"))) {
				if (("0".equals(group) || group.equals(u.get("groupid")))
						&& (!matches(key) || u.get("name").contains(key) || u.get("phone").startsWith(key))) {
					list.add(u);
				}
			}
			StringBuilder b = new StringBuilder("<rowCount>" + list.size() + "</rowCount>");
			int no = 0;
			for (Map<String, String> u : page(list, r.getInt("PAGEID", 1), r.getInt("PAGESIZE", 10))) {
				Map<String, String> g = d.first("sms_group", "groupid", u.get("groupid"));
				b.append("<UserInfo><groupid>").append(u.get("groupid")).append("</groupid><groupname>")
						.append(esc(g == null ? "" : g.get("groupname"))).append("</groupname><userName>").append(esc(u.get("name")))
						.append("</userName><usernumber>").append(u.get("phone")).append("</usernumber><idno>").append(u.get("phone"))
						.append("</idno><no>").append(++no).append("</no></UserInfo>");
			}
			return message("0", "", b.toString());
		});
	}

	/** 发送短信（type 0）或语音通知（type 1）：需审核的进入审核队列，否则直接记入发送记录 */
	private static String send(Data d, StubServer.Request r, int type) {
		String eccode = r.get("ECCODE");
		String phone = r.get("PHONE");
		String content = r.get("CONTENT", "").trim();
		String receivers = r.get("RECEIVERMSISDN", "").replace("null", "");
		if (content.isEmpty() || (receivers + r.get("GROUPID", "").replace("null", "")).replace(",", "").isEmpty()) {
			return message("1", "信息内容和接收人不能为空", "");
		}
		String auditor = r.get("AUDITUSERID");
		Map<String, String> ec = d.first("sms_ec", "eccode", eccode);
		boolean review = auditor != null || (ec != null && "true".equals(ec.get("moderation")));
		if (auditor != null && d.first("sms_admin", "id", auditor) == null) {
			return message("0", "", "<respCode>1</respCode><respMessage>审核人不存在</respMessage>");
		}
		String sender = null;
		for (Map<String, String> u : d.where("user", "phone", phone)) {
			if (eccode.equals(u.get("eccode"))) {
				sender = u.get("name");
			}
		}
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> m = Data.row("id", d.nextId(), "eccode", eccode, "sender", phone, "username", sender == null ? phone : sender,
				"msgtype", String.valueOf(type), "note", content, "receivers", receivers,
				"receivename", r.get("RECEIVERNAME", "").replaceAll(",$", ""), "subtime", now,
				"auditflag", review ? "1" : "0", "statusStr", review ? "待审核" : "已发送");
		if (auditor != null) {
			m.put("audituserid", auditor);
			m.put("auditusername", r.get("AUDITUSERNAME"));
		}
		d.add("sms_msg", m);
		return message("0", "", "<respCode>0</respCode><respMessage>" + (review ? "已提交审核" : "发送成功") + "</respMessage>");
	}

	private static String msgList(List<Map<String, String>> list, StubServer.Request r) {
		if (list.isEmpty()) {
			return result(2, "暂无记录", "<totalPage>0</totalPage><currentPage>1</currentPage>");
		}
		int size = Math.max(1, r.getInt("pageSize", 10));
		int current = r.getInt("currentPage", 1);
		StringBuilder b = new StringBuilder("<totalPage>" + ((list.size() + size - 1) / size) + "</totalPage><currentPage>" + current + "</currentPage>");
		for (Map<String, String> m : page(list, current, size)) {
			b.append("<msgPublicDto><id>").append(m.get("id")).append("</id><username>").append(esc(m.get("username")))
					.append("</username><msgtype>").append(m.get("msgtype")).append("</msgtype><subtime>").append(m.get("subtime"))
					.append("</subtime><auditflag>").append(m.get("auditflag")).append("</auditflag><auditflagstr>")
					.append("1".equals(m.get("auditflag")) ? "1" : "0").append("</auditflagstr><statusStr>").append(esc(m.get("statusStr")))
					.append("</statusStr><note>").append(esc(m.get("note"))).append("</note></msgPublicDto>");
		}
		return result(0, "", b.toString());
	}

	private static Map<String, String> admin(Data d, String eccode, String msisdn) {
		for (Map<String, String> a : d.where("sms_admin", "eccode", eccode)) {
			if (a.get("msisdn").equals(msisdn)) {
				return a;
			}
		}
		return null;
	}

	private static boolean matches(String key) {
		return key != null && !key.isEmpty() && !"null".equals(key);
	}

	private static List<Map<String, String>> page(List<Map<String, String>> list, int page, int size) {
		int from = Math.min(list.size(), Math.max(0, (page - 1) * size));
		return list.subList(from, Math.min(list.size(), from + size));
	}

	/** /neptune/*.action 的回复（拉取式解析器读 resultCode、resultDec 和其余元素） */
	private static String result(int code, String dec, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>" + code + "</resultCode><resultDec>" + esc(dec)
				+ "</resultDec>" + body + "</result>";
	}

	/** NewMainServlet 的回复（SAX 解析器读 HEAD 中的 RESULTCODE、ERRORMSG 和 BODY） */
	private static String message(String code, String error, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><MESSAGE><HEAD><RESULTCODE>" + code + "</RESULTCODE><ERRORMSG>" + esc(error)
				+ "</ERRORMSG></HEAD><BODY>" + body + "</BODY></MESSAGE>";
	}
}
