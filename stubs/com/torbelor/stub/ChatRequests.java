/*
 * 服务器替身中聊天区的请求（见 StubServer）：发消息 addChatData，取发给我而我还没取过的消息 getChatData，
 * 语音与头像的上传 UploadServlet（multipart，回复不加密：语音回 JSON，头像回地址；带 name 参数时取回该文件），
 * 语音下载 downloadFile type 4，头像地址 updateAvatarPath / getAvatarAddr，推送后取提醒 getPushedOa /
 * getPushedPmail。消息存在表 chat_msg（字段同回复里的元素；fetched 记已取过的 号码@企业编码），
 * 上传的文件存在 chat_file（data 为 Base64），头像地址记在 user 行的 imgpath，待取的提醒在 chat_notice。
 * 新消息给每个收信人推送类型 1（PushSocket）。
 */
package com.torbelor.stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class ChatRequests {

	static String head(int respCode, String extra) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><respCode>" + respCode + "</respCode>" + extra
				+ "</HEAD>";
	}

	/** 消息的字段：回复里的元素名，请求里是其大写 */
	static final String[] FIELDS = { "chattype", "sendername", "sendereccode", "sendermsisdn", "receivername", "receivereccode",
			"receivermsisdn", "sendertime", "content", "filepath", "groupid", "senderimgpath", "receiverimgpath", "voicetime" };

	/** 存一条消息（值取自 get），推送给发信人以外的每个收信人 */
	static Map<String, String> store(StubServer s, java.util.function.Function<String, String> get) {
		Map<String, String> m = Data.row("id", s.data.nextId(), "inserttime", String.valueOf(System.currentTimeMillis()), "fetched", "");
		for (String f : FIELDS) {
			m.put(f, get.apply(f.toUpperCase()) == null ? "" : get.apply(f.toUpperCase()).trim());
		}
		if (!m.get("voicetime").matches("[0-9]+")) {
			m.put("voicetime", "0");
		}
		s.data.add("chat_msg", m);
		String[] phones = m.get("receivermsisdn").split(",");
		String[] ecs = m.get("receivereccode").split(",");
		for (int i = 0; i < phones.length && i < ecs.length; i++) {
			if (!phones[i].isEmpty() && !(phones[i] + "@" + ecs[i]).equals(m.get("sendermsisdn") + "@" + m.get("sendereccode"))) {
				PushSocket.push(s, phones[i], ecs[i], 1, null);
			}
		}
		return m;
	}

	/** 收信人中是否有 who（号码@企业编码） */
	static boolean receives(Map<String, String> m, String who) {
		String[] phones = m.get("receivermsisdn").split(",");
		String[] ecs = m.get("receivereccode").split(",");
		for (int i = 0; i < phones.length && i < ecs.length; i++) {
			if ((phones[i] + "@" + ecs[i]).equals(who)) {
				return true;
			}
		}
		return false;
	}

	/** 存一个上传的文件，返回其名 */
	static String saveFile(StubServer s, String ext, byte[] bytes) {
		String name = s.data.nextId() + ext;
		s.data.add("chat_file", Data.row("name", name, "data", Base64.getEncoder().encodeToString(bytes == null ? new byte[0] : bytes)));
		return name;
	}

	static byte[] file(StubServer s, String name) {
		Map<String, String> f = s.data.first("chat_file", "name", name);
		return f == null ? new byte[0] : Base64.getDecoder().decode(f.get("data"));
	}

	/** 取 phone 在 eccode 的第一条 type 提醒（取后删去） */
	static String notice(StubServer s, StubServer.Request r, int type) {
		String phone = r.get("MSISDN", "").trim();
		synchronized (s.data) {
			List<Map<String, String>> rows = s.data.table("chat_notice");
			for (Map<String, String> n : rows) {
				if (n.get("phone").equals(phone) && n.get("eccode").equals(r.get("ECCODE", "").trim())
						&& n.get("type").equals(String.valueOf(type))) {
					rows.remove(n);
					return head(0, "<respMessage>" + StubServer.esc(n.get("text")) + "</respMessage>") + "</MESSAGE>";
				}
			}
		}
		return head(1, "<respMessage></respMessage>") + "</MESSAGE>";
	}

	static void register(final StubServer s) {
		s.method("addChatData", r -> {
			Map<String, String> m = store(s, r::get);
			return head(0, "<insertTime>" + m.get("inserttime") + "</insertTime>") + "</MESSAGE>";
		});
		s.method("getChatData", r -> {
			String who = r.get("MSISDN", "").trim() + "@" + r.get("ECCODE", "").trim();
			StringBuilder b = new StringBuilder(head(0, "")).append("<BODY>");
			synchronized (s.data) {
				for (Map<String, String> m : s.data.table("chat_msg")) {
					String sender = m.get("sendermsisdn") + "@" + m.get("sendereccode");
					if (!sender.equals(who) && receives(m, who) && !(m.get("fetched") + ",").contains(who + ",")) {
						m.put("fetched", m.get("fetched") + who + ",");
						b.append("<ChatDataInfo><id>").append(m.get("id")).append("</id>");
						for (String f : FIELDS) {
							b.append('<').append(f).append('>').append(StubServer.esc(m.get(f))).append("</").append(f).append('>');
						}
						b.append("<inserttime>").append(m.get("inserttime")).append("</inserttime></ChatDataInfo>");
					}
				}
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
		// 语音：查询参数是消息的字段，文件成为 filepath；头像（type=avatar）：回文件地址；带 name：取回文件
		s.upload("UploadServlet", r -> {
			if (r.query.containsKey("name")) {
				return file(s, r.query.get("name"));
			}
			byte[] upload = r.files.get("upload");
			String host = "http://127.0.0.1:" + s.port() + "/phoneservice/";
			if ("avatar".equals(r.query.get("type"))) {
				return (host + "UploadServlet?name=" + saveFile(s, ".jpg", upload)).getBytes(StandardCharsets.UTF_8);
			}
			// 应用按地址的末段经 downloadFile type 4 取语音
			String url = host + "voice/" + saveFile(s, ".amr", upload);
			Map<String, String> m = store(s, k -> k.equals("FILEPATH") ? url : r.query.get(k));
			return ("{\"imgPath\":\"" + url + "\",\"insertTime\":\"" + m.get("inserttime") + "\"}").getBytes(StandardCharsets.UTF_8);
		});
		final StubServer.Handler otherDownloads = s.methods.get("downloadFile");
		s.method("downloadFile", r -> {
			if ("4".equals(r.get("type", "").trim())) {
				return file(s, r.get("fileName", "").trim());
			}
			return otherDownloads == null ? new byte[0] : otherDownloads.handle(r);
		});
		s.method("updateAvatarPath", r -> {
			synchronized (s.data) {
				for (Map<String, String> u : s.data.where("user", "phone", r.get("MSISDN", "").trim())) {
					if (u.get("eccode").equals(r.get("ECCODE", "").trim())) {
						u.put("imgpath", r.get("IMGPATH", ""));
						return "0";
					}
				}
			}
			return "1";
		});
		s.method("getAvatarAddr", r -> {
			for (Map<String, String> u : s.data.where("user", "phone", r.get("MSISDN", "").trim())) {
				if (u.get("eccode").equals(r.get("ECCODE", "").trim()) && u.get("imgpath") != null) {
					return u.get("imgpath");
				}
			}
			return "";
		});
		s.method("getPushedOa", r -> notice(s, r, 2));
		s.method("getPushedPmail", r -> notice(s, r, 3));
	}
}
