/*
 * Sends XML requests to the server through HttpClientHelper and parses the replies with
 * XmlPullParserCommonUtilsV2, whose result code decides each outcome. Errors are never thrown to
 * callers; they become null or -1.
 */
package com.torbelor.zwy.personal.service;

import android.content.Context;

import com.torbelor.zwy.entity.Member;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlPullParserCommonUtilsV2;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.List;

/**
 * 此类描述的是：个人中心--通讯录--用户管理的服务器请求（成员列表、修改成员名称）
 */
public class MemberService {

	private Context context;

	public MemberService(Context context) {
		this.context = context;
	}

	/**
	 * 获取单位成员列表，失败时返回null
	 * 
	 * @param type 0首次打开，1邀请成员后重新加载
	 */
	public List getMembers(String phone, String eccode, int type) {
		try {
			// The request runs on the calling thread.
			String result = HttpClientHelper.postXml(context, XmlWrapper.getMemberListXML(phone, eccode), null);
			XmlPullParserCommonUtilsV2 parser = new XmlPullParserCommonUtilsV2();
			List members = parser.xmlPullParser(result, Member.class);
			// A non-zero server code is logged with its description and returns null, the same
			// result as an exception, so callers cannot tell the two apart.
			if (parser.mResultCode == 0) {
				return members;
			}
			LogUtils.logError("MemberService", "获取成员失败：" + parser.mResultDec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 修改成员名称，返回服务器结果码，0为成功，请求失败时返回-1
	 */
	public int updateMemberName(String phone, String eccode, int memberId, String memberName) {
		try {
			String result = HttpClientHelper.postXml(context,
					XmlWrapper.getModifyMemberNameXML(phone, eccode, memberId, memberName), null);
			XmlPullParserCommonUtilsV2 parser = new XmlPullParserCommonUtilsV2();
			// The parsed list is discarded; only the result code set while parsing is used.
			parser.xmlPullParser(result, Member.class);
			return parser.mResultCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}
