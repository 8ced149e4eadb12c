/*
 * 推送套接字的替身：代替后台的推送服务（应用的 dialogue/push/SocketHelper 连到它），在 127.0.0.1 上
 * 接受连接，把 send 的每条消息发给所有已连上的客户端。
 */
package com.torbelor.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushSocket {

	final StubServer server;
	private final ServerSocket socket;
	final List<Socket> clients = new CopyOnWriteArrayList<Socket>();

	private PushSocket(StubServer server, ServerSocket socket) {
		this.server = server;
		this.socket = socket;
	}

	static PushSocket start(StubServer server, int port) throws IOException {
		final PushSocket p = new PushSocket(server, new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						p.clients.add(p.socket.accept());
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

	/** 发给所有客户端 */
	public void send(String message) {
		for (Socket c : clients) {
			try {
				OutputStream out = c.getOutputStream();
				out.write(message.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				clients.remove(c);
			}
		}
	}

	void stop() {
		try {
			socket.close();
			for (Socket c : clients) {
				c.close();
			}
		} catch (IOException ignored) {
			// 关闭时的错误不必理会
		}
	}
}
