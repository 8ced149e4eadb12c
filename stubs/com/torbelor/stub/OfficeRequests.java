/*
 * 服务器替身中 Office 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class OfficeRequests {

	static void register(final StubServer s) {
	}
}
