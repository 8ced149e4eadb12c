/*
 * Loads the template types for the host activity's current page and rebuilds them into a two-level
 * tree of groups and children stored on the host. It writes templateXml, templateTypes, groups and
 * children directly into the host's fields, then signals the host handler. Message 1 means the
 * tree is ready, 4 means no response or a result code of "1", and 3 carries the thrown exception.
 * The handler reads the fields only after message 1, and they are always written before that
 * message is sent.
 */
package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.entity.TemplateTypeInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.TemplateTypeInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;

class LoadTemplateTypesRunnable implements Runnable {
	LoadTemplateTypesRunnable(final UpdateMoldboardActivity host) {
		this.host = host;
	}
	
	final UpdateMoldboardActivity host;
	@Override
	public void run() {
		try {
			final String templateInfoList = HttpClientHelper.postXml(host, XmlWrapper.queryTemplateTypeInfo(host.globalApp.sessionId, host.pageNum, 
					host.globalApp.currentUser, host.globalApp.userPhone, host.globalApp.userId), host.globalApp.sessionId);
			LogUtils.logVerbose("QLM","信息发布模板返回 = " + templateInfoList);
			if (templateInfoList == null) {
				host.handler.sendEmptyMessage(4);
				return;
			} else {
				host.templateXml = TemplateTypeInfoXmlParser.getTemplateTypeInfoXmlParser().
						parse(StringUtils.normalize(templateInfoList));
				host.templateTypes = host.templateXml.getTemplateTypeInfos();
			}
			
			// A result code of "1" takes the failure path (message 4); every other code is treated
			// as success.
			if (!host.templateXml.getResultcode().equals("1")) {
				host.groups = new ArrayList<TemplateTypeInfo>();
				for (TemplateTypeInfo templateType : host.templateTypes) {
					// Top-level groups are the types whose parentid is "-1".
					if (templateType.getParentid().equals("-1")) {
						host.groups.add(templateType);
					}
				}
				
				host.children = new ArrayList<ArrayList<TemplateTypeInfo>>();
				// For each group, this collects every type whose parentid equals that group's
				// templateid, so children.get(i) always lines up with groups.get(i); for example,
				// a group with templateid "7" gathers all types with parentid "7", and an empty
				// list is added when it has none.
				for (TemplateTypeInfo group : host.groups) {
					ArrayList<TemplateTypeInfo> child = new ArrayList<TemplateTypeInfo>();
					for (TemplateTypeInfo templateType : host.templateTypes) {
						if (group.getTemplateid().equals(templateType.getParentid())) {
							child.add(templateType);
						}
					}
					host.children.add(child);
				}
				host.handler.sendEmptyMessage(1);
			} else {
				host.handler.sendEmptyMessage(4);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			MessageUtils.sendMessage(host.handler, 3, e);
		}
	}
}
