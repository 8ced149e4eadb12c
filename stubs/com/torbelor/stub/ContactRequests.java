/*
 * 服务器替身中 Contact 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class ContactRequests {

	static void register(final StubServer s) {
	}
}
