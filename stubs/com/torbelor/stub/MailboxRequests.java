/*
 * 服务器替身中 Mailbox 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class MailboxRequests {

	static void register(final StubServer s) {
	}
}
