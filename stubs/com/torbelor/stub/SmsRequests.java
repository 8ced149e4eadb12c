/*
 * 服务器替身中 Sms 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class SmsRequests {

	static void register(final StubServer s) {
	}
}
