/*
 * 推送套接字的替身：代替后台的推送服务（应用的 service/MessageService 经 dialogue/push/SocketHelper 连到它），
 * 在 127.0.0.1 上接受连接。协议：客户端连上后先发一行 "号码,企业编码" 登记，之后服务器对它每次推送发一行
 * 推送类型：1 有新聊天消息（应用随后 getChatData），2 政务办公提醒（getPushedOa），3 群众信箱提醒
 * （getPushedPmail），4 新日程、5 日程删除、6 日程修改（应用随后 getSchedule）。
 * 服务器各区用 PushSocket.push(server, 号码, 企业编码, 类型, 提醒文字) 推送；类型 2、3 的提醒文字记入表
 * chat_notice，等应用来取。
 */
package com.torbelor.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushSocket {

	/** 各服务器的推送套接字 */
	private static final Map<StubServer, PushSocket> sockets = new ConcurrentHashMap<StubServer, PushSocket>();

	final StubServer server;
	private final ServerSocket socket;
	/** 已登记的客户端 → 它登记的 "号码,企业编码" */
	final Map<Socket, String> clients = new ConcurrentHashMap<Socket, String>();

	private PushSocket(StubServer server, ServerSocket socket) {
		this.server = server;
		this.socket = socket;
	}

	static PushSocket start(StubServer server, int port) throws IOException {
		final PushSocket p = new PushSocket(server, new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
		sockets.put(server, p);
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						p.register(p.socket.accept());
					}
				} catch (IOException closed) {
					// 已停止
				}
			}
		}, "push-socket");
		t.setDaemon(true);
		t.start();
		return p;
	}

	/** 读客户端的登记行；客户端断开时注销 */
	private void register(final Socket client) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
					String line = in.readLine();
					if (line != null) {
						clients.put(client, line.trim());
						while (in.readLine() != null) {
							// 客户端不再发别的
						}
					}
				} catch (IOException e) {
					// 连接断开
				}
				clients.remove(client);
			}
		}, "push-client");
		t.setDaemon(true);
		t.start();
	}

	/** phone 在 eccode 是否已连上并登记 */
	public static boolean connected(StubServer server, String phone, String eccode) {
		return sockets.get(server).clients.containsValue(phone + "," + eccode);
	}

	/**
	 * 向 phone 在 eccode 的客户端推送 type；type 2、3 的 text 记为待取的提醒
	 */
	public static void push(StubServer server, String phone, String eccode, int type, String text) {
		if (type == 2 || type == 3) {
			server.data.add("chat_notice", Data.row("phone", phone, "eccode", eccode, "type", String.valueOf(type), "text", text));
		}
		PushSocket p = sockets.get(server);
		for (Map.Entry<Socket, String> c : p.clients.entrySet()) {
			if (c.getValue().equals(phone + "," + eccode)) {
				try {
					OutputStream out = c.getKey().getOutputStream();
					out.write((type + "\n").getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (IOException e) {
					p.clients.remove(c.getKey());
				}
			}
		}
	}

	void stop() {
		sockets.remove(server);
		try {
			socket.close();
			for (Socket c : clients.keySet()) {
				c.close();
			}
		} catch (IOException ignored) {
			// 关闭时的错误不必理会
		}
	}
}
