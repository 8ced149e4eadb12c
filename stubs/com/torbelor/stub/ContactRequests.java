/*
 * 服务器替身中 Contact 区的请求（见 StubServer）：单位通讯录同步（getEcInfoList 比较更新时间，
 * downloadFile 取 <eccode>.zip：由替身的部门和成员数据现做，内有 group.txt、member.txt、ecgroup.txt、
 * ecuser.txt，制表符分隔、格式同 FileUtils.readGroups / readMembers），好友邀请（swepstakesInvitation）
 * 和祝福短信使用次数（updateGreetingCount，改日程区的 schedule_greet）。
 * 表：contacts_ec（eccode、updatetime：通讯录最后更新时间）、contacts_group（eccode、groupid、groupname、
 * parentid、sort）、contacts_member（eccode、memberid、name、job、groupid、phone、pinyin、cornet、sort），
 * contacts_invitation（收到的邀请：inviter、mobile、code）。成员的手机号在 user 表中时为本单位用户（isEc 1）。
 */
package com.torbelor.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ContactRequests {

	static String message(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>0</RESULTCODE></HEAD><BODY>" + body
				+ "</BODY></MESSAGE>";
	}

	static void register(final StubServer s) {
		final Data d = s.data;

		// 客户端的更新时间与替身的相同时无需更新（respCode -1），否则给出更新包的路径（第三段是文件名）
		s.method("getEcInfoList", r -> {
			String eccode = r.get("ECCODE", "").trim();
			Map<String, String> ec = d.first("contacts_ec", "eccode", eccode);
			String time = ec == null ? "0" : ec.get("updatetime");
			if (time.equals(r.get("updatetime", "").trim())) {
				return message("<respCode>-1</respCode><updatetime>" + time + "</updatetime>");
			}
			return message("<respCode>1</respCode><respMessage>contacts/" + eccode + "/" + eccode + ".zip</respMessage><updatetime>"
					+ time + "</updatetime>");
		});

		final StubServer.Handler otherDownloads = s.methods.get("downloadFile");
		s.method("downloadFile", r -> {
			String name = r.get("fileName", "").trim();
			if ("1".equals(r.get("type", "").trim()) && name.endsWith(".zip")) {
				return zip(d, name.substring(0, name.length() - 4));
			}
			return otherDownloads == null ? new byte[0] : otherDownloads.handle(r);
		});

		s.method("swepstakesInvitation", r -> {
			for (String pair : r.get("beInviters", "").split(",")) {
				String[] mc = pair.split(":");
				if (mc.length == 2) {
					d.add("contacts_invitation", Data.row("inviter", r.get("msisdn"), "mobile", mc[0], "code", mc[1]));
				}
			}
			return message("");
		});

		s.method("updateGreetingCount", r -> {
			synchronized (d) {
				Map<String, String> g = d.first("schedule_greet", "id", r.get("GREETID", "").trim());
				if (g != null) {
					g.put("greetingcount", String.valueOf(Integer.parseInt(g.get("greetingcount")) + 1));
				}
			}
			return message("");
		});
	}

	/** 单位的通讯录包 */
	static byte[] zip(Data d, String eccode) throws Exception {
		List<Map<String, String>> groups = d.where("contacts_group", "eccode", eccode);
		List<Map<String, String>> members = d.where("contacts_member", "eccode", eccode);
		StringBuilder group = new StringBuilder();
		for (Map<String, String> g : groups) {
			int amount = d.where("contacts_member", "groupid", g.get("groupid")).size();
			group.append(g.get("groupid")).append('\t').append(g.get("groupname")).append('\t').append(g.get("parentid"))
					.append('\t').append(amount).append('\t').append(g.get("sort")).append('\n');
		}
		StringBuilder member = new StringBuilder();
		StringBuilder ecuser = new StringBuilder();
		for (Map<String, String> m : members) {
			boolean isEc = false;
			for (Map<String, String> u : d.where("user", "phone", m.get("phone"))) {
				isEc |= eccode.equals(u.get("eccode"));
			}
			Map<String, String> g = d.first("contacts_group", "groupid", m.get("groupid"));
			String line = m.get("memberid") + "\t" + m.get("name") + "\t" + m.get("job") + "\t"
					+ (g == null ? "" : g.get("groupname")) + "\t" + m.get("phone") + "\t" + m.get("groupid") + "\t"
					+ m.get("pinyin") + "\t" + keypad(m.get("pinyin")) + "\t" + (isEc ? 1 : 0) + "\t\t" + eccode;
			member.append(line).append('\t').append(m.get("cornet")).append('\t').append(m.get("sort")).append('\t')
					.append(m.get("pinyin").substring(0, 1).toUpperCase()).append('\n');
			if (isEc) {
				ecuser.append(line).append('\n');
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			String[][] files = { { "group.txt", group.toString() }, { "member.txt", member.toString() },
					{ "ecgroup.txt", group.toString() }, { "ecuser.txt", ecuser.toString() } };
			for (String[] f : files) {
				zip.putNextEntry(new ZipEntry(f[0]));
				zip.write(f[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return out.toByteArray();
	}

	/** 拼音在拨号键盘上的数字，如 zhangsan 为 94264726 */
	static String keypad(String pinyin) {
		String keys = "22233344455566677778889999";
		StringBuilder b = new StringBuilder();
		for (char c : pinyin.toLowerCase().toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				b.append(keys.charAt(c - 'a'));
			}
		}
		return b.toString();
	}
}
