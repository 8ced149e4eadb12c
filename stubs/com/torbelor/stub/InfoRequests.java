/*
 * 服务器替身中 Info 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class InfoRequests {

	static void register(final StubServer s) {
	}
}
