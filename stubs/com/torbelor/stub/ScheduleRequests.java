/*
 * 服务器替身中日程区的请求（见 StubServer）：日程列表 getSchedule，新增 addWarningdata，修改 updateWarningData，
 * 删除 deleteWarningData，祝福短信 getGreetings。
 * 日程存在表 schedule_item（字段同回复里的元素；时间 warningdate 以秒计，种子行可用 day=yyyy-MM-dd 代替），
 * 祝福短信在表 schedule_greet（greetingtype 为节日类型）。
 */
package com.torbelor.stub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;

class ScheduleRequests {

	static String head(int respCode) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><respCode>" + respCode + "</respCode></HEAD>";
	}

	/** 号码列表（逗号分隔）里是否有 phone */
	static boolean has(String list, String phone) {
		return list != null && phone != null && Arrays.asList(list.split(",")).contains(phone);
	}

	/** 发送的字段存进一行（新增与修改共用） */
	static void fill(StubServer.Request r, Map<String, String> row) {
		row.put("msisdn", r.get("MSISDN", ""));
		row.put("content", r.get("CONTENT", ""));
		row.put("type", r.get("TYPE", "0"));
		// 应用送来毫秒，列表里回秒
		row.put("warningdate", String.valueOf(Long.parseLong(r.get("WARNINGDATE", "0").trim()) / 1000));
		row.remove("day");
		row.put("repeatime", r.get("REPEATTIME", "0"));
		row.put("greetingtype", r.get("GREETINGTYPE", "-1"));
		row.put("warningdate2", r.get("WARINGDATE2", ""));
		row.put("creater", r.get("CREATER", ""));
		row.put("title", r.get("TITLE", ""));
	}

	static String item(Map<String, String> row, String phone) throws Exception {
		String seconds = row.get("warningdate");
		if (row.get("day") != null) {
			seconds = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(row.get("day") + " 09:00").getTime() / 1000);
		}
		String creater = row.get("creater");
		// 2：别人发给我的，3：我发给别人的，1：自己的
		int scheduleType = 1;
		if (creater != null && !creater.equals(phone) && has(row.get("msisdn"), phone)) {
			scheduleType = 2;
		} else if (phone.equals(creater) && !has(row.get("msisdn"), phone)) {
			scheduleType = 3;
		}
		StringBuilder b = new StringBuilder("<WaringDataInfo>");
		b.append("<id>").append(row.get("id")).append("</id>");
		b.append("<msisdn>").append(StubServer.esc(row.get("msisdn"))).append("</msisdn>");
		b.append("<eccode>").append(row.get("eccode")).append("</eccode>");
		b.append("<content>").append(StubServer.esc(row.get("content"))).append("</content>");
		b.append("<type>").append(row.get("type")).append("</type>");
		b.append("<warningdate>").append(seconds).append("</warningdate>");
		b.append("<repeatime>").append(row.get("repeatime")).append("</repeatime>");
		b.append("<greetingtype>").append(row.get("greetingtype")).append("</greetingtype>");
		b.append("<datatype>").append(row.containsKey("datatype") ? row.get("datatype") : "0").append("</datatype>");
		b.append("<TITLE>").append(StubServer.esc(row.get("title"))).append("</TITLE>");
		b.append("<WARINGDATE2>").append(StubServer.esc(row.get("warningdate2"))).append("</WARINGDATE2>");
		// 系统的节日、生日没有创建人
		if (creater != null && !creater.isEmpty()) {
			b.append("<CREATER>").append(creater).append("</CREATER>");
		}
		b.append("<scheduleType>").append(scheduleType).append("</scheduleType>");
		return b.append("</WaringDataInfo>").toString();
	}

	static void register(final StubServer s) {
		// 本企业里发给我的、我建的，以及没有创建人也没有接收人的（节日等）
		s.method("getSchedule", r -> {
			String phone = r.get("MSISDN", "");
			StringBuilder b = new StringBuilder(head(0)).append("<BODY>");
			synchronized (s.data) {
				for (Map<String, String> row : s.data.where("schedule_item", "eccode", r.get("ECCODE"))) {
					String msisdn = row.get("msisdn");
					String creater = row.get("creater");
					boolean own = creater == null || creater.isEmpty() ? msisdn == null || msisdn.isEmpty() : phone.equals(creater);
					if (own || has(msisdn, phone)) {
						b.append(item(row, phone));
					}
				}
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
		s.method("addWarningdata", r -> {
			Map<String, String> row = Data.row("id", s.data.nextId(), "eccode", r.get("ECCODE"));
			fill(r, row);
			s.data.add("schedule_item", row);
			return head(0) + "<BODY><id>" + row.get("id") + "</id></BODY></MESSAGE>";
		});
		s.method("updateWarningData", r -> {
			Map<String, String> row = s.data.first("schedule_item", "id", r.get("UPDATEID", "").trim());
			if (row == null) {
				return head(-1) + "</MESSAGE>";
			}
			synchronized (s.data) {
				String eccode = row.get("eccode");
				fill(r, row);
				row.put("eccode", eccode);
			}
			return head(0) + "</MESSAGE>";
		});
		// 创建人（或没有创建人的）删除整条；接收人删除时只把自己从接收人里去掉
		s.method("deleteWarningData", r -> {
			String phone = r.get("PHONE", "");
			Map<String, String> row = s.data.first("schedule_item", "id", r.get("DELETEID", "").trim());
			if (row == null) {
				return head(-1) + "</MESSAGE>";
			}
			synchronized (s.data) {
				String creater = row.get("creater");
				if (creater == null || creater.isEmpty() || creater.equals(phone)) {
					s.data.table("schedule_item").remove(row);
				} else {
					String rest = ("," + row.get("msisdn") + ",").replace("," + phone + ",", ",");
					row.put("msisdn", rest.replaceAll("^,|,$", ""));
				}
			}
			return head(0) + "</MESSAGE>";
		});
		s.method("getGreetings", r -> {
			StringBuilder b = new StringBuilder(head(0)).append("<BODY>");
			for (Map<String, String> row : s.data.where("schedule_greet", "greetingtype", r.get("GREETINGTYPE", "").trim())) {
				b.append("<GreetingInfo><id>").append(row.get("id")).append("</id><content>")
						.append(StubServer.esc(row.get("content"))).append("</content><greetingcount>")
						.append(row.get("greetingcount")).append("</greetingcount></GreetingInfo>");
			}
			return b.append("</BODY></MESSAGE>").toString();
		});
	}
}
