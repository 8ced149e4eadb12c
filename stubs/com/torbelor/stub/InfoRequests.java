/*
 * 服务器替身中 Info 区的请求（见 StubServer）：新闻（列表、点赞、评论）、笑话（列表、点赞、评论、图片）和意见反馈。
 * 数据表：info_news、info_news_praise、info_news_comment、info_joke、info_joke_praise、info_joke_comment、
 * info_feedback。笑话列表的回复按应用的读法再做一层 Base64。
 */
package com.torbelor.stub;

import static com.torbelor.stub.StubServer.esc;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class InfoRequests {

	/** 笑话图片（1×1 的 PNG） */
	private static final byte[] PICTURE = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	static void register(final StubServer s) {
		final Data d = s.data;

		// 新闻：按时间从新到旧，STARTRN..ENDRN（从 1 起，含两端）；不带范围时为最新一页
		s.method("getNews", r -> {
			String phone = r.get("PHONE");
			List<Map<String, String>> news = newestFirst(d, "info_news");
			int from = r.getInt("STARTRN", 1);
			int to = r.getInt("ENDRN", 6);
			StringBuilder b = new StringBuilder();
			for (int i = Math.max(from, 1); i <= to && i <= news.size(); i++) {
				Map<String, String> n = news.get(i - 1);
				String id = n.get("id");
				b.append("<NewsInfo><id>").append(id).append("</id><title>").append(esc(n.get("title")))
						.append("</title><content>").append(esc(n.get("content")))
						.append("</content><insertTime>").append(n.get("time"))
						.append("</insertTime><sourcename>").append(esc(n.get("source")))
						.append("</sourcename>").append(n.get("imgpath") == null ? "" : "<imgpath>" + esc(n.get("imgpath")) + "</imgpath>")
						.append("<sourcepath>").append(esc(n.get("sourcepath")))
						.append("</sourcepath><ispraised>").append(find(d, "info_news_praise", "newsid", id, "phone", phone) != null)
						.append("</ispraised><agreecount>").append(d.where("info_news_praise", "newsid", id).size())
						.append("</agreecount></NewsInfo>");
			}
			return reply(0, "", b.toString());
		});
		s.method("updateAgree", r -> {
			String id = r.get("NEWSID");
			String phone = r.get("msisdn");
			if (d.first("info_news", "id", id) == null || find(d, "info_news_praise", "newsid", id, "phone", phone) != null) {
				return resp(1, "不能点赞");
			}
			d.add("info_news_praise", Data.row("newsid", id, "phone", phone));
			return resp(0, "");
		});
		s.method("deleteNewsPraise", r -> {
			Map<String, String> p = find(d, "info_news_praise", "newsid", r.get("NEWSID"), "phone", r.get("msisdn"));
			if (p == null) {
				return resp(1, "没有点赞");
			}
			synchronized (d) {
				d.table("info_news_praise").remove(p);
			}
			return resp(0, "");
		});
		s.method("getNewsDiscuess", r -> {
			StringBuilder b = new StringBuilder();
			for (Map<String, String> c : d.where("info_news_comment", "newsid", r.get("NEWSID"))) {
				b.append("<NewsDiscuessInfo><id>").append(c.get("id")).append("</id><eccode>").append(c.get("eccode"))
						.append("</eccode><msisdn>").append(c.get("msisdn")).append("</msisdn><name>").append(esc(c.get("name")))
						.append("</name><ecname>").append(esc(c.get("ecname"))).append("</ecname><content>")
						.append(esc(c.get("content"))).append("</content><discuesstime>").append(c.get("time"))
						.append("</discuesstime><newsid>").append(c.get("newsid")).append("</newsid><inserttime>")
						.append(c.get("time")).append("</inserttime></NewsDiscuessInfo>");
			}
			return reply(0, "", b.toString());
		});
		s.method("addNewsDiscuess", r -> {
			String content = r.get("CONTENT", "").trim();
			String id = r.get("NEWSID");
			if (content.isEmpty() || d.first("info_news", "id", id) == null) {
				return resp(1, "评论失败");
			}
			d.add("info_news_comment", Data.row("id", d.nextId(), "newsid", id, "msisdn", r.get("MSISDN"), "eccode",
					r.get("ECCODE"), "ecname", r.get("ECNAME"), "name", r.get("NAME"), "content", content, "time",
					r.get("DISCUESSTIME", String.valueOf(System.currentTimeMillis() / 1000))));
			return resp(0, "");
		});

		// 笑话：按时间从新到旧；列表回复再做一层 Base64
		s.method("getJokeForAndroid", r -> {
			List<Map<String, String>> jokes = newestFirst(d, "info_joke");
			int from = r.getInt("STARTRN", 1);
			int to = r.getInt("ENDRN", 10);
			List<Map<String, String>> page = new ArrayList<Map<String, String>>();
			for (int i = Math.max(from, 1); i <= to && i <= jokes.size(); i++) {
				page.add(jokes.get(i - 1));
			}
			return jokeList(s, page, r.get("PHONE"));
		});
		s.method("getLasteJokeForAndroid", r -> {
			List<Map<String, String>> jokes = newestFirst(d, "info_joke");
			return jokeList(s, jokes.isEmpty() ? jokes : jokes.subList(0, 1), r.get("PHONE"));
		});
		// The name query is ignored, so every joke picture request gets the same tiny PNG, whereas
		// a real server returns the picture named in the request.
		s.action("info_jokePicture", r -> PICTURE);
		s.method("updateJokePraiseCount", r -> {
			String id = r.get("JOKEID");
			String phone = r.get("msisdn");
			if (d.first("info_joke", "id", id) == null || find(d, "info_joke_praise", "jokeid", id, "phone", phone) != null) {
				return reply(1, "不能点赞", "");
			}
			d.add("info_joke_praise", Data.row("jokeid", id, "phone", phone));
			return reply(0, "点赞成功", "");
		});
		s.method("deleteJokePraise", r -> {
			Map<String, String> p = find(d, "info_joke_praise", "jokeid", r.get("JOKEID"), "phone", r.get("msisdn"));
			if (p == null) {
				return reply(1, "没有点赞", "");
			}
			synchronized (d) {
				d.table("info_joke_praise").remove(p);
			}
			return reply(0, "取消成功", "");
		});
		s.method("getPraiseCountAndCommentCount", r -> {
			String id = r.get("JOKEID");
			return reply(0, "", "<praiseCount>" + d.where("info_joke_praise", "jokeid", id).size() + "</praiseCount><commentCount>"
					+ d.where("info_joke_comment", "jokeid", id).size() + "</commentCount>");
		});
		s.method("getJokeComment", r -> {
			List<Map<String, String>> all = d.where("info_joke_comment", "jokeid", r.get("JOKEID"));
			int size = Math.max(r.getInt("PAGESIZE", 10), 1);
			int from = (Math.max(r.getInt("CURRENTPAGE", 1), 1) - 1) * size;
			StringBuilder b = new StringBuilder();
			for (int i = from; i < from + size && i < all.size(); i++) {
				Map<String, String> c = all.get(i);
				b.append("<commentInfo><eccode>").append(c.get("eccode")).append("</eccode><observer>")
						.append(esc(c.get("observer"))).append("</observer><content>").append(esc(c.get("content")))
						.append("</content><contentTime>").append(c.get("time")).append("</contentTime></commentInfo>");
			}
			return reply(0, "", b.toString());
		});
		s.method("saveJokeComment", r -> {
			String content = r.get("CONTENT", "").trim();
			String id = r.get("JOKEID");
			if (content.isEmpty() || d.first("info_joke", "id", id) == null) {
				return reply(1, "评论失败", "");
			}
			String phone = r.get("OBSERVER");
			Map<String, String> user = find(d, "user", "phone", phone, "eccode", r.get("ECCODE"));
			d.add("info_joke_comment", Data.row("jokeid", id, "observer", user == null ? phone : user.get("name"), "eccode",
					r.get("ECCODE"), "content", content, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			return reply(0, "评论成功", "");
		});

		// 意见反馈：该用户在 starttime..endtime（秒）内的记录，从新到旧分页
		s.action("feedback_getFeedbacks", r -> {
			long start = Long.parseLong(r.get("starttime", "0").trim());
			long end = Long.parseLong(r.get("endtime", String.valueOf(Long.MAX_VALUE)).trim());
			List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
			for (Map<String, String> f : newestFirst(d, "info_feedback")) {
				long t = Long.parseLong(f.get("time"));
				if (String.valueOf(f.get("msisdn")).equals(r.get("msisdn")) && String.valueOf(f.get("eccode")).equals(r.get("eccode"))
						&& t >= start && t <= end) {
					mine.add(f);
				}
			}
			int size = Math.max(r.getInt("pageSize", 10), 1);
			int page = Math.max(r.getInt("currentPage", 1), 1);
			StringBuilder b = new StringBuilder("<resultCode>0</resultCode><resultDec>成功</resultDec><pageSize>").append(size)
					.append("</pageSize><totalRecord>").append(mine.size()).append("</totalRecord><totalPage>")
					.append((mine.size() + size - 1) / size).append("</totalPage><currentPage>").append(page).append("</currentPage>");
			for (int i = (page - 1) * size; i < page * size && i < mine.size(); i++) {
				Map<String, String> f = mine.get(i);
				b.append("<feedbackDto><id>").append(f.get("id")).append("</id><content>").append(esc(f.get("content")))
						.append("</content><createtime>").append(f.get("time")).append("</createtime><status>")
						.append(f.get("status")).append("</status></feedbackDto>");
			}
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><BODY>" + b + "</BODY></MESSAGE>";
		});
		s.action("feedback_addFeedback", r -> {
			String content = r.get("content", "").replaceAll("^<!\\[CDATA\\[|\\]\\]>$", "").replace("]]]]><![CDATA[>", "]]>").trim();
			int code = content.isEmpty() ? 1 : 0;
			if (code == 0) {
				d.add("info_feedback", Data.row("id", d.nextId(), "msisdn", r.get("msisdn"), "eccode", r.get("eccode"),
						"content", content, "time", String.valueOf(System.currentTimeMillis() / 1000), "status", "0"));
			}
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><BODY><resultCode>" + code + "</resultCode><resultDec>"
					+ (code == 0 ? "成功" : "内容为空") + "</resultDec></BODY></MESSAGE>";
		});
	}

	/** 笑话列表：JokeInfo 元素，整段 XML 再做 Base64 */
	private static String jokeList(StubServer s, List<Map<String, String>> jokes, String phone) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> j : jokes) {
			String id = j.get("id");
			String pic = j.get("imgpath");
			if (pic != null && !pic.isEmpty()) {
				pic = "http://127.0.0.1:" + s.port() + "/neptune/info_jokePicture.action?name=" + pic;
			}
			b.append("<JokeInfo><id>").append(id).append("</id><title>").append(esc(j.get("title"))).append("</title><content>")
					.append(esc(j.get("content"))).append("</content><imgpath>").append(esc(pic)).append("</imgpath><insertTime>")
					.append(j.get("time")).append("</insertTime><praiseCount>")
					.append(s.data.where("info_joke_praise", "jokeid", id).size()).append("</praiseCount><commentCount>")
					.append(s.data.where("info_joke_comment", "jokeid", id).size()).append("</commentCount><ispraised>")
					.append(find(s.data, "info_joke_praise", "jokeid", id, "phone", phone) != null).append("</ispraised></JokeInfo>");
		}
		return Base64.getEncoder().encodeToString(reply(0, "", b.toString()).getBytes(StandardCharsets.UTF_8));
	}

	private static String reply(int code, String msg, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>" + code + "</RESULTCODE><ERRORMSG>"
				+ esc(msg) + "</ERRORMSG></HEAD><BODY>" + body + "</BODY></MESSAGE>";
	}

	/** RespInfo 的读法：HEAD 之后的 respCode，0 成功 1 失败 */
	private static String resp(int code, String msg) {
		return reply(code, msg, "<respCode>" + code + "</respCode>");
	}

	private static List<Map<String, String>> newestFirst(Data d, String table) {
		List<Map<String, String>> rows;
		synchronized (d) {
			rows = new ArrayList<Map<String, String>>(d.table(table));
		}
		rows.sort(Comparator.comparingLong((Map<String, String> m) -> Long.parseLong(m.get("time"))).reversed());
		return rows;
	}

	private static Map<String, String> find(Data d, String table, String k1, String v1, String k2, String v2) {
		for (Map<String, String> row : d.where(table, k1, v1)) {
			if (v2 != null && v2.equals(row.get(k2))) {
				return row;
			}
		}
		return null;
	}
}
