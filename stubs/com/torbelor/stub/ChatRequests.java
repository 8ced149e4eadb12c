/*
 * 服务器替身中 Chat 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class ChatRequests {

	static void register(final StubServer s) {
	}
}
