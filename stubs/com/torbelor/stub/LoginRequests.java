/*
 * 服务器替身中 Login 区的请求（见 StubServer）：登录（锁定检查、短信验证码、一键登录的上行短信、单位列表、
 * 认证）、密码（取回、修改）、注册单位与邀请成员、成员管理、版本检查与升级包下载、首页的活动图片、待办数和
 * 最近登录单位，以及下载管理里公文附件的下载。
 * 用户在表 user（每个所在单位一行），单位在 ec；发出的验证码在 login_code，锁定在 login_lock，
 * 运营商收到的一键登录上行短信在 login_sms（phone 发来的 body），替身发给用户的短信在 login_sms_out，
 * 登录令牌在 login_token，版本在 login_version，活动图片在 login_ad。
 */
package com.torbelor.stub;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class LoginRequests {

	/** 连续输错验证码被锁定的时长：3 小时 */
	private static final long LOCK_MILLIS = 3 * 3600 * 1000L;

	/** 活动图片（1×1 的 PNG） */
	private static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	private static final Random RANDOM = new Random();

	static void register(final StubServer s) {
		final Data d = s.data;

		// 登录：锁定检查与锁定（resultCode / isLock）
		s.action("ecuser_checkUserIsLock", r -> result(0, "", "<isLock>" + locked(d, r.get("msisdn")) + "</isLock>"));
		s.action("ecuser_lockUser", r -> {
			String phone = r.get("msisdn");
			if (d.first("user", "phone", phone) == null) {
				return result(1, "用户不存在", "");
			}
			d.add("login_lock", Data.row("phone", phone, "time", String.valueOf(System.currentTimeMillis())));
			return result(0, "已锁定", "");
		});
		// 登录验证码：只发给单位成员，未锁定时
		s.method("requestVerifyCode", r -> {
			String phone = r.get("PHONE");
			if (d.first("user", "phone", phone) == null) {
				return resp(1, "该号码不是单位成员");
			}
			if (locked(d, phone)) {
				return resp(1, "您的账号已锁定");
			}
			sendCode(d, phone, "您的政务易登录验证码：{0}");
			return resp(0, "");
		});
		s.method("checkVerifyCode", r -> {
			String phone = r.get("PHONE");
			Map<String, String> code = d.first("login_code", "phone", phone);
			if (code == null || locked(d, phone) || !code.get("code").equals(r.get("VERFYCODE", "").trim())) {
				return resp(1, "验证码错误");
			}
			d.table("login_code").remove(code);
			return resp(0, "");
		});
		// 单位列表：按手机号，或按一键登录上行短信的内容（SERIALNUM）找到发短信的手机号
		s.method("queryEcInfo", r -> ecList(s, r.get("PHONE")));
		s.method("queryPhoneNumBySerialNum", r -> ecList(s, smsSender(d, r.get("SERIALNUM"))));
		s.method("getLoginInfo", r -> ecList(s, smsSender(d, r.get("SERIALNUM"))));
		// 认证：是该单位的成员时发令牌和个人信息
		s.method("autoLogin", r -> {
			String phone = r.get("PHONE");
			String eccode = r.get("ECCODE");
			Map<String, String> user = user(d, phone, eccode);
			Map<String, String> ec = d.first("ec", "eccode", eccode);
			if (user == null || ec == null) {
				return head(1, "您不是该单位的成员", "") + "</MESSAGE>";
			}
			String token = Long.toHexString(RANDOM.nextLong());
			d.add("login_token", Data.row("phone", phone, "eccode", eccode, "token", token));
			return head(0, "", "<TOKEN>" + token + "</TOKEN>") + "<BODY><ecName>" + StubServer.esc(ec.get("ecname"))
					+ "</ecName><ecSignName>" + StubServer.esc(ec.get("ecname")) + "</ecSignName><userName>"
					+ StubServer.esc(user.get("name")) + "</userName><dutyname>" + StubServer.esc(user.get("dutyname"))
					+ "</dutyname><memberid>" + StubServer.esc(user.get("memberid")) + "</memberid></BODY></MESSAGE>";
		});
		s.method("updateLastEccoed", r -> {
			String phone = r.get("PHONE");
			String eccode = r.get("LASTECCODE");
			if (user(d, phone, eccode) == null) {
				return head(1, "您不是该单位的成员", "") + "</MESSAGE>";
			}
			for (Map<String, String> u : d.where("user", "phone", phone)) {
				u.put("lasteccode", eccode);
			}
			return head(0, "", "") + "</MESSAGE>";
		});

		// 密码：修改（respCode 0 成功，-1 原密码不正确），取回（以短信发出，respCode 0 成功，-1 失败）
		s.method("modifyECMemberPass", r -> {
			Map<String, String> user = user(d, r.get("PHONE"), r.get("ECCODE"));
			if (user == null) {
				return resp(1, "用户不存在");
			}
			if (!String.valueOf(user.get("password")).equals(r.get("OLDPASSWORD"))) {
				return resp(-1, "原密码不正确");
			}
			user.put("password", r.get("NEWPASSWORD"));
			return resp(0, "");
		});
		s.method("getPassword", r -> {
			String phone = r.get("PHONE");
			Map<String, String> user = d.first("user", "phone", phone);
			if (user == null) {
				return resp(-1, "该号码不是单位成员");
			}
			d.add("login_sms_out", Data.row("phone", phone, "content", "您的政务易密码为：" + user.get("password")));
			return resp(0, "");
		});

		// 注册单位与邀请成员（result：00 成功，03 号码已注册/已是成员，04 验证码不正确，05 单位名已存在/成员已满）
		s.method("getVerifyCode", r -> {
			String mobile = r.get("mobile", "").trim();
			if (!mobile.matches("1[0-9]{10}")) {
				return outcome("03");
			}
			sendCode(d, mobile, r.get("content", "{0}"));
			return outcome("00");
		});
		s.method("registerEC", r -> {
			String phone = r.get("registerMobile", "").trim();
			String name = r.get("ecName", "").trim();
			synchronized (d) {
				if (!useCode(d, phone, r.get("verifyCode"))) {
					return outcome("04");
				}
				if (d.first("user", "phone", phone) != null) {
					return outcome("03");
				}
				if (name.isEmpty() || d.first("ec", "ecname", name) != null) {
					return outcome("05");
				}
				String eccode = String.format("49520%05d", Integer.parseInt(d.nextId()));
				d.add("ec", Data.row("eccode", eccode, "ecname", name, "ecsystem", "1", "province", "个人版"));
				d.add("user", Data.row("phone", phone, "name", phone, "eccode", eccode, "memberid", phone, "dutyname", "管理员"));
			}
			return outcome("00");
		});
		s.method("inviteUserJoinToEC", r -> {
			String eccode = r.get("ecCode");
			String mobile = r.get("mobile", "").trim();
			synchronized (d) {
				if (user(d, r.get("msisdn"), eccode) == null) {
					return outcome("01");
				}
				if (!useCode(d, mobile, r.get("verifyCode"))) {
					return outcome("04");
				}
				if (user(d, mobile, eccode) != null) {
					return outcome("03");
				}
				if (d.where("user", "eccode", eccode).size() >= 6) {
					return outcome("05");
				}
				d.add("user", Data.row("phone", mobile, "name", mobile, "eccode", eccode, "memberid", mobile, "dutyname", "成员"));
			}
			return outcome("00");
		});
		// 成员管理（resultCode；成员的 id 在第一次列出时分配）
		s.method("getMemberList", r -> {
			String eccode = r.get("ecCode");
			Map<String, String> ec = d.first("ec", "eccode", eccode);
			if (ec == null || user(d, r.get("PHONE"), eccode) == null) {
				return head(0, "", "") + "<BODY><resultCode>1</resultCode><resultDec>您不是该单位的成员</resultDec></BODY></MESSAGE>";
			}
			StringBuilder b = new StringBuilder(head(0, "", "")).append("<BODY><resultCode>0</resultCode>");
			synchronized (d) {
				for (Map<String, String> u : d.where("user", "eccode", eccode)) {
					b.append("<member><id>").append(memberId(d, u)).append("</id><memberName>").append(StubServer.esc(u.get("name")))
							.append("</memberName><mobile>").append(u.get("phone")).append("</mobile><ecname>")
							.append(StubServer.esc(ec.get("ecname"))).append("</ecname></member>");
				}
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
		s.method("modifyMemberName", r -> {
			Map<String, String> member = d.first("user", "id", r.get("id", "").trim());
			String name = r.get("memberName", "").trim();
			if (member == null || user(d, r.get("PHONE"), member.get("eccode")) == null || name.isEmpty()) {
				return head(0, "", "") + "<BODY><resultCode>1</resultCode><resultDec>修改失败</resultDec></BODY></MESSAGE>";
			}
			member.put("name", name);
			return head(0, "", "") + "<BODY><resultCode>0</resultCode><resultDec></resultDec></BODY></MESSAGE>";
		});

		// 版本：version 是版本号（整数），version_num 版本名，forcedToUpdate 必须安装的版本名
		s.method("queryVersion", r -> {
			Map<String, String> v = version(d);
			StringBuilder b = new StringBuilder(head(0, "", "")).append("<BODY><respCode>0</respCode><version>").append(v.get("code"))
					.append("</version><version_num>").append(v.get("name")).append("</version_num><forcedToUpdate>")
					.append(v.get("forced") == null ? "" : v.get("forced")).append("</forcedToUpdate><updatelist>");
			for (String line : String.valueOf(v.get("info")).split("\\|")) {
				b.append("<updateinfo>").append(StubServer.esc(line)).append("</updateinfo>");
			}
			return b.append("</updatelist></BODY></MESSAGE>").toString();
		});
		s.method("downapk", r -> apk(version(d)));

		// 首页
		s.action("ad_getAds", r -> {
			List<Map<String, String>> ads = d.table("login_ad");
			if (ads.isEmpty()) {
				return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><resultCode>1</resultCode></MESSAGE>";
			}
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><resultCode>0</resultCode>");
			synchronized (d) {
				for (Map<String, String> ad : ads) {
					b.append("<adDto><id>").append(ad.get("id")).append("</id><type>").append(ad.get("type")).append("</type><version>")
							.append(ad.get("version")).append("</version><picurl>http://127.0.0.1:").append(s.port())
							.append("/neptune/ad_picture.action?id=").append(ad.get("id")).append("</picurl><content>")
							.append(StubServer.esc(ad.get("content"))).append("</content></adDto>");
				}
			}
			return b.append("</MESSAGE>").toString();
		});
		// The id parameter is ignored, so every ad gets the same PICTURE bytes, whereas a real
		// server returns each ad's own image.
		s.action("ad_picture", r -> PICTURE);
		// 待办数：待办理和待审核的公文、待处理和待审核的邮件；已不在该单位时结果码 2
		s.method("getSum", r -> {
			String phone = r.get("PHONE");
			String eccode = r.get("ECCODE");
			if (user(d, phone, eccode) == null) {
				return head(2, "您已不是该单位的成员，请重新登录", "") + "</MESSAGE>";
			}
			int docs = 0;
			int mails = 0;
			synchronized (d) {
				for (Map<String, String> t : d.where("office_task", "msisdn", phone)) {
					Map<String, String> doc = d.first("office_doc", "id", t.get("docid"));
					if (doc != null && eccode.equals(doc.get("eccode"))
							&& ("todo".equals(t.get("state")) || "toaudit".equals(t.get("state")))) {
						docs++;
					}
				}
				for (Map<String, String> m : d.where("mailbox_mail", "handler", phone)) {
					if (eccode.equals(m.get("eccode")) && ("do".equals(m.get("state")) || "audit".equals(m.get("state")))) {
						mails++;
					}
				}
			}
			return head(0, "", "") + "<BODY><docSum>" + docs + "</docSum><mailSum>" + mails + "</mailSum></BODY></MESSAGE>";
		});

		// 下载管理：公文附件的内容（office_attach 的 filesize 个字节）
		s.method("downoa", r -> {
			Map<String, String> a = d.first("office_attach", "fileid", r.get("fileid", "").trim());
			if (a == null) {
				return new byte[0];
			}
			byte[] b = new byte[Integer.parseInt(a.get("filesize"))];
			// The bytes are pseudo-random, seeded from the fileid's hashCode. A given attachment
			// therefore always yields the same content of the recorded length, but never the
			// document a real server would send.
			new Random(a.get("fileid").hashCode()).nextBytes(b);
			return b;
		});
	}

	private static boolean locked(Data d, String phone) {
		for (Map<String, String> l : d.where("login_lock", "phone", phone)) {
			if (System.currentTimeMillis() - Long.parseLong(l.get("time")) < LOCK_MILLIS) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> user(Data d, String phone, String eccode) {
		for (Map<String, String> u : d.where("user", "phone", phone)) {
			if (u.get("eccode").equals(eccode)) {
				return u;
			}
		}
		return null;
	}

	private static String memberId(Data d, Map<String, String> user) {
		if (user.get("id") == null) {
			user.put("id", d.nextId());
		}
		return user.get("id");
	}

	/** 发一个 6 位的随机验证码给 phone（替代此前发的），短信内容为 text 中的 {0} 换成验证码 */
	private static void sendCode(Data d, String phone, String text) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		synchronized (d) {
			d.table("login_code").removeAll(d.where("login_code", "phone", phone));
			d.add("login_code", Data.row("phone", phone, "code", code));
			d.add("login_sms_out", Data.row("phone", phone, "content", text.replace("{0}", code)));
		}
	}

	/** 是发给 phone 的验证码时用掉它 */
	private static boolean useCode(Data d, String phone, String code) {
		Map<String, String> c = d.first("login_code", "phone", phone);
		if (c == null || code == null || !c.get("code").equals(code.trim())) {
			return false;
		}
		d.table("login_code").remove(c);
		return true;
	}

	/** 发来内容为 body 的上行短信的手机号，没有时为 null */
	private static String smsSender(Data d, String body) {
		Map<String, String> sms = d.first("login_sms", "body", body == null ? null : body.trim());
		return sms == null ? null : sms.get("phone");
	}

	/** 手机号所在的单位（EcInfoXmlParser 读的格式，ecname 在每个 EcInfo 的最后）；号码未知时结果码 1 */
	private static String ecList(StubServer s, String phone) {
		if (phone == null) {
			return head(1, "没有找到您的手机号码", "") + "</MESSAGE>";
		}
		List<Map<String, String>> users = s.data.where("user", "phone", phone);
		String last = users.isEmpty() ? "" : users.get(0).get("eccode");
		if (!users.isEmpty() && users.get(0).get("lasteccode") != null) {
			last = users.get(0).get("lasteccode");
		}
		StringBuilder b = new StringBuilder(head(0, "", "<LASTECCODE>" + last + "</LASTECCODE><MSISDN>" + phone + "</MSISDN>"))
				.append("<BODY>");
		for (Map<String, String> u : users) {
			Map<String, String> ec = s.data.first("ec", "eccode", u.get("eccode"));
			if (ec != null) {
				b.append("<EcInfo><eccode>").append(ec.get("eccode")).append("</eccode><ecsystem>").append(ec.get("ecsystem"))
						.append("</ecsystem><province>").append(StubServer.esc(ec.get("province"))).append("</province><islocked>0</islocked><ecname>")
						.append(StubServer.esc(ec.get("ecname"))).append("</ecname></EcInfo>");
			}
		}
		return b.append("</BODY></MESSAGE>").toString();
	}

	private static Map<String, String> version(Data d) {
		List<Map<String, String>> v = d.table("login_version");
		return v.isEmpty() ? Data.row("code", "1", "name", "1.0") : v.get(v.size() - 1);
	}

	/** 升级包：一个 zip，含版本说明和一段填充内容 */
	private static byte[] apk(Map<String, String> version) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write(("versionCode=" + version.get("code") + "\nversionName=" + version.get("name") + "\n").getBytes("UTF-8"));
			zip.closeEntry();
			// The package has no AndroidManifest.xml, and its classes.dex entry is random filler
			// seeded from the version code. Unlike a real APK, it cannot be installed.
			zip.putNextEntry(new ZipEntry("classes.dex"));
			byte[] filler = new byte[24 * 1024];
			new Random(version.get("code").hashCode()).nextBytes(filler);
			zip.write(filler);
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static String head(int code, String error, String extra) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>" + code + "</RESULTCODE><ERRORMSG>"
				+ StubServer.esc(error) + "</ERRORMSG>" + extra + "</HEAD>";
	}

	/** RespInfo 的回复 */
	private static String resp(int code, String error) {
		return head(0, error, "") + "<BODY><respCode>" + code + "</respCode></BODY></MESSAGE>";
	}

	/** resultCode / resultDec 加单一数据项的回复 */
	private static String result(int code, String dec, String items) {
		return head(0, "", "") + "<BODY><resultCode>" + code + "</resultCode><resultDec>" + StubServer.esc(dec) + "</resultDec>"
				+ items + "</BODY></MESSAGE>";
	}

	/** 注册、邀请、验证码的回复：BODY 里的 result 两位码 */
	private static String outcome(String code) {
		return head(0, "", "") + "<BODY><result>" + code + "</result></BODY></MESSAGE>";
	}
}
