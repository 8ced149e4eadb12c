/*
 * 服务器替身中启动时的请求（见 StubServer）：安装统计、功能使用统计、崩溃日志。
 */
package com.torbelor.stub;

class CoreRequests {

	/** 只带结果码的回复（RespInfoXmlParser 在 HEAD 里读 RESULTCODE） */
	static String ok() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE><HEAD><RESULTCODE>0</RESULTCODE></HEAD></MESSAGE>";
	}

	static void register(final StubServer s) {
		s.method("phoneStatisticsFun", r -> {
			s.data.add("core_stat", Data.row("install", r.get("INSTALL")));
			return ok();
		});
		s.method("phoneStatisticsFunMessage", r -> {
			s.data.add("core_stat", Data.row("phone", r.get("MSISDN"), "eccode", r.get("ECCODE"), "function", r.get("USERID")));
			return ok();
		});
		s.method("syncMobileLog", r -> {
			s.data.add("core_log", Data.row("phone", r.get("msisdn"), "version", r.get("softVersion"), "log", r.get("logDes")));
			return ok();
		});
	}
}
