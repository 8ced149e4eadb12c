/*
 * Sends an install statistics request through HttpClientHelper.postXml to the stub server and
 * checks both ends: the reply parses to result code 0, and the stub's core_stat table grew by
 * exactly one row whose install field holds the sent value.
 */
package com.torbelor.zwy.http;

import static org.junit.Assert.assertEquals;

import com.torbelor.stub.StubServer;
import com.torbelor.zwy.TestServer;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpClientHelperTest {

	/** 安装统计经 DES 加密发到服务器替身，它记下这次安装，回复解密后能被解析 */
	@Test
	public void postXmlReachesTheServer() throws Exception {
		StubServer s = TestServer.start();
		// Counting first lets the test work whatever rows earlier tests left; the new row is then
		// read at index before.
		int before = s.data.table("core_stat").size();
		String reply = HttpClientHelper.postXml(RuntimeEnvironment.getApplication(), XmlWrapper.phoneStatisticsFun("install"), null);
		RespInfo info = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.toInputStream(reply));
		assertEquals("0", info.getResultcode());
		assertEquals(before + 1, s.data.table("core_stat").size());
		assertEquals("install", s.data.table("core_stat").get(before).get("install"));
	}
}
