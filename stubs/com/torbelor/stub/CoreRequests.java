/*
 * 服务器替身中 Core 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class CoreRequests {

	static void register(final StubServer s) {
	}
}
