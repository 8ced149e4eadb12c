/*
 * 服务器替身：代替应用的后台 HTTP 服务器（该服务器无法获得）。
 * 只监听 127.0.0.1，说应用的传输格式：表单字段 xmlstr（/phoneservice/NewMainServlet/，按 BODY/METHOD 分派）
 * 或 requestXml（/neptune/<名>.action）里是 DES+Base64 的 XML，回复同样加密；下载回原始字节（支持 Range），
 * 上传是 multipart。数据放在内存里，启动时从 stubs/data.txt 读入。各业务区的请求在 *Requests 类里登记。
 * 启动：StubServer <端口> [数据文件]；应用通过 AppConfig.serviceHost="127.0.0.1:<端口>" 指向它。
 */
package com.torbelor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torbelor.zwy.http.DesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	/** 一个请求的处理：返回 String 时加密成回复，返回 byte[] 时原样作为下载内容 */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** 解析后的请求 */
	public static class Request {
		public String path;
		public String xml = "";
		public final Map<String, String> query = new HashMap<String, String>();
		public final Map<String, String> form = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public long rangeStart;

		/** XML 中第一个该名元素的文本（已去掉转义），没有时为 null */
		public String get(String tag) {
			Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
			return m.find() ? unescape(m.group(1)) : null;
		}

		/** 同 get，没有时为 def */
		public String get(String tag, String def) {
			String v = get(tag);
			return v == null ? def : v;
		}

		public int getInt(String tag, int def) {
			try {
				return Integer.parseInt(get(tag).trim());
			} catch (Exception e) {
				return def;
			}
		}
	}

	public final Data data;
	final Map<String, Handler> methods = new HashMap<String, Handler>();
	final Map<String, Handler> actions = new HashMap<String, Handler>();
	final Map<String, Handler> uploads = new HashMap<String, Handler>();
	private HttpServer http;
	private PushSocket push;

	public StubServer(Data data) {
		this.data = data;
		CoreRequests.register(this);
		LoginRequests.register(this);
		ContactRequests.register(this);
		SmsRequests.register(this);
		OfficeRequests.register(this);
		MailboxRequests.register(this);
		ScheduleRequests.register(this);
		ChatRequests.register(this);
		InfoRequests.register(this);
		MoreRequests.register(this);
	}

	/** NewMainServlet 里按 METHOD 分派的请求 */
	public void method(String name, Handler h) {
		methods.put(name, h);
	}

	/** /neptune/<name>.action 的请求 */
	public void action(String name, Handler h) {
		actions.put(name, h);
	}

	/** /phoneservice/<name> 的 multipart 上传 */
	public void upload(String name, Handler h) {
		uploads.put(name, h);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** 在 127.0.0.1 的 port 端口（0 为任选）启动，推送套接字在 port+1 */
	public static StubServer start(int port, File dataFile) throws IOException {
		StubServer s = new StubServer(Data.load(dataFile));
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::serve);
		s.http.setExecutor(Executors.newCachedThreadPool());
		s.http.start();
		try {
			s.push = PushSocket.start(s, s.port() + 1);
		} catch (BindException e) {
			s.http.stop(0);
			if (port != 0) {
				throw e;
			}
			// 任选的端口的下一个已被占用：另选一个
			return start(0, dataFile);
		}
		return s;
	}

	public void stop() {
		http.stop(0);
		if (push != null) {
			push.stop();
		}
	}

	/** 默认数据文件：工作目录下的 stubs/data.txt */
	public static File defaultData() {
		return new File("stubs/data.txt");
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
		StubServer s = start(port, args.length > 1 ? new File(args[1]) : defaultData());
		System.out.println("stub server on 127.0.0.1:" + s.port() + ", push socket on " + (s.port() + 1));
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Request r = parse(ex);
			Handler h = null;
			String p = r.path;
			if (p.startsWith("/neptune/") && p.endsWith(".action")) {
				h = actions.get(p.substring(9, p.length() - 7));
			} else if (p.startsWith("/phoneservice/NewMainServlet")) {
				h = methods.get(r.get("METHOD", ""));
			} else if (p.startsWith("/phoneservice/")) {
				h = uploads.get(p.substring(14));
			} else {
				// 其他网页按完整路径登记（s.action("/pages/…", …)）
				h = actions.get(p);
			}
			if (h == null) {
				send(ex, 404, "no such request: " + p + " " + r.get("METHOD", "").trim());
				return;
			}
			Object out = h.handle(r);
			if (out instanceof byte[]) {
				byte[] b = (byte[]) out;
				int from = (int) Math.min(r.rangeStart, b.length);
				boolean html = new String(b, 0, Math.min(6, b.length), StandardCharsets.ISO_8859_1).equals("<html>");
				ex.getResponseHeaders().add("Content-Type", html ? "text/html;charset=utf-8" : "application/octet-stream");
				ex.sendResponseHeaders(from > 0 ? 206 : 200, b.length - from);
				try (OutputStream os = ex.getResponseBody()) {
					os.write(b, from, b.length - from);
				}
			} else {
				String s = String.valueOf(out);
				send(ex, 200, DesUtils.encrypt(s));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e));
		}
	}

	private static void send(HttpExchange ex, int code, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/plain;charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	static Request parse(HttpExchange ex) throws IOException {
		Request r = new Request();
		r.path = ex.getRequestURI().getPath();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			decodeForm(q, r.query);
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			r.rangeStart = Long.parseLong(range.substring(6, range.indexOf('-')));
		}
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
		} else {
			decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
		}
		String enc = r.form.containsKey("xmlstr") ? r.form.get("xmlstr") : r.form.get("requestXml");
		if (enc != null && enc.length() > 0) {
			r.xml = DesUtils.decrypt(enc);
		}
		return r;
	}

	private static void decodeForm(String s, Map<String, String> into) throws IOException {
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (file.find()) {
				r.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
				r.fileNames.put(name.group(1), file.group(1));
			} else {
				r.form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** 回复 XML 用的转义 */
	public static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/** 读一个文件的全部字节 */
	public static byte[] bytes(File f) throws IOException {
		return Files.readAllBytes(f.toPath());
	}
}
