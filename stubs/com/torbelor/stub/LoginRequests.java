/*
 * 服务器替身中 Login 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class LoginRequests {

	static void register(final StubServer s) {
	}
}
