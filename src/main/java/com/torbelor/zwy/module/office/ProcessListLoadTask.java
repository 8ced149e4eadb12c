/*
 * Loads the workflow steps of one document for WorkProcessListActivity and appends them to
 * flowItems as string maps keyed by item name. The request is built from the activity's docId and
 * the app's session and user fields, posted as XML, then parsed. Both success and failure end with
 * message 0, which ProcessListHandler handles by hiding loadingLayout.
 */
package com.torbelor.zwy.module.office;

import com.torbelor.zwy.entity.WorkProcess;
import com.torbelor.zwy.entity.WorkProcessList;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.ContextLogger;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.WorkProcessListXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.HashMap;
import java.util.Map;

class ProcessListLoadTask implements Runnable {
    final WorkProcessListActivity activity;

    public void run() {
        try {
            String paratent = XmlWrapper.getWorkProcessList(activity.app.sessionId, activity.docId,
                    activity.app.currentUser, activity.app.userPhone, activity.app.userId);
            String result = HttpClientHelper.postXml(activity, paratent,
                    activity.app.sessionId);

            WorkProcessList workProcessList = WorkProcessListXmlParser.getWorkProcessListXmlParser()
                    .parse(StringUtils.prepareXml(result));

            // A null parse result sends no message, so the loading layout is left as it was.
            if (workProcessList != null) {
                for (WorkProcess item : workProcessList.getWorkProcesss()) {
                    // Each field turns null or the literal text "null" into an empty string: a
                    // status of "null" becomes "", while "A1" stays "A1".
                    Map<String, Object> tmpMap = new HashMap<String, Object>();
                    tmpMap.put("itemName", item.getMembername() == null || item.getMembername().equals("null") ? "" : item.getMembername());
                    tmpMap.put("itemFlowPosition", item.getDoStatus()== null || item.getDoStatus().equals("null") ? "" : item.getDoStatus());
                    tmpMap.put("itemFlowDesc", item.getContent() == null || item.getContent().equals("null") ? "" : item.getContent());
                    tmpMap.put("itemFlowStatus", item.getDescribe()== null || item.getDescribe().equals("null") ? "" : item.getDescribe());
                    tmpMap.put("itemFlowTime", item.getOverTime() == null || item.getOverTime().equals("null") ? "" : item.getOverTime());
                    // Rows are only appended; flowItems is not cleared here, so running the task
                    // twice lists each step twice.
                    activity.flowItems.add(tmpMap);
                }
                activity.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ContextLogger.logError(activity, "getEc网络异常", e);
            // Code 0 is sent on failure too, so the loading indicator is hidden either way.
            activity.handler.sendEmptyMessage(0);
        }
    }

    ProcessListLoadTask(WorkProcessListActivity workprocesslistactivity) {
        activity = workprocesslistactivity;
    }
}
