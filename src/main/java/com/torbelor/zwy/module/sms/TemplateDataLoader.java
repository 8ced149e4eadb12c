/*
 * Loads one page of message templates for UpdateMoldboardDetailActivity and reports through the
 * activity's handler. It builds a request XML from the activity's page and childPosition and the
 * global app's session and user fields, then posts it. The reply is parsed with
 * TemplateDataInfoXmlParser, and each template's content is copied into a new activity.items list,
 * which MoldboardDetailHandler later hands to the adapter. Outcomes map to the what values that
 * handler reads: 1 once items is filled, 4 for a null reply or result code "1", and 3 with the
 * Exception for anything thrown.
 */
package com.torbelor.zwy.module.sms;

import com.torbelor.zwy.entity.TemplateDataInfo;
import com.torbelor.zwy.entity.TemplateDataInfoXml;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.TemplateDataInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.ArrayList;

class TemplateDataLoader implements Runnable {
    final UpdateMoldboardDetailActivity activity;

    TemplateDataLoader(UpdateMoldboardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int count = 0; // items的下标
            String firstMobile = "";
            TemplateDataInfo[] messageInfos = null;
            // page and childPosition come from the activity, so they must be set before this runs;
            // the remaining identity fields come from the global app object.
            String inputXmlString = XmlWrapper.getTemplateInfo(activity.globalApp.sessionId, activity.page,
                    1, 20, activity.childPosition, firstMobile,
                    activity.globalApp.currentUser, activity.globalApp.userPhone, activity.globalApp.userId);
            String urlString = activity.globalApp.sessionId;
            String resultData = HttpClientHelper.postXml(activity, inputXmlString,
                    urlString);
            // A null reply from postXml is reported as what 4 without parsing.
            if (resultData == null) {
                activity.handler.sendEmptyMessage(4);
                return;
            }
            TemplateDataInfoXml messageInfos2 = TemplateDataInfoXmlParser
                    .getTemplateDataInfoXmlParser().parse(
                            StringUtils.toXmlInput(resultData));
            messageInfos = messageInfos2.getTemplateDataInfos();
            // equals is called on the result code, so a reply without one throws and ends up in
            // the catch as what 3; any code other than "1" takes the copy path.
            String resultcode = messageInfos2.getResultcode();
            if (!resultcode.equals("1")) {
                // A fresh list replaces items on each load. count always equals items.size(), so
                // each add appends in reply order, e.g. three templates land at 0, 1 and 2.
                activity.items = new ArrayList<String>();
                // 获取模板记录 写入items
                for (TemplateDataInfo templateDataInfo : messageInfos) {
                    activity.items.add(count, templateDataInfo.getContent());
                    count++;
                }
                // 更新界面
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(4);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors and other failures are sent as what 3 with the exception, so the
            // handler still dismisses the progress dialog and shows a message.
            MessageUtils.sendMessage(activity.handler, 3, e);
            return;
        }
    }
}
