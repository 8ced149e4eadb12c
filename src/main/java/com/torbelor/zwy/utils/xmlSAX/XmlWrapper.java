/*
 * Builds the request messages this client sends, each as one XML string. Every builder starts with
 * xmlStartSign and then adds the HEAD block from packageXmlHeader. A BODY follows, whose children
 * and order depend on the request, and xmlOverSign closes the document. packageXmlHeader reads
 * device details through DeviceUtils with GlobalApp.appContext, and the token from
 * AppConfig.loginToken, at the moment it is called, so every message carries whatever those hold
 * then. Text fields pass through ESCStr, which deletes markup characters, or escapeText, which
 * turns them into entities; all other values are concatenated as given, and a null becomes the
 * text "null". All methods are static and keep no state between calls.
 */
package com.torbelor.zwy.utils.xmlSAX;

import android.content.Context;
import android.os.Build;

import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppIntegrity;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.LogUtils;

/**
 * xml的封装
 *
 */
public class XmlWrapper {
	/**
	 * Opening of every message: the XML declaration followed by the MESSAGE root start tag.
	 * xmlOverSign closes that same root, so the two must change together or every document becomes
	 * unbalanced.
	 */
	private static String xmlStartSign = "<?xml version=\"1.0\" encoding=\"utf-8\"?><MESSAGE>";
	private static String xmlOverSign = "</MESSAGE>";

	/**
	 * Strips rather than escapes. Each &, > and < is deleted, and so is each carriage return or
	 * line feed, so "a<b>&c\r\n" comes out as "abc". The characters are lost, not encoded, so the
	 * receiver never sees them. Use escapeText when the characters must survive the round trip.
	 */
	public static String ESCStr(String s) {
		if (s != null) {
			s = s.replaceAll("&", "");
			s = s.replaceAll(">", "");
			s = s.replaceAll("<", "");
			// replaceAll takes a regular expression here, and the alternation removes each CR and
			// each LF on its own, so a Windows "\r\n" loses both characters.
			s = s.replaceAll("\r|\n", "");
		}
		// null becomes the text "null"
		return String.valueOf(s);
	}

