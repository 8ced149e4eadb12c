/*
 * 服务器替身中 More 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class MoreRequests {

	static void register(final StubServer s) {
	}
}
