/*
 * Performs one sync request on a pool thread. It reloads personal info, picks the last update time
 * for the user's eccode, posts an EC info list request, and reports through the manager's handler.
 * Results go out as message 8006 with a case number from 1 to 4, or as 8007 when anything throws.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

/**
 * 发出通讯录同步请求，并对返回结果解析，再发送消息通知更新UI
 */
class ContactSyncRequestTask implements Runnable {
    final ContactSyncManager syncManager;

    ContactSyncRequestTask( ContactSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    public void run() {
        syncManager.personalInfo = syncManager.model.getPersonalInfo();
        String updateTime = "0";
        // The stored time is used only when getTableCount returns exactly 1 for group_<eccode>.
        // Any other count stores "0" under the eccode and asks for everything.
        int count = syncManager.model.getTableCount("group_" + syncManager.personalInfo.getEccode());
        if (count == 1) {
            updateTime = syncManager.model.getSettingValue(syncManager.personalInfo.getEccode() + "");
        } else {
            syncManager.model.insertSetting(syncManager.personalInfo.getEccode() + "", "0");
            updateTime = "0";
        }
        try {
            String response = HttpClientHelper.postXml(
                    syncManager.context,
                    XmlWrapper.getEcInfoList("NOKEY", syncManager.personalInfo.getPhone(),
                            syncManager.personalInfo.getEccode(), updateTime), null);
            try {
                // The update time is parsed before the null check: a null response yields null,
                // and a malformed one is caught and also yields null.
                syncManager.updateTime = syncManager.parseUpdateTime(response);
            } catch (StringIndexOutOfBoundsException e) {
                syncManager.updateTime = null;
            }
            if (response == null) {
                MessageUtils.sendMessage(syncManager.handler, 8006, 1, null);
            } else {
                RespInfo result = RespInfoXmlParser.getRespInfoXmlParser()
                        .parse(StringUtils.toInputStream(response));
                // Checked in order: resultcode "1" gives case 2 with errormsg, respCode 1 gives
                // case 3 with respMessage, and respCode -1 gives case 4; any other combination
                // posts nothing.
                if (result.getResultcode().equals("1")) {
                    MessageUtils.sendMessage(syncManager.handler, 8006, 2,
                            result.getErrormsg());
                } else if (result.getRespCode() == 1) {
                    MessageUtils.sendMessage(syncManager.handler, 8006, 3,
                            result.getRespMessage());
                } else if (result.getRespCode() == -1) {
                    MessageUtils.sendMessage(syncManager.handler, 8006, 4, result
                            .getErrormsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.sendMessage(syncManager.handler, 8007, null);
        }
    }
}