	/**
	 * Encodes the three characters that would break element text, so after the receiver parses the
	 * XML it gets the original string back. Quotes are left alone, which is enough because every
	 * caller places the result inside element content and never inside an attribute.
	 */
	private static String escapeText(String s) {
		if (s == null) {
			// A null argument returns the four-character text "null", matching what ESCStr and
			// plain concatenation produce for null, so callers get the same output whichever path
			// a field takes.
			return String.valueOf(s);
		}
		// & must be replaced first. Otherwise the & inside the newly made &lt; and &gt; would be
		// encoded again; "<" would end up as "&amp;lt;". With this order, "a<b&c" becomes
		// "a&lt;b&amp;c".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Adds a frequently used phrase. The BODY has no METHOD element, only a tOaCommonwords block
	 * holding content, eccode and phone in that order. Only content is entity-escaped.
	 */
	public static String addFrequentWord(String content, String securityKey,
			String phone, String eccode) {
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<tOaCommonwords>";
		String ct = "<content>" + escapeText(content) + "</content>";
		String ecc = "<eccode>" + eccode + "</eccode>";
		String ms = "<msisdn>" + phone + "</msisdn>";
		xml += ct + ecc + ms;
		xml += "</tOaCommonwords>";
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * The caller's method string goes into METHOD verbatim, so one builder serves more than one
	 * server action. The header is built with a null security key, so its SECURITYKEY element
	 * holds the text "null".
	 */
	public static String addNewsAgree(String phone, String eccode, String id,
			String method) {
		StringBuilder xml = new StringBuilder();
		xml.append(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>").append(method).append("</METHOD>");
		String newsid = "<NEWSID>" + id + "</NEWSID>";
		xml.append(newsid);
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		xml.append("</BODY>").append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * Two text policies are mixed here. ecName and name go through escapeText, while content goes
	 * through ESCStr. A comment "1<2" is sent as "12", but a name "A<B" arrives intact as
	 * "A&lt;B". The METHOD value and the DISCUESSTIME and NEWSID tags are sent with their spelling
	 * as is.
	 */
	public static String addNewsComment(String phone, String eccode,
			String ecName, String name, String content, String discussTime,
			String newsId) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>addNewsDiscuess</METHOD>");
		String phoneXml = "<MSISDN>" + phone + "</MSISDN>";
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		String ecNameXml = "<ECNAME>" + escapeText(ecName) + "</ECNAME>";
		String nameXml = "<NAME>" + escapeText(name) + "</NAME>";
		String contentXml = "<CONTENT>" + XmlWrapper.ESCStr(content)
				+ "</CONTENT>";
		String discussTimeXml = "<DISCUESSTIME>" + discussTime
				+ "</DISCUESSTIME>";
		String newsIdXml = "<NEWSID>" + newsId + "</NEWSID>";
		xml.append(phoneXml).append(eccodeXml).append(ecNameXml)
				.append(nameXml).append(contentXml).append(discussTimeXml)
				.append(newsIdXml);
		xml.append("</BODY>").append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 审阅公文
	 * 
	 * @param sessionId
	 * @param logId
	 * @param bf
	 * @param nextProcess
	 * @param reContent
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String auditmail(String sessionId, String logId, String bf,
			String nextProcess, String reContent, String securityKey,
			String phone, String eccode) {
		// String concatenation rebuilds the whole string at each +=, but the output matches the
		// StringBuilder builders. Only reContent is stripped by ESCStr; sessionId, logId, bf and
		// nextProcess go into their elements exactly as given.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>auditmail</METHOD>";
		String si = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String li = "<LOGID>" + logId + "</LOGID>";
		String b = "<BF>" + bf + "</BF>";
		String ne = "<NEXTPROCESS>" + nextProcess + "</NEXTPROCESS>";
		String re = "<RECONTENT>" + ESCStr(reContent) + "</RECONTENT>";
		xml += si + li + b + ne + re;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * 全局自动登录
	 * @param phone
	 * @param eccode
	 * @param securityKey
	 * @param count
	 * @return
	 */
	public static String auth_auto(String phone, String eccode,
			String securityKey, int count) {
		// phone is stripped before the header is built, so the header's PHONE element carries the
		// stripped value too. count is written in decimal, so 3 becomes <COUNT>3</COUNT>. ECCODE
		// appears both in the header and in the BODY.
		phone = XmlWrapper.ESCStr(phone);
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>autoLogin</METHOD><ECCODE>" + eccode + "</ECCODE><COUNT>" + count + "</COUNT></BODY>";
		xml += xmlOverSign;
		return xml;
	}

	/**
	 * 验证码
	 * @param phone
	 * @param md5Code
	 * @param verifyCode
	 * @param eccode
	 * @return
	 */
	public static String checkVerifyCode(String phone, String md5Code,
			String verifyCode, String eccode) {
		// phone and verifyCode are both stripped with ESCStr, and md5Code fills the header's
		// SECURITYKEY slot. The body element is spelled VERFYCODE, and the receiver matches on
		// that exact spelling.
		phone = XmlWrapper.ESCStr(phone);
		verifyCode = XmlWrapper.ESCStr(verifyCode);
		String xml = xmlStartSign
				+ packageXmlHeader(phone, md5Code, eccode)
				+ "<BODY><REQSIGN>0</REQSIGN><METHOD>checkVerifyCode</METHOD><VERFYCODE>"
				+ verifyCode + "</VERFYCODE><ECCODE>" + eccode + "</ECCODE></BODY>"
				+ xmlOverSign;
		return xml;
	}

	/**
	 * 删除常用语
	 * @param duyuId
	 * @param md5Code
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String deleteFrequentOwrd(String duyuId, String md5Code,
			String phone, String eccode) {
		// Deletion is expressed only by the id inside tOaCommonwords. There is no METHOD element,
		// so nothing in the BODY tells this request apart from other tOaCommonwords bodies.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, md5Code, eccode) + "<BODY>";
		xml += "<tOaCommonwords>";
		String si = "<id>" + duyuId + "</id>";
		xml += si;
		xml += "</tOaCommonwords>";
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * Unlike most builders, this one sends REQSIGN 1, and it places it after METHOD, MSISDN and
	 * ECCODE rather than first. The document id goes in a lowercase docid element.
	 */
	public static String down(String id, String phone, String eccode) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("down").append("</METHOD>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		xml.append(msisdn);
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(eccodeXml);
		xml.append("<REQSIGN>1</REQSIGN>");
		String docidXml = "<docid>" + id + "</docid>";
		xml.append(docidXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 下载会议文件
	 * @param md5Code
	 * @param phone
	 * @param eccode
	 * @param fileName
	 * @param requestCode
	 * @return
	 */
	public static String downFileXML(String md5Code, String phone,
			String eccode, String fileName, int requestCode) {
		// The type string also carries the closing BODY tag, so xmlOverSign can follow it
		// directly. Moving fields after type would place them outside BODY. requestCode is written
		// in decimal.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, md5Code, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>downloadFile</METHOD>";
		String flName = "<fileName>" + fileName + "</fileName>";
		String type = "<type>" + requestCode + "</type></BODY>";
		xml += flName + type;
		xml += xmlOverSign;

		return xml;
	}

	/**
	 * Calls AppIntegrity.getSignatureStatus with the given context while the message is being
	 * built, and sends the returned int in DEVSIGN. cont must be usable by that call. REQSIGN is
	 * 1, as in down and downoa.
	 */
	public static String downapk(String phone, String eccode, Context cont) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("downapk").append("</METHOD>");
		xml.append("<REQSIGN>1</REQSIGN>");
		int DevsignType = AppIntegrity.getSignatureStatus(cont);
		String DevSign = "<DEVSIGN>" + DevsignType + "</DEVSIGN>";
		xml.append(DevSign);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 下载公文文件
	 * @param fileid
	 * @param mobile
	 * @param eccode
	 * @return
	 */
	public static String downoa(String fileid, String mobile, String eccode) {
		// mobile fills both the header PHONE element and the body MSISDN element. The order is
		// METHOD, REQSIGN, MSISDN, ECCODE, fileid, and the security key is null.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(mobile, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("downoa").append("</METHOD>");
		xml.append("<REQSIGN>1</REQSIGN>");
		String msisdn = "<MSISDN>" + mobile + "</MSISDN>";
		xml.append(msisdn);
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(eccodeXml);
		String fileidXml = "<fileid>" + fileid + "</fileid>";
		xml.append(fileidXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * All three header arguments are null, so PHONE, SECURITYKEY and ECCODE each hold the text
	 * "null". The device fields and the token are still filled, so the message identifies the
	 * device even without a user.
	 */
	public static String dozip(String method) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(null, null, null);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append(method).append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * password is passed in the security-key position of the header. starttime and endtime are
	 * longs written as decimal digits. The page block comes before feedbackDto, with pagesize in
	 * pageSize and pageID in currentPage.
	 */
	public static String feedBackXml(String phone, String eccode,
			String password, long starttime, long endtime, int pagesize,
			int pageID) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		xml.append(packageXmlHeader(phone, password, eccode));
		xml.append("<BODY>");
		xml.append("<page>");
		xml.append("<pageSize>" + pagesize + "</pageSize>");
		xml.append("<currentPage>" + pageID + "</currentPage>");
		xml.append("</page>");
		xml.append("<feedbackDto>");
		String eccodeXml = "<eccode>" + eccode + "</eccode>";
		String msisdnXml = "<msisdn>" + phone + "</msisdn>";
		String starttimeXml = "<starttime>" + starttime + "</starttime>";
		String endtimeXml = "<endtime>" + endtime + "</endtime>";
		xml.append(eccodeXml).append(msisdnXml).append(starttimeXml)
				.append(endtimeXml);
		xml.append("</feedbackDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 广告信息请求的xml
	 * @return
	 */
	public static String getAdinfoXML(String phone, String eccode,
			String MD5Code) {
		// The BODY is empty: everything the receiver gets comes from the header, including phone,
		// MD5Code and eccode.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * @param sessionId
	 * @param pageId
	 * @param pageSize
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getAuditMailList(String sessionId, int pageId,
			int pageSize, String securityKey, String phone, String eccode) {
		// Paged list request. For example, pageId 2 and pageSize 20 produce
		// <PAGEID>2</PAGEID><PAGESIZE>20</PAGESIZE>, right after SESSIONID.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getAuditMailList</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		xml += se + pi + ps;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * 获取审核人列表
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getAuditors(String phone, String eccode,
			String MD5Code) {
		// Only eccode is sent in the body, inside ecUserDto. The phone and MD5Code reach the
		// receiver solely through the header.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<ecUserDto>");
		xml.append("<eccode>").append(eccode).append("</eccode>");
		xml.append("</ecUserDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取用户头像地址
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getAvatarAddr(String phone, String eccode) {
		// phone and eccode are sent twice, once in the header and again as body MSISDN and ECCODE.
		// The security key is null.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getAvatarAddr</METHOD>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		String ec = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(msisdn).append(ec);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取彩信查询的xml
	 * @param record
	 * @return
	 */
	public static String getChatDataXml(SceneRecord record) {
		// All values come from record's sender getters, so a null record throws
		// NullPointerException at the first getter, before any output is produced. The receiver's
		// fields are not read here.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(record.getSenderMsisdn(), null, record.getSenderEccode());
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getChatData</METHOD>");
		String eccodeXml = "<ECCODE>" + record.getSenderEccode() + "</ECCODE>";
		String phoneXml = "<MSISDN>" + record.getSenderMsisdn() + "</MSISDN>";
		xml.append(eccodeXml).append(phoneXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * The invitationCode element is the fixed text "##" on every call. Only phone varies in the
	 * body.
	 */
	public static String getCheckSweepstakes(String phone, String eccode) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>checkSweepstakes</METHOD>");
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		String invitationCode = "<invitationCode>##</invitationCode>";
		xml.append(invitationCode);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * discussId is an int written in decimal under the tag DISGUESSID. The receiver expects that
	 * spelling, so it must not be corrected here alone.
	 */
	public static String getDelNewsComment(String phone, String eccode,
			int discussId) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>delNewsDiscuess</METHOD>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		String ecCode = "<ECCODE>" + eccode + "</ECCODE>";
		String newsIds = "<DISGUESSID>" + discussId + "</DISGUESSID>";
		xml.append(msisdn).append(ecCode).append(newsIds);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getDocInfo(String sessionId, String docId,
			String securityKey, String phone, String eccode) {
		// The document id goes into a generic ID element after SESSIONID. The header carries
		// securityKey.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getDocInfo</METHOD>";
		String si = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String ii = "<ID>" + docId + "</ID>";
		xml += si + ii;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getDocList(String sessionId, int infoTypeId,
			int pageId, int pageSize, String securityKey, String phone,
			String eccode) {
		// Same layout as getDocListend apart from the METHOD text. The order is SESSIONID, PAGEID,
		// PAGESIZE, INFOTYPE, so infoTypeId comes last even though it is the second parameter.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getDocList</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		String it = "<INFOTYPE>" + infoTypeId + "</INFOTYPE>";
		xml += se + pi + ps + it;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getDocListend(String sessionId, int infoTypeId,
			int pageId, int pageSize, String securityKey, String phone,
			String eccode) {
		// Identical to getDocList except that METHOD reads getDocListend. A change to either
		// layout probably has to be made in both.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getDocListend</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		String it = "<INFOTYPE>" + infoTypeId + "</INFOTYPE>";
		xml += se + pi + ps + it;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getDocNoHandleNum(String sessionId, String userName,
			String timeTemplate, String securityKey, String phone, String eccode) {
		// userName is sent in the ID element and timeTemplate in TYPE, so the tag names do not
		// match the parameter names.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getDocNoHandleNum</METHOD>";
		String s = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String i = "<ID>" + userName + "</ID>";
		String t = "<TYPE>" + timeTemplate + "</TYPE>";
		xml += s + i + t;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * 获取某个特定企业下具体信息
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @param updateTime
	 * @return
	 */
	public static String getEcInfoList(String securityKey, String phone,
			String eccode, String updateTime) {
		// updatetime carries the closing BODY tag. This and queryEcInfoList share the METHOD
		// getEcInfoList, but only queryEcInfoList adds an ECCODE element inside the BODY.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getEcInfoList</METHOD>";

		String updTime = "<updatetime>" + updateTime + "</updatetime></BODY>";
		xml += updTime;
		xml += xmlOverSign;
		return xml;
	}

	public static String getErrorLogXML(String phone, String eccode,
			String appversion, String errordes, String displayPixels) {
		// Manufacturer, model and OS release are read from android.os.Build at call time. softName
		// is a fixed literal, errordes is entity-escaped, and appversion and displayPixels go in
		// as given. The header's security key is null.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		xml.append(packageXmlHeader(phone, null, eccode));
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>syncMobileLog</METHOD>");

		xml.append("<msisdn>" + phone + "</msisdn>");
		xml.append("<softName>" + "政务易Android客户端" + "</softName>");
		xml.append("<softVersion>" + appversion + "</softVersion>");
		xml.append("<logDes>" + escapeText(errordes) + "</logDes>");
		xml.append("<phoneFactory>" + android.os.Build.MANUFACTURER
				+ "</phoneFactory>");
		xml.append("<phoneModel>" + android.os.Build.MODEL + "</phoneModel>");
		xml.append("<osVersion>" + android.os.Build.VERSION.RELEASE
				+ "</osVersion>");
		xml.append("<displayPixels>" + displayPixels + "</displayPixels>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 常用语
	 * @param pageID
	 * @param pageSize
	 * @param sessionId
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getFrequentWord(int pageID, int pageSize,
			String sessionId, String phone, String eccode) {
		// sessionId is passed in the security-key position of the header. The page block
		// (pageSize, currentPage) comes before tOaCommonwords, which holds eccode then phone.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, sessionId, eccode) + "<BODY>";
		xml += "<page>";
		xml += "<pageSize>" + pageSize + "</pageSize>";
		xml += "<currentPage>" + pageID + "</currentPage>";

		xml += "</page>";
		xml += "<tOaCommonwords>";
		String ecc = "<eccode>" + eccode + "</eccode>";
		String msn = "<msisdn>" + phone + "</msisdn>";
		xml += ecc + msn;
		xml += "</tOaCommonwords>";
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getGroups(String sessionId, String groupId,
			int pageId, int pageSize, String groupName, String securityKey,
			String phone, String eccode) {
		// Only groupName is entity-escaped. groupId stays a string, while pageId and pageSize are
		// ints written in decimal.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getGroups</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String gi = "<GROUPID>" + groupId + "</GROUPID>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		String gr = "<GROUPNAME>" + escapeText(groupName) + "</GROUPNAME>";
		xml += se + gi + pi + ps + gr;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getHotNewsInfoXml(String phone, int startReadNumber,
			int endReadNumber, String eccode) {
		// Ranged version of the news request. startReadNumber and endReadNumber become STARTRN and
		// ENDRN; for example 0 and 10 produce <STARTRN>0</STARTRN><ENDRN>10</ENDRN>. The METHOD is
		// the same getNews as in the two-argument overload.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getNews</METHOD>");
		String phoneXml = "<PHONE>" + phone + "</PHONE>";
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		String startReadNumberXML = "<STARTRN>" + startReadNumber
				+ "</STARTRN>";
		String endReadNumberXML = "<ENDRN>" + endReadNumber + "</ENDRN>";
		xml.append(phoneXml).append(eccodeXml).append(startReadNumberXML)
				.append(endReadNumberXML);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getHotNewsInfoXml(String phone, String eccode) {
		// Same METHOD as the ranged overload but without STARTRN or ENDRN, so the receiver sees
		// only PHONE and ECCODE in the body.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getNews</METHOD>");
		String phoneXml = "<PHONE>" + phone + "</PHONE>";
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(phoneXml).append(eccodeXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getInvitationXML(String phone, String eccode,
			String invitation) {
		// invitation goes into beInviters exactly as given, after msisdn. The METHOD spelling
		// swepstakesInvitation is what the receiver expects.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>swepstakesInvitation</METHOD>");
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		String beInviters = "<beInviters>" + invitation + "</beInviters>";
		xml.append(beInviters);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 邀请好友加入
	 * @param phone
	 * @param MD5Code
	 * @param eccode
	 * @param friendPhone
	 * @param code
	 * @return
	 */
	public static String getInviteUserJoinToECXML(String phone,
			String MD5Code, String eccode, String friendPhone, String code) {
		// friendPhone goes in mobile and code in verifyCode; the sender's own phone appears in the
		// header and again in msisdn. MD5Code fills SECURITYKEY.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>inviteUserJoinToEC</METHOD>");
		String ec = "<ecCode>" + eccode + "</ecCode>";
		xml.append(ec);
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		String mobile = "<mobile>" + friendPhone + "</mobile>";
		xml.append(mobile);
		String verifyCode = "<verifyCode>" + code + "</verifyCode>";
		xml.append(verifyCode);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getJokeCommentConentXML(String phone, String eccode,
			int jokeId, int currentPage, int pagesize) {
		// Paged comment request keyed by jokeId. For jokeId 7, page 1, size 20, the body holds
		// <JOKEID>7</JOKEID><CURRENTPAGE>1</CURRENTPAGE><PAGESIZE>20</PAGESIZE>.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getJokeComment</METHOD>");
		String joke = "<JOKEID>" + jokeId + "</JOKEID>";
		String current = "<CURRENTPAGE>" + currentPage + "</CURRENTPAGE>";
		String page = "<PAGESIZE>" + pagesize + "</PAGESIZE>";
		xml.append(joke).append(current).append(page);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getJokeCommentCountXML(String phone, String eccode,
			int jokeId) {
		// Sends only JOKEID. The METHOD text getPraiseCountAndCommentCount asks for both counts in
		// one request.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getPraiseCountAndCommentCount</METHOD>");
		String jokeIds = "<JOKEID>" + jokeId + "</JOKEID>";
		xml.append(jokeIds);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getJokeInfoXml(String phone, int startReadNumber,
			int endReadNumber, String eccode) {
		// Ranged overload: its METHOD is getJokeForAndroid, while the two-argument overload uses
		// getLasteJokeForAndroid. The two overloads therefore call different server actions, not
		// just different ranges.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getJokeForAndroid</METHOD>");
		String phoneXml = "<PHONE>" + phone + "</PHONE>";
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		String startReadNumberXML = "<STARTRN>" + startReadNumber
				+ "</STARTRN>";
		String endReadNumberXML = "<ENDRN>" + endReadNumber + "</ENDRN>";
		xml.append(phoneXml).append(eccodeXml).append(startReadNumberXML)
				.append(endReadNumberXML);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getJokeInfoXml(String phone, String eccode) {
		// Sends no range, and its METHOD differs from the ranged overload.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getLasteJokeForAndroid</METHOD>");
		String phoneXml = "<PHONE>" + phone + "</PHONE>";
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(phoneXml).append(eccodeXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getLastEcCode(String phone, String securityKey,
			String eccode) {
		// eccode appears twice: in the header ECCODE and as LASTECCODE in the body. The METHOD is
		// spelled updateLastEccoed.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, securityKey, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>updateLastEccoed</METHOD>");
		String lastEccode = "<LASTECCODE>" + eccode + "</LASTECCODE>";
		xml.append(lastEccode);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取app最新的相关信息
	 * 
	 * @param imsi
	 * @return
	 */
	public static String getLoginInfo(String imsi) {
		// The header is built with all nulls, so PHONE, SECURITYKEY and ECCODE read "null". The
		// imsi argument is sent in a SERIALNUM element.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(null, null, null);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("getLoginInfo").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		xml.append("<SERIALNUM>").append(imsi).append("</SERIALNUM>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取中奖号码
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getLotterNum(String phone, String eccode) {
		// Same body shape as getLuckyDraw, only msisdn after METHOD; the two differ only in the
		// METHOD text.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getLotteryNum</METHOD>");
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 抽奖
	 * @param phone
	 * @param eccode
	 */
	public static String getLuckyDraw(String phone, String eccode) {
		// Mirrors getLotterNum except that METHOD reads luckyDraw.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>luckyDraw</METHOD>");
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取成员列表
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getMemberListXML(String phone, String eccode) {
		// Sends only ecCode (with this capitalisation) in the body; the phone reaches the receiver
		// through the header alone.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getMemberList</METHOD>");
		String ec = "<ecCode>" + eccode + "</ecCode>";
		xml.append(ec);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 *修改人员别名
	 * @param phone
	 * @param eccode
	 * @param memberId
	 * @param memberName
	 * @return
	 */
	public static String getModifyMemberNameXML(String phone, String eccode,
			int memberId, String memberName) {
		// memberId is an int written in decimal under id; memberName is entity-escaped.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>modifyMemberName</METHOD>");
		String id = "<id>" + memberId + "</id>";
		xml.append(id);
		String name = "<memberName>" + escapeText(memberName) + "</memberName>";
		xml.append(name);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 公告
	 * @param phone
	 * @param eccode
	 * @param securityKey
	 * @param needFilter
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	public static String getMsgDatas(String phone, String eccode,
			String securityKey, boolean needFilter, int pageId, int pageSize) {
		// needFilter chooses the three audit flags: true sends 0, 1, 1 for auditflag1 to
		// auditflag3, and false sends 1, 0, 0. msgtype0 to msgtype2 are always 1, 1, 0. The page
		// block comes first.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		xml.append(packageXmlHeader(phone, securityKey, eccode));
		xml.append("<BODY>");
		xml.append("<page>");
		xml.append("<pageSize>" + pageSize + "</pageSize>");
		xml.append("<currentPage>" + pageId + "</currentPage>");
		xml.append("</page>");
		xml.append("<msgPublicDto>");
		String ec = "<eccode>" + eccode + "</eccode>";
		xml.append(ec);
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		// The two branches write exactly the same three elements in the same order, so a receiver
		// that parses by position sees the same shape either way.
		if(needFilter){
			xml.append("<auditflag1>0</auditflag1>");
			xml.append("<auditflag2>1</auditflag2>");
			xml.append("<auditflag3>1</auditflag3>");
		} else {
			xml.append("<auditflag1>1</auditflag1>");
			xml.append("<auditflag2>0</auditflag2>");
			xml.append("<auditflag3>0</auditflag3>");
		}
		xml.append("<msgtype0>1</msgtype0>");
		xml.append("<msgtype1>1</msgtype1>");
		xml.append("<msgtype2>0</msgtype2>");
		xml.append("</msgPublicDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}
	
	/**
	 * 待审核公告
	 * @param phone
	 * @param eccode
	 * @param MD5Code
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	public static String getMsgDatasNew(String phone, String eccode, String MD5Code, int pageSize, int pageId){
		// Takes pageSize before pageId, the reverse of the javadoc order and of getMsgDatas's
		// trailing pair, so callers must pass them in this method's own order. Unlike getMsgDatas,
		// msgPublicDto holds no audit or type flags.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		xml.append(packageXmlHeader(phone, MD5Code, eccode));
		xml.append("<BODY>");
		xml.append("<page>");
		xml.append("<pageSize>" + pageSize + "</pageSize>");
		xml.append("<currentPage>" + pageId + "</currentPage>");
		xml.append("</page>");
		xml.append("<msgPublicDto>");
		String ec = "<eccode>" + eccode + "</eccode>";
		xml.append(ec);
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		xml.append("</msgPublicDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}
	/**
	 * 公告记录
	 * @param phone
	 * @param eccode
	 * @param securityKey
	 * @param pageSize
	 * @param pageId
	 * @return
	 */
	public static String getMsgRecordDatas(String phone, String eccode,
			String securityKey, int pageSize, int pageId) {
		// Same layout as getMsgDatasNew plus a fixed villagetype of 1 inside msgPublicDto. Its
		// page parameters are also ordered size first, then id.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		xml.append(packageXmlHeader(phone, securityKey, eccode));
		xml.append("<BODY>");
		xml.append("<page>");
		xml.append("<pageSize>" + pageSize + "</pageSize>");
		xml.append("<currentPage>" + pageId + "</currentPage>");
		xml.append("</page>");
		xml.append("<msgPublicDto>");
		String ec = "<eccode>" + eccode + "</eccode>";
		xml.append(ec);
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		xml.append("<villagetype>1</villagetype>");
		xml.append("</msgPublicDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取公文
	 * @param sessionId
	 * @param docId
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getNewDocInfo(String sessionId, String docId,
			String securityKey, String phone, String eccode) {
		// The BODY is a documentDto holding id, eccode and msisdn in that order, with no METHOD
		// element. The phone2 string also carries the closing documentDto tag.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<documentDto>";
		String docId2 = "<id>" + docId + "</id>";
		xml += docId2;
		String phone2 = "<eccode>" + eccode + "</eccode><msisdn>" + phone
				+ "</msisdn></documentDto>";
		xml += phone2;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * 搜索vip通讯录里面联系人信息
	 * @param currentPage
	 * @param pageSize
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getNewDocList(int currentPage, int pageSize,
			String securityKey, String phone, String eccode) {
		// The page block is followed by ecUserDto holding eccode and msisdn. For currentPage 3 and
		// pageSize 15 the page block reads <pageSize>15</pageSize><currentPage>3</currentPage>.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<page>";
		String pageS = "<pageSize>" + pageSize + "</pageSize>";
		String currentPage2 = "<currentPage>" + currentPage + "</currentPage>";
		xml += pageS + currentPage2;
		xml += "</page>";
		xml += "<ecUserDto>";
		String ecCode = "<eccode>" + eccode + "</eccode>";
		xml += ecCode;
		String msisdnXml = "<msisdn>" + phone + "</msisdn>";
		xml += msisdnXml;
		xml += "</ecUserDto></BODY>" + xmlOverSign;
		return xml;
	}

	public static String getNewsCommentListInfo(String phone, String eccode,
			String newsIds) {
		// newsIds is a single string placed in one NEWSID element, so any list formatting is the
		// caller's job.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getNewsDiscuess</METHOD>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		String ecCode = "<ECCODE>" + eccode + "</ECCODE>";
		String newsId = "<NEWSID>" + newsIds + "</NEWSID>";
		xml.append(msisdn).append(ecCode).append(newsId);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getNoticeList(String sessionId, int infoTypeId,
			int pageId, int pageSize, String securityKey, String phone,
			String eccode) {
		// Here INFOTYPE comes before PAGEID and PAGESIZE, unlike getDocList, where it comes last.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getNoticeList</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String ii = "<INFOTYPE>" + infoTypeId + "</INFOTYPE>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		xml += se + ii + pi + ps;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getOfficialDocDetails(String phone, String eccode,
			String MD5Code, String docId) {
		// Sends documentDto with id and eccode only; msisdn is not repeated in the body.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<documentDto>");
		String id = "<id>" + docId + "</id>";
		xml.append(id);
		String ec = "<eccode>" + eccode + "</eccode>";
		xml.append(ec);
		xml.append("</documentDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * phone is stripped before use, and the header's ECCODE is "null" because no eccode is passed.
	 * The BODY has only REQSIGN and METHOD.
	 */
	public static String getPassword(String phone, String securityKey) {
		phone = XmlWrapper.ESCStr(phone);
		String xml = xmlStartSign + packageXmlHeader(phone, securityKey, null)
				+ "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getPassword</METHOD></BODY>";
		xml += xmlOverSign;
		return xml;
	}

	/**
	 * 获取手机通讯录
	 * @param phone
	 * @return
	 */
	public static String getPhoneVCFXML(String phone) {
		// One-argument overload: the header ECCODE is "null", and the body carries the phone in
		// PHONE.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, null);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getMobileAddressBook</METHOD>");
		String phoneXml = "<PHONE>" + phone + "</PHONE>";
		xml.append(phoneXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getPhoneVCFXML(String phone, String eccode) {
		// Two-argument overload: the body adds PHONETYPE 0 before METHOD and sends ECCODE instead
		// of PHONE. The phone then travels only in the header.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><PHONETYPE>0</PHONETYPE><METHOD>getMobileAddressBook</METHOD>");
		String ecCode = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(ecCode);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取群发收件人箱
	 * @param sessionId
	 * @param pageId
	 * @param pageSize
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String getPublicMailList(String sessionId, int pageId,
			int pageSize, String securityKey, String phone, String eccode) {
		// Paged request with the same SESSIONID, PAGEID, PAGESIZE order as getAuditMailList; only
		// the METHOD differs.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getPublicMailList</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		xml += se + pi + ps;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getPublicMailUsers(String sessionId, int pageId,
			int pageSize, String condition, String securityKey, String phone,
			String eccode) {
		// condition goes through ESCStr, whereas getUsers runs its condition through escapeText.
		// So "a&b" is sent as "ab" here and as "a&amp;b" there.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getPublicMailUsers</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		String co = "<CONDITION>" + ESCStr(condition) + "</CONDITION>";
		xml += se + pi + ps + co;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getPushedOa(String phone, String eccode,
			String methodId) {
		// methodId is written verbatim as METHOD, so one builder serves several pushed-item
		// actions. MSISDN and ECCODE follow REQSIGN.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append(methodId).append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		xml.append(msisdn);
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(eccodeXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取收件人员名字
	 * @param phone
	 * @param eccode
	 * @param MD5Code
	 * @param id
	 * @return
	 */
	public static String getReceiverXml(String phone, String eccode, String MD5Code, String id) {
		// The body holds only msgPublicDto with an id. The phone, eccode and MD5Code are in the
		// header only.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<msgPublicDto>");
		String ec = "<id>" + id + "</id>";
		xml.append(ec);
		xml.append("</msgPublicDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * No eccode is passed, so the header ECCODE is "null". empName is entity-escaped into ecName,
	 * and phone is repeated as registerMobile.
	 */
	public static String getRegisterXML(String phone, String MD5Code,
			String empName, String checkCode) {
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, null);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>registerEC</METHOD>");
		String ecName = "<ecName>" + escapeText(empName) + "</ecName>";
		xml.append(ecName);
		String registerMobile = "<registerMobile>" + phone
				+ "</registerMobile>";
		xml.append(registerMobile);
		String verifyCode = "<verifyCode>" + checkCode + "</verifyCode>";
		xml.append(verifyCode);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getScheduleData(String eccode, String phone,
			String creater, int page,int pageSize) {
		// creater is sent in TYPE, and page and pageSize become PAGEID and PAGESIZE in decimal
		// after ECCODE and MSISDN.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("getSchedule").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(eccodeXml);
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		xml.append(msisdn);
		String pageId = "<PAGEID>" + page + "</PAGEID>";
		xml.append(pageId);
		String pageSizeVal = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		xml.append(pageSizeVal);
		String createXml = "<TYPE>" + creater + "</TYPE>";
		xml.append(createXml);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 获取代办公文
	 * @param phone
	 * @param md5Code
	 * @param eccode
	 * @return
	 */
	public static String getSum(String phone, String md5Code, String eccode) {
		// Only the header varies; the BODY is fixed text naming getSum.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, md5Code, eccode)
				+ "<BODY><REQSIGN>0</REQSIGN><METHOD>getSum</METHOD></BODY>"
				+ xmlOverSign;
		return xml;
	}

	public static String getTemplateInfo(String sessionId, int infoTypeId,
			int pageId, int pageSize, String templateId, String content,
			String securityKey, String phone, String eccode) {
		// infoTypeId is sent as TYPE, not INFOTYPE. content is stripped with ESCStr, so characters
		// such as < or line breaks are removed before sending.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getTemplateInfo</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String ii = "<TYPE>" + infoTypeId + "</TYPE>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		String pr = "<TEMPLATEID>" + templateId + "</TEMPLATEID>";
		String ra = "<CONTENT>" + ESCStr(content) + "</CONTENT>";
		xml += se + ii + pi + ps + pr + ra;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}
	
	/**
	 * 获取ec的唯一标示
	 * @param phoneNum
	 * @param eccode
	 * @return
	 */
	public static String getUntiXML(String phoneNum, String eccode) {
		// eccode is sent both in the header and in a body ECCODE, with REQSIGN placed after it.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phoneNum, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("getEcSignature").append("</METHOD>");
		xml.append("<ECCODE>").append(eccode).append("</ECCODE>");
		xml.append("<REQSIGN>0</REQSIGN>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 修改密码
	 * @param phoneNum
	 * @param eccode
	 * @param lpassword 
	 * @param newpwd
	 * @return
	 */
	public static String getUpdatePasswordXml(String phoneNum, String eccode,String lpassword, String newpwd) {
		// Both passwords are entity-escaped, so a password containing "&" is sent as "&amp;" and
		// parses back to "&" on the receiver. Stripping would have changed the password itself.
		// The header's security key is null.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phoneNum, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>modifyECMemberPass</METHOD>");
		String ec = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(ec);
		xml.append("<PHONE>").append(phoneNum).append("</PHONE>");
		xml.append("<OLDPASSWORD>" + escapeText(lpassword) + "</OLDPASSWORD>");
		xml.append("<NEWPASSWORD>" + escapeText(newpwd) + "</NEWPASSWORD>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getUsers(String sessionId, String groupId, int pageId,
			int pageSize, int status, String condition, String securityKey,
			String phone, String eccode) {
		// status is an int sent as TYPE. condition is entity-escaped, so its characters survive,
		// unlike getPublicMailUsers.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getUsers</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String gi = "<GROUPID>" + groupId + "</GROUPID>";
		String pi = "<PAGEID>" + pageId + "</PAGEID>";
		String ps = "<PAGESIZE>" + pageSize + "</PAGESIZE>";
		String st = "<TYPE>" + status + "</TYPE>";
		String co = "<CONDITION>" + escapeText(condition) + "</CONDITION>";
		xml += se + gi + pi + ps + st + co;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String getVerifyCodeXML(String phone, String MD5Code,
			String eccode, boolean isInvitation, String userName, String qzName) {
		// isInvitation picks the SMS text. The invitation text entity-escapes userName and qzName
		// around fixed wording; the other text is entirely fixed. In both, the "{0}" placeholder
		// is sent as literal characters; nothing here fills it.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>getVerifyCode</METHOD>");
		String mobile = "<mobile>" + phone + "</mobile>";
		xml.append(mobile);
		String con = null;
		if (isInvitation) {
			con = escapeText(userName) + "邀请你加入测试圈子" + escapeText(qzName)
					+ "(个人体验版,验证码为:{0})。"
					+ "政务易手机下载客户端:download.example/m";
		} else {
			con = "欢迎使用示例公司政务易!您的验证码为：{0}";
		}
		String content = "<content>" + con + "</content>";
		xml.append(content);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String getWorkProcessList(String sessionId, String icoId,
			String securityKey, String phone, String eccode) {
		// icoId is sent in a DOCID element after SESSIONID.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>showFlowDocList</METHOD>";
		String s = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String i = "<DOCID>" + icoId + "</DOCID>";
		xml += s + i;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String handleDoc(String sessionId, String type, String id,
			String operationType, String temp, String status,
			String replyContent, String securityKey, String phoneNum,
			String eccode, String groupId, String tranactid) {
		// Nine body elements in a fixed order: SESSIONID, ID, TYPE, OPERTYPE, TEMP, STATUS,
		// REPLYCONTENT, GROUPID, TRANSACTDOCID. Only replyContent is stripped. type is the second
		// parameter but its element follows ID.
		String xml = xmlStartSign
				+ packageXmlHeader(phoneNum, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>handleDoc</METHOD>";
		String si = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String ii = "<ID>" + id + "</ID>";
		String ty = "<TYPE>" + type + "</TYPE>";
		String ot = "<OPERTYPE>" + operationType + "</OPERTYPE>";
		String te = "<TEMP>" + temp + "</TEMP>";
		String st = "<STATUS>" + status + "</STATUS>";
		String rn = "<REPLYCONTENT>" + ESCStr(replyContent) + "</REPLYCONTENT>";
		String gr = "<GROUPID>" + groupId + "</GROUPID>";
		String tr = "<TRANSACTDOCID>" + tranactid + "</TRANSACTDOCID>";
		xml += si + ii + ty + ot + te + st + rn + gr + tr;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * 提交意见建议
	 * @param phone
	 * @param eccode
	 * @param MD5Code
	 * @param content
	 * @return
	 */
	public static String insertFeedBackXml(String phone, String eccode,
			String MD5Code, String content) {
		// Content is wrapped in CDATA so markup characters need no escaping. A literal "]]>" would
		// end the section early, so each one is split: "a]]>b" becomes "a]]]]><![CDATA[>b" inside
		// the wrapper, and the parser joins "a]]" and ">b" back into "a]]>b". A null content
		// becomes "null" through String.valueOf.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<feedbackDto>");
		String eccodeXml = "<eccode>" + eccode + "</eccode>";
		String msisdnXml = "<msisdn>" + phone + "</msisdn>";
		String contentXml = "<content>" + "<![CDATA["
				+ String.valueOf(content).replace("]]>", "]]]]><![CDATA[>") + "]]>"
				+ "</content>";
		xml.append(eccodeXml).append(msisdnXml).append(contentXml);
		xml.append("</feedbackDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String isProcessmail(String phone, String MD5Code,
			String eccode, String logid) {
		// logid goes in a lowercase logid element that also carries the closing BODY tag.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, MD5Code, eccode)
				+ "<BODY><REQSIGN>0</REQSIGN><METHOD>isProcessmail</METHOD>";
		xml += "<logid>" + logid + "</logid></BODY>";
		xml += xmlOverSign;
		return xml;
	}

	public static String judgeWhetherAdmin(String phone, String eccode,
			String MD5Code) {
		// Produces character-for-character the same string as judgeWhetherAuditAuthority for the
		// same arguments, since neither body has a METHOD element.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<ecUserDto>");
		xml.append("<msisdn>" + phone + "</msisdn>");
		xml.append("<eccode>" + eccode + "</eccode>");
		xml.append("</ecUserDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String judgeWhetherAuditAuthority(String phone, String eccode,
			String MD5Code) {
		// Same output as judgeWhetherAdmin: an ecUserDto with msisdn then eccode.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<ecUserDto>");
		xml.append("<msisdn>" + phone + "</msisdn>");
		xml.append("<eccode>" + eccode + "</eccode>");
		xml.append("</ecUserDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String lockUser(String phone, String eccode,
			String securityKey) {
		// The body is an ecUserDto holding only msisdn. For the same arguments, the output matches
		// userIsLock exactly.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, securityKey, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<ecUserDto>");
		xml.append("<msisdn>" + phone + "</msisdn>");
		xml.append("</ecUserDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * Builds the HEAD shared by every request. FROMCODE and TOCODE are fixed, and each null
	 * argument becomes the text "null" because StringBuilder appends null that way. PHONETYPE is
	 * always 0. IMEI, IMSI, OPERATORS, USE_NET_TYPE and TERMINAL_TYPE are looked up through
	 * DeviceUtils on every call, and TOKEN reads AppConfig.loginToken at that moment, so a request
	 * built before login carries whatever that field held then. The values go in without escaping.
	 */
	public static String packageXmlHeader(String phone, String securityKey,
			String eccode) {
		StringBuilder header = new StringBuilder();
		header.append("<HEAD><FROMCODE>ZWY-C</FROMCODE>" + "<TOCODE>ZWY-S</TOCODE>");
		header.append("<PHONE>").append(phone).append("</PHONE>");
		header.append("<SECURITYKEY>").append(securityKey).append("</SECURITYKEY>");
		header.append("<ECCODE>").append(eccode).append("</ECCODE>");
		header.append("<PHONETYPE>").append(0).append("</PHONETYPE>");
		header.append("<IMEI>").append(DeviceUtils.getDeviceId2(GlobalApp.appContext)).append("</IMEI>");
		header.append("<IMSI>").append(DeviceUtils.getSimSerialNumber(GlobalApp.appContext)).append("</IMSI>");
		header.append("<OPERATORS>")
				.append(DeviceUtils.getOperatorCode(GlobalApp.appContext))
				.append("</OPERATORS>");
		header.append("<USE_NET_TYPE>")
				.append(DeviceUtils.getNetworkCategory(GlobalApp.appContext))
				.append("</USE_NET_TYPE>");
		
		header.append("<TERMINAL_TYPE>").append(DeviceUtils.getDeviceModel())
				.append("</TERMINAL_TYPE>");
		header.append("<TOKEN>").append(AppConfig.loginToken).append("</TOKEN>");
		// VERSION is a fixed literal rather than a value read at runtime, so it changes only when
		// this line is edited.
		header.append("<VERSION>").append("2.2.4.3")
				.append("</VERSION>");
		header.append("</HEAD>");
		return header.toString();
	}

	public static String phoneStatisticsFun(String sessionId) {
		// The header is all nulls. The body sends a fixed INSTALL value of "install" under METHOD
		// phoneStatisticsFun.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(null, null, null);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("phoneStatisticsFun").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		xml.append("<INSTALL>").append("install").append("</INSTALL>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String phoneStatisticsFunMessage(String phone,
			String eccode, String functionName) {
		// functionName is sent in a USERID element; phone and eccode are repeated as MSISDN and
		// ECCODE after REQSIGN.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("phoneStatisticsFunMessage")
				.append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		xml.append("<MSISDN>").append(phone).append("</MSISDN>");
		xml.append("<ECCODE>").append(eccode).append("</ECCODE>");
		xml.append("<USERID>").append(functionName).append("</USERID>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 办理公文
	 * @param sessionId
	 * @param logId
	 * @param msgType
	 * @param conType
	 * @param bf
	 * @param nextProcess
	 * @param limitTime
	 * @param reContent
	 * @param pageName
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String processmail(String sessionId, String logId,
			String msgType, String conType, String bf, String nextProcess,
			String limitTime, String reContent, String pageName,
			String securityKey, String phone, String eccode) {
		// Body order: SESSIONID, LOGID, MSGTYPE, CONTENTTYPE, BF, NEXTPROCESS, LIMITTIME,
		// RECONTENT, PAGENAME. Only reContent passes through ESCStr.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>processmail</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String li = "<LOGID>" + logId + "</LOGID>";
		String ms = "<MSGTYPE>" + msgType + "</MSGTYPE>";
		String cn = "<CONTENTTYPE>" + conType + "</CONTENTTYPE>";
		String bf2 = "<BF>" + bf + "</BF>";
		String ne = "<NEXTPROCESS>" + nextProcess + "</NEXTPROCESS>";
		String li2 = "<LIMITTIME>" + limitTime + "</LIMITTIME>";
		String re = "<RECONTENT>" + ESCStr(reContent) + "</RECONTENT>";
		String pn = "<PAGENAME>" + pageName + "</PAGENAME>";
		xml += se + li + ms + cn + bf2 + ne + li2 + re + pn;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/**
	 * 关注公文列表
	 * @param pageId
	 * @param pageSize
	 * @param securityKey
	 * @param phone
	 * @param eccode
	 * @return
	 */
	public static String queryAttentionDocument(int pageId, int pageSize,
			String securityKey, String phone, String eccode) {
		// The page block comes first, for example pageId 1 and pageSize 10 give
		// <pageSize>10</pageSize><currentPage>1</currentPage>, followed by a documentDto with
		// eccode and msisdn.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<page>";
		String pageS = "<pageSize>" + pageSize + "</pageSize>";
		String currentPage = "<currentPage>" + pageId + "</currentPage>";
		xml += pageS + currentPage;
		xml += "</page>";
		xml += "<documentDto>";
		String ecCode = "<eccode>" + eccode + "</eccode>";
		xml += ecCode;
		String msisdnXml = "<msisdn>" + phone + "</msisdn>";
		xml += msisdnXml;
		xml += "</documentDto></BODY>" + xmlOverSign;
		return xml;
	}

	public static String queryDocumentAttachment(String sessionId, String id,
			String securityKey, String phone, String eccode) {
		// Sends SESSIONID and ID only; the header carries the security key.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>queryDocumentAttachment</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String ii = "<ID>" + id + "</ID>";
		xml += se + ii;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String queryEcInfo(String phone, String securityKey) {
		// The header is built without an eccode, so its ECCODE reads "null"; the body is fixed.
		String xml = xmlStartSign + packageXmlHeader(phone, securityKey, null)
				+ "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>queryEcInfo</METHOD></BODY>";
		xml += xmlOverSign;
		return xml;
	}

	/**
	 * 获取某个特定企业下具体信息
	 * @param phone
	 * @param securityKey
	 * @param eccode
	 * @param updateTime
	 * @return
	 */
	public static String queryEcInfoList(String phone, String securityKey,
			String eccode, String updateTime) {
		// Uses the same METHOD as getEcInfoList but also sends ECCODE in the body. The updatetime
		// string closes BODY, so ECCODE must be appended before it.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>getEcInfoList</METHOD>";
		String eec = "<ECCODE>" + eccode + "</ECCODE>";
		String updTime = "<updatetime>" + updateTime + "</updatetime></BODY>";
		xml += eec + updTime;
		xml += xmlOverSign;
		return xml;
	}

	public static String queryPhoneNumBySerialNum(String serialNum) {
		// The header is all nulls. serialNum goes into SERIALNUM, the same element getLoginInfo
		// uses for its argument.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(null, null, null);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("queryPhoneNumBySerialNum")
				.append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		xml.append("<SERIALNUM>").append(serialNum).append("</SERIALNUM>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String queryTemplateTypeInfo(String sessionId, int infoTypeId,
			String securityKey, String phone, String eccode) {
		// infoTypeId is written in decimal as TYPE after SESSIONID.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>queryTemplateTypeInfo</METHOD>";
		String se = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String pi = "<TYPE>" + infoTypeId + "</TYPE>";
		xml += se + pi;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String queryVersion(String phone, String securityKey,
			String eccode) {
		// Only the header varies; the BODY is fixed text naming queryVersion.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode)
				+ "<BODY><REQSIGN>0</REQSIGN><METHOD>queryVersion</METHOD></BODY>"
				+ xmlOverSign;
		return xml;
	}

	public static String reqAttentionOrCancel(String sessionId, String docId,
			String securityKey, String phone, String eccode, int focusstatus) {
		// documentDto holds id, eccode, msisdn and focusstatus; focusstatus is an int written in
		// decimal, so 1 gives <focusstatus>1</focusstatus>. sessionId is a parameter but no
		// element carries it.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<documentDto>";
		String docId2 = "<id>" + docId + "</id>";
		xml += docId2;
		String eccodeV = "<eccode>" + eccode + "</eccode>";
		xml += eccodeV;
		String phone2 = "<msisdn>" + phone + "</msisdn>";
		xml += phone2;
		String focus = "<focusstatus>" + focusstatus + "</focusstatus>";
		xml += focus;
		xml += "</documentDto></BODY>" + xmlOverSign;
		return xml;
	}

	public static String requestGreetSms(String phone, String countyCode,
			String eccode) {
		// countyCode is sent in GREETINGTYPE after MSISDN under the METHOD getGreetings.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("getGreetings").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		xml.append(msisdn);
		String greetingType = "<GREETINGTYPE>" + countyCode
				+ "</GREETINGTYPE>";
		xml.append(greetingType);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String requestVerifyCode(String phone, String md5Code,
			String eccode) {
		// phone is stripped before the header is built; the body is fixed apart from the header.
		phone = XmlWrapper.ESCStr(phone);
		String xml = xmlStartSign
				+ packageXmlHeader(phone, md5Code, eccode)
				+ "<BODY><REQSIGN>0</REQSIGN><METHOD>requestVerifyCode</METHOD></BODY>"
				+ xmlOverSign;
		return xml;
	}

	public static String saveCommentXML(String phone, String eccode,
			int jokeId, String content) {
		// phone is sent as OBSERVER, and content is stripped with ESCStr, so a line break or <
		// typed in the comment is removed.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>saveJokeComment</METHOD>");
		String jokeIds = "<JOKEID>" + jokeId + "</JOKEID>";
		String observer = "<OBSERVER>" + phone + "</OBSERVER>";
		String ec = "<ECCODE>" + eccode + "</ECCODE>";
		String con = "<CONTENT>" + XmlWrapper.ESCStr(content) + "</CONTENT>";
		xml.append(jokeIds).append(observer).append(ec).append(con);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String savePraiseCountXML(String phone, String eccode,
			int jokeId, String methodType) {
		// methodType is written verbatim as METHOD, so one builder serves several praise actions
		// on a joke.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN>");
		xml.append("<METHOD>").append(methodType).append("</METHOD>");
		String jokeIds = "<JOKEID>" + jokeId + "</JOKEID>";
		xml.append(jokeIds);
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String scheduleConf(String sessionId, long sendTime,
			String receiverId, String receiverName, String groupId,
			String securityKey, String phone, String eccode, String userName) {
		// sendTime is a long written in decimal as STARTTIME. receiverName and userName are
		// entity-escaped; receiverId goes in RECEIVERLIST as given.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, securityKey, eccode) + "<BODY>";
		xml += "<REQSIGN>0</REQSIGN><METHOD>scheduleConf</METHOD>";
		String si = "<SESSIONID>" + sessionId + "</SESSIONID>";
		String st = "<STARTTIME>" + sendTime + "</STARTTIME>";
		String ri = "<RECEIVERLIST>" + receiverId + "</RECEIVERLIST>";
		String rna = "<RECEIVERNAME>" + escapeText(receiverName) + "</RECEIVERNAME>";
		String gi = "<GROUPID>" + groupId + "</GROUPID>";
		String un = "<USERNAME>" + escapeText(userName) + "</USERNAME>";
		xml += si + st + ri + rna + gi + un;
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	/** 提醒新增日程 */
	public static String schedule_add(String ec, String phone, String warnContent,
			int alarmType, long appRemindDate, int warnRepeatType,
			String specialAlarmDate, String remindMobile,
			String alarmTime, String extraRemindDate, String event) {
		// Three phone values play different parts: phone fills the header and CREATER, and
		// remindMobile fills MSISDN. specialAlarmDate is sent as GREETINGTYPE and alarmTime as
		// WARINGDATE2. warnContent and event are entity-escaped into CONTENT and TITLE.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, ec);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("addWarningdata").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String eccodeXml = "<ECCODE>" + ec + "</ECCODE>";
		xml.append(eccodeXml);
		String msisdn = "<MSISDN>" + remindMobile + "</MSISDN>";
		xml.append(msisdn);
		String content = "<CONTENT>" + escapeText(warnContent) + "</CONTENT>";
		xml.append(content);
		String type = "<TYPE>" + alarmType + "</TYPE>";
		xml.append(type);
		String warningdate = "<WARNINGDATE>" + appRemindDate
				+ "</WARNINGDATE>";
		xml.append(warningdate);
		String repeattime = "<REPEATTIME>" + warnRepeatType
				+ "</REPEATTIME>";
		xml.append(repeattime);
		String greetingType = "<GREETINGTYPE>" + specialAlarmDate
				+ "</GREETINGTYPE>";
		xml.append(greetingType);
		String warningdate2 = "<WARINGDATE2>" + alarmTime + "</WARINGDATE2>";
		xml.append(warningdate2);
		String mob = "<CREATER>" + phone + "</CREATER>";
		xml.append(mob);
		String tit = "<TITLE>" + escapeText(event) + "</TITLE>";
		xml.append(tit);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		// Writes the whole document, header and token included, to standard output before
		// returning it.
		System.out.println(xml.toString());
		return xml.toString();

	}

	/** 删除提醒的日程 */
	public static String schedule_delete(String ec, String phone, String remindMobile,
			int id, String creater) {
		// id is an int sent as DELETEID, and creater is passed separately, unlike schedule_add,
		// which uses phone for CREATER.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, ec);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("deleteWarningData").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String eccodeXml = "<ECCODE>" + ec + "</ECCODE>";
		xml.append(eccodeXml);
		String msisdn = "<MSISDN>" + remindMobile + "</MSISDN>";
		xml.append(msisdn);
		String deleteid = "<DELETEID>" + id + "</DELETEID>";
		xml.append(deleteid);
		String mob = "<CREATER>" + creater + "</CREATER>";
		xml.append(mob);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();

	}

	/** 修改提醒的日程 */
	public static String schedule_update(String ec, String phone, int id, String oldRemindInfo,
			int alarmType, long appRemindDate, int warnRepeatType,
			String specialAlarmDate, String remindMobile,
			String alarmTime, String extraRemindDate, String event, String creater) {
		// Same shape as schedule_add with UPDATEID inserted after MSISDN. oldRemindInfo becomes
		// the escaped CONTENT, and CREATER comes from creater rather than phone.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, ec);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("updateWarningData").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String eccodeXml = "<ECCODE>" + ec + "</ECCODE>";
		xml.append(eccodeXml);
		String msisdn = "<MSISDN>" + remindMobile + "</MSISDN>";
		xml.append(msisdn);
		String updataid = "<UPDATEID>" + id + "</UPDATEID>";
		xml.append(updataid);
		String content = "<CONTENT>" + escapeText(oldRemindInfo) + "</CONTENT>";
		xml.append(content);
		String type = "<TYPE>" + alarmType + "</TYPE>";
		xml.append(type);
		String warningdate = "<WARNINGDATE>" + appRemindDate
				+ "</WARNINGDATE>";
		xml.append(warningdate);
		String repeattime = "<REPEATTIME>" + warnRepeatType
				+ "</REPEATTIME>";
		xml.append(repeattime);
		String greetingType = "<GREETINGTYPE>" + specialAlarmDate
				+ "</GREETINGTYPE>";
		xml.append(greetingType);
		String warningdate2 = "<WARINGDATE2>" + alarmTime + "</WARINGDATE2>";
		xml.append(warningdate2);
		String mob = "<CREATER>" + creater + "</CREATER>";
		xml.append(mob);
		String tit = "<TITLE>" + escapeText(event) + "</TITLE>";
		xml.append(tit);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		// Logs the complete request, header included, through LogUtils under AppConfig.appName
		// before returning it.
		LogUtils.logDebug(AppConfig.appName, xml.toString());

		return xml.toString();

	}

	/**
	 * 发送彩信
	 * 
	 * @param record
	 * @return
	 */
	public static String sendChatDataXml(SceneRecord record) {
		// Every value comes from record getters, so record must be non-null. The sender and
		// receiver names are entity-escaped, while the answer text is stripped with ESCStr.
		// version is always the fixed text "new". Numeric getters are written through string
		// conversion.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(record.getSenderMsisdn(), null, record.getSenderEccode());
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>addChatData</METHOD>");
		String chatType = "<CHATTYPE>" + record.getChatType() + "</CHATTYPE>";
		xml.append(chatType);
		String sname = "<SENDERNAME>" + escapeText(record.getSenderName()) + "</SENDERNAME>";
		xml.append(sname);
		String sid = "<SENDERECCODE>" + record.getSenderEccode() + "</SENDERECCODE>";
		xml.append(sid);
		String smobile = "<SENDERMSISDN>" + record.getSenderMsisdn() + "</SENDERMSISDN>";
		xml.append(smobile);
		String rname = "<RECEIVERNAME>" + escapeText(record.getReceiverName()) + "</RECEIVERNAME>";
		xml.append(rname);
		String rid = "<RECEIVERECCODE>" + record.getReceiverEccode() + "</RECEIVERECCODE>";
		xml.append(rid);
		String rmobile = "<RECEIVERMSISDN>" + record.getReceiverMsisdn() + "</RECEIVERMSISDN>";
		xml.append(rmobile);
		String stime = "<SENDERTIME>" + record.getSenderTime() + "</SENDERTIME>";
		xml.append(stime);
		String content = "<CONTENT>" + ESCStr(record.getAnswer()) + "</CONTENT>";
		xml.append(content);
		String fileId = "<FILEPATH>" + record.getFilePath() + "</FILEPATH>";
		xml.append(fileId);
		String groupId = "<GROUPID>" + record.getGroupId() + "</GROUPID>";
		xml.append(groupId);
		String simgPath = "<SENDERIMGPATH>" + record.getSenderImgPath() + "</SENDERIMGPATH>";
		xml.append(simgPath);
		String rMingPath = "<RECEIVERIMGPATH>" + record.getReceiverImgPath()
				+ "</RECEIVERIMGPATH>";
		xml.append(rMingPath);
		String voiceTime = "<VOICETIME>" + record.getVoiceTime() + "</VOICETIME>";
		xml.append(voiceTime);
		String version = "<version>" + "new" + "</version>";
		xml.append(version);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		// Logs the full message through LogUtils before returning; the same string is built twice
		// by the two toString calls.
		LogUtils.logDebug(AppConfig.appName, xml.toString());
		return xml.toString();
	}

	public static String sendSms(String sessionId, String sender,
			String content, String receiverId, String receiverName,
			String auditer, long sendTime, String groupId,
			String securityKey, String phone, String eccode,
			boolean sendWithoutAudit, String auditorsId, String auditorsMSISDN) {
		// The same layout as sendTTS; only the METHOD differs. sender and receiverName are
		// entity-escaped, and content is stripped with ESCStr. sendTime is a long in decimal.
		StringBuilder xml = new StringBuilder();
		xml.append(xmlStartSign);
		xml.append(packageXmlHeader(phone, securityKey, eccode));
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>sendSms</METHOD>");
		xml.append("<SESSIONID>" + sessionId + "</SESSIONID>");
		xml.append("<SENDER>" + escapeText(sender) + "</SENDER>");
		xml.append("<CONTENT>" + XmlWrapper.ESCStr(content) + "</CONTENT>");
		xml.append("<RECEIVERMSISDN>" + receiverId + "</RECEIVERMSISDN>");
		xml.append("<RECEIVERNAME>" + escapeText(receiverName) + "</RECEIVERNAME>");
		xml.append("<AUDITER>" + auditer + "</AUDITER>");
		xml.append("<SENDTIME>" + sendTime + "</SENDTIME>");
		xml.append("<GROUPID>" + groupId + "</GROUPID>");
		// When sendWithoutAudit is true, the audit elements are left out entirely. Otherwise
		// auditorsId goes in AUDITUSERID and auditorsMSISDN in AUDITUSERNAME. Both branches close
		// BODY themselves, so a new element must go before each </BODY>.
		if (sendWithoutAudit) {
			xml.append("</BODY>");
		} else {
			xml.append("<AUDITUSERID>" + auditorsId + "</AUDITUSERID>");
			xml.append("<AUDITUSERNAME>" + auditorsMSISDN
					+ "</AUDITUSERNAME>");
			xml.append("</BODY>");
		}
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String sendTTS(String sessionId, String sender,
			String content, String receiverId, String receiverName,
			String auditer, long sendTime, String groupId,
			String securityKey, String phone, String eccode,
			boolean sendWithoutAudit, String auditorsId, String auditorsMSISDN) {
		// Mirrors sendSms field for field, with METHOD sendTTS; changes to one layout usually
		// belong in both.
		StringBuilder xml = new StringBuilder();
		xml.append(xmlStartSign);
		xml.append(packageXmlHeader(phone, securityKey, eccode));
		xml.append("<BODY>");
		xml.append("<REQSIGN>0</REQSIGN><METHOD>sendTTS</METHOD>");
		xml.append("<SESSIONID>" + sessionId + "</SESSIONID>");
		xml.append("<SENDER>" + escapeText(sender) + "</SENDER>");
		xml.append("<CONTENT>" + XmlWrapper.ESCStr(content) + "</CONTENT>");
		xml.append("<RECEIVERMSISDN>" + receiverId + "</RECEIVERMSISDN>");
		xml.append("<RECEIVERNAME>" + escapeText(receiverName) + "</RECEIVERNAME>");
		xml.append("<AUDITER>" + auditer + "</AUDITER>");
		xml.append("<SENDTIME>" + sendTime + "</SENDTIME>");
		xml.append("<GROUPID>" + groupId + "</GROUPID>");
		// Same audit rule as sendSms: audit elements appear only when sendWithoutAudit is false.
		if (sendWithoutAudit) {
			xml.append("</BODY>");
		} else {
			xml.append("<AUDITUSERID>" + auditorsId + "</AUDITUSERID>");
			xml.append("<AUDITUSERNAME>" + auditorsMSISDN
					+ "</AUDITUSERNAME>");
			xml.append("</BODY>");
		}
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 提交审核
	 * @param phone
	 * @param eccode
	 * @param MD5Code
	 * @param id
	 * @param auditflag
	 * @return
	 */
	public static String submitAuditResult(String phone, String eccode,
			String MD5Code, String id, String auditflag) {
		// msgPublicDto holds id, auditflag, eccode and msisdn in that order; auditflag is sent as
		// the caller's string.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<msgPublicDto>");
		String textId = "<id>" + id + "</id>";
		xml.append(textId);
		String flag = "<auditflag>" + auditflag + "</auditflag>";
		xml.append(flag);
		String ec = "<eccode>" + eccode + "</eccode>";
		xml.append(ec);
		String msisdn = "<msisdn>" + phone + "</msisdn>";
		xml.append(msisdn);
		xml.append("</msgPublicDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String updataFrequentWord(String wordId, String content,
			String md5Code, String phone, String eccode) {
		// tOaCommonwords holds the id and the entity-escaped content; there is no METHOD element,
		// as in addFrequentWord.
		String xml = xmlStartSign
				+ packageXmlHeader(phone, md5Code, eccode) + "<BODY>";
		xml += "<tOaCommonwords>";
		String si = "<id>" + wordId + "</id>";
		xml += si;
		String con = "<content>" + escapeText(content) + "</content>";
		xml += con;
		xml += "</tOaCommonwords>";
		xml += "</BODY>" + xmlOverSign;
		return xml;
	}

	public static String updateAvatarPath(String phone, String eccode,
			String uid, String fileId) {
		// uid is sent as MEMBERID and fileId as IMGPATH, after MSISDN and ECCODE.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("updateAvatarPath").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		xml.append(msisdn);
		String eccodeXml = "<ECCODE>" + eccode + "</ECCODE>";
		xml.append(eccodeXml);
		String memberId = "<MEMBERID>" + uid + "</MEMBERID>";
		xml.append(memberId);
		String avatarPath = "<IMGPATH>" + fileId + "</IMGPATH>";
		xml.append(avatarPath);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	public static String updateGreetingCount(String phone, String greetId,
			String greetCount, String eccode) {
		// greetCount is passed as a string and sent as given in GREETINGCOUNT; no number
		// formatting happens here.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, null, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<METHOD>").append("updateGreetingCount").append("</METHOD>");
		xml.append("<REQSIGN>0</REQSIGN>");
		String msisdn = "<MSISDN>" + phone + "</MSISDN>";
		xml.append(msisdn);
		String greetingId = "<GREETID>" + greetId + "</GREETID>";
		xml.append(greetingId);
		String greetingCount = "<GREETINGCOUNT>" + greetCount + "</GREETINGCOUNT>";
		xml.append(greetingCount);
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}

	/**
	 * 判断用户目前状态，是否封禁
	 * @param phone
	 * @param eccode
	 * @param MD5Code
	 * @return
	 */
	public static String userIsLock(String phone, String eccode, String MD5Code) {
		// Same output as lockUser for the same arguments: an ecUserDto holding only msisdn, with
		// MD5Code in the header's SECURITYKEY.
		StringBuilder xml = new StringBuilder(xmlStartSign);
		String header = packageXmlHeader(phone, MD5Code, eccode);
		xml.append(header);
		xml.append("<BODY>");
		xml.append("<ecUserDto>");
		xml.append("<msisdn>" + phone + "</msisdn>");
		xml.append("</ecUserDto>");
		xml.append("</BODY>");
		xml.append(xmlOverSign);
		return xml.toString();
	}
}
