/*
 * 服务器替身中 Schedule 区的请求（见 StubServer）。
 */
package com.torbelor.stub;

class ScheduleRequests {

	static void register(final StubServer s) {
	}
}
