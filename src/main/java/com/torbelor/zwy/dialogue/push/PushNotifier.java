/*
 * Fetches pending chat messages and office and mailbox alerts from the server as XML posts, stores
 * new chat messages in the local AppDatabase, and raises status-bar notifications.
 * syncChatMessages posts the user's eccode and phone and parses a list of SceneRecord. For each
 * message not yet stored, it creates or refreshes a conversation group, saves the message, and
 * broadcasts UI refreshes. showScheduleNotification shows a notice and hands schedule syncing to
 * ScheduleSyncTask on the shared thread pool. That task and VoiceMessageHandler reach back into
 * this object's package-visible context and messageStore fields. The three network methods catch
 * any Exception and only print it.
 */
package com.torbelor.zwy.dialogue.push;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.http.FileUploader;
import com.torbelor.zwy.http.HttpClientHelper;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.mailbox.MailboxActivity;
import com.torbelor.zwy.module.office.WorkActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;
import com.torbelor.zwy.module.schedule.c.AlarmScheduler;
import com.torbelor.zwy.service.MessageService;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.NotificationHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.xmlSAX.ChatMsgXmlParser;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.util.List;

/**
 * 推送处理控制器
 *  
 */
@SuppressLint("HandlerLeak")
public class PushNotifier {

    /**
     * Package-visible so ScheduleSyncTask can post requests with it.
     */
    Context context;

    /**
     * Package-visible; ScheduleSyncTask and VoiceMessageHandler also read and write through it.
     */
    AppDatabase messageStore;

    private NotificationHelper notificationHelper;
    
    private PersonalInfo personalInfo;
    
    /**
     * Built when this object is constructed and passed to FileUploader.downloadVoice;
     * VoiceMessageHandler acts only on messages with what == 2.
     */
    private Handler handler = new VoiceMessageHandler(this);

    /**
     * 构造方法
     * @param context
     * @param notificationHelper
     * @param messageStore
     * @param personalInfo
     */
    public PushNotifier(Context context, NotificationHelper notificationHelper,
            AppDatabase messageStore, PersonalInfo personalInfo) {
        
        // None of the four collaborators is null-checked here, yet syncChatMessages dereferences
        // personalInfo without a check.
        this.messageStore = messageStore;
        this.context = context;
        this.notificationHelper = notificationHelper;
        this.personalInfo = personalInfo;
    }

    /**
     * 语音对话消息同步
     */
    public void syncChatMessages() {
        
        // The request reuses SceneRecord fields to carry the user's eccode and phone into
        // XmlWrapper.getChatDataXml.
        SceneRecord record = new SceneRecord();
        record.setSceneCode(personalInfo.getEccode());
        record.setSceneDesc(personalInfo.getPhone());
              
        try{
            String response = HttpClientHelper.postXml(context, XmlWrapper.getChatDataXml(record), personalInfo.getSessionId());
            LogUtils.logDebug("wk", "聊天接收响应 = " + response);
            List<SceneRecord> sceneRecords = ChatMsgXmlParser.getChatMessageXmlParser().parse(StringUtils.normalizeXml(response));
      
            // A null list means nothing arrived, and the method ends without notifying.
            if(null != sceneRecords){
                for(SceneRecord msg : sceneRecords){
                    // Locks on the class object, so two syncs running at once cannot both pass the
                    // hasMessage check for the same scene id before either one saves it.
                    synchronized (PushNotifier.class) {
                        // Scene name "1" marks a message whose keyword is later downloaded as
                        // voice, so the keyword also becomes its answer.
                        if(msg.getSceneName().equals("1")) {
                            msg.setAnswer(msg.getKeyword());
                        }
                        
                        // Scene ids already stored are skipped, so a message the server sends
                        // again changes nothing.
                        if (messageStore.hasMessage(msg.getSceneId())) {
                            continue;
                        }
                        
                        /**检查群组或者是否群组已经存在*/
                        int groupId = 0;
                        // Ordinary tags find their group by name, and special tags find it by the
                        // code and description pair; -1 from either lookup means no group exists
                        // yet.
                        if(!StringUtils.isSpecialTag(msg.getTag())){
                            groupId = messageStore.getCountByName(msg.getTag());
                        }else{
                            groupId = messageStore.getCountByPair(msg.getSceneCode(), msg.getSceneDesc());
                        }
                        
                        if (groupId == -1) {
                            ChatRecord newGroup = new ChatRecord();
                            // Avatar and user name come from the personal info stored in the
                            // database, not from the message.
                            AuthInfo authInfo = messageStore.getPersonalInfo().getInfo();
                            newGroup.setName(msg.getTag());
                           
                            // The field mapping depends on the tag kind: special tags put icon
                            // URL, voice URL, description and code into title, content, answer and
                            // question; others use link, content, video and image.
                            if(StringUtils.isSpecialTag(msg.getTag())){
                                newGroup.setTitle(msg.getIconUrl());
                                newGroup.setContent(msg.getVoiceUrl());
                                newGroup.setAnswer(msg.getSceneDesc());
                                newGroup.setQuestion(msg.getSceneCode());
                            }else{
                                newGroup.setTitle(msg.getLinkUrl());
                                newGroup.setContent(msg.getContent());
                                newGroup.setAnswer(msg.getVideoUrl());
                                newGroup.setQuestion(msg.getImageUrl());
                            }
                            
                            newGroup.setKeyword(authInfo.getAvatar());
                            newGroup.setCategory(authInfo.getUserName());
                            
                            // The group's tag and url carry the current user's phone and eccode.
                            newGroup.setTag(personalInfo.getPhone());
                            newGroup.setUrl(personalInfo.getEccode());
                            
                            // Scene name "0" uses the text answer as the remark; any other value
                            // uses the score followed by a double-quote character, so a score of
                            // 12 gives 12".
                            if (msg.getSceneName().equals("0")) {
                                newGroup.setRemark(msg.getAnswer());
                            } else {
                                newGroup.setRemark(msg.getScore() + "\"");
                            }

                            newGroup.setExtra(msg.getQuestion());
                            newGroup.setTime(System.currentTimeMillis());
                            messageStore.saveDialogueSession(newGroup);
                            
                            // The new id is read back right after the insert, still inside the
                            // class lock, so this message is attached to the group just created.
                            groupId = messageStore.getLatestConversationId(); //需要获取和使用刚刚插入的数据的ID
                        } else{
                            /** 已有的聊天监组中*/
                            ChatRecord onSessionUpdate = new ChatRecord();
                            // An existing group gets a record with its id and the same field
                            // mapping, passed to removeDialogueSession; avatar, user name, tag and
                            // url are not set here.
                            onSessionUpdate.setId(groupId);
                            
                            onSessionUpdate.setName(msg.getTag());
                            
                            if(StringUtils.isSpecialTag(msg.getTag())){
                                onSessionUpdate.setTitle(msg.getIconUrl());
                                onSessionUpdate.setContent(msg.getVoiceUrl());
                                onSessionUpdate.setAnswer(msg.getSceneDesc());
                                onSessionUpdate.setQuestion(msg.getSceneCode());
                            }else{
                                onSessionUpdate.setTitle(msg.getLinkUrl());
                                onSessionUpdate.setContent(msg.getContent());
                                onSessionUpdate.setAnswer(msg.getVideoUrl());
                                onSessionUpdate.setQuestion(msg.getImageUrl());
                            }
                            
                            if (msg.getSceneName().equals("0")) {
                                onSessionUpdate.setRemark(msg.getAnswer());
                            } else {
                                onSessionUpdate.setRemark(msg.getScore() + "\"");
                            }
                            
                            onSessionUpdate.setExtra(msg.getQuestion());
                            onSessionUpdate.setTime(System.currentTimeMillis());
                            messageStore.removeDialogueSession(onSessionUpdate);
                        }
                         
                        //保存信息
                        msg.setLevel(new Short("0"));
                        // sortOrder carries the group id, and this is what links the saved message
                        // to its conversation.
                        msg.setSortOrder(groupId);
                        if(msg.getSceneName().equals("1")) {
                            msg.setAnswer(msg.getKeyword());
                            // The voice download runs with handler, which later writes the result
                            // back through updateMessageText.
                            FileUploader.downloadVoice(msg.getKeyword(), context,personalInfo,handler);
                        }
                        messageStore.saveDialogueMessage(msg);
                        
                        // When the user is viewing this group, the message is broadcast for
                        // immediate display; otherwise the group's unread count is raised.
                        if (groupId == GlobalApp.selectedIndex){
                            Intent msgIntent = new Intent();
                            msgIntent.setAction("com.torbelor.zwy.dialogue.msg.refresh");
                            msgIntent.putExtra("msg", msg);
                            context.sendBroadcast(msgIntent);
                        } else {
                            // Stored unread count plus one, so 3 unread becomes 4.
                            int counter = messageStore.getUnreadCount(groupId) + 1;
                            /** 设置信息未读标志, 未读数加1*/
                            ChatRecord ch = new ChatRecord();
                            ch.setId(groupId);
                            ch.setCount(counter);
                            messageStore.removeDialogueSession(ch);
                        }
                    
                        // Both refresh broadcasts go out once for every message saved.
                        Intent refreshList = new Intent("com.torbelor.zwy.dialogue.conversation.refresh");
                        context.sendBroadcast(refreshList); //会话界面刷新广播
                        
                        Intent summaryIntent = new Intent();
                        summaryIntent.setAction("com.torbelor.zwy.main.msgcount.refresh"); //更新聊天汇总信息
                        context.sendBroadcast(summaryIntent);
                        
                        // A notification is shown only while MessageService reports it is running;
                        // chat uses notification id 1.
                        if(MessageService.isRunning) {
                            Intent notifyIntent = new Intent(context,DialogueMainTabActivity.class);
                            // Every PendingIntent here uses request code 0 and the same flags, so equal
                            // intents to the same activity share one PendingIntent.
                            PendingIntent intent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

                            notificationHelper.showNotification(R.drawable.app_icon, "", "即时通信：", "您有新的即时信息待处理",
                                    1, intent);
                        }
                    }
                    
                }
                
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * 日程提醒通知
     */
    public void showScheduleNotification(int isDelete) {
        // The scheduler is handed to the sync task, which arms reminders with it.
        AlarmScheduler reminderNotifier = new AlarmScheduler( context);
        
        Intent scheduleIntent = new Intent(context, ScheduleMain.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, scheduleIntent, PendingIntent.FLAG_IMMUTABLE);
        
        String alertInfo = "您有一个新的日程提醒安排";
        
        // 5 means deleted, 6 means modified, and any other value falls back to the new-reminder
        // text.
        if(isDelete == 5){
            alertInfo = "您有一个日程提醒被删除";
        }else if(isDelete == 6){
            alertInfo = "您有一个日程提醒被修改";
        }

        // The notice is shown before the sync starts, whatever the sync later finds.
        notificationHelper.showNotification(R.drawable.app_icon, "", "日程提醒", alertInfo, 1, pIntent);
        
        // Schedule fetching runs on a pool thread, so this method returns without waiting.
        ThreadPoolManager.getInstance().executor.execute(new ScheduleSyncTask(this, reminderNotifier));
    }
    
    /**
     * 政务e通提醒通知，当前通知指的是oa办公
     */
    public void notifyGovernmentWork() {
        try{
            // Runs only for a phone of at least 11 characters; a null phone throws and is caught
            // below.
            if(personalInfo != null && personalInfo.getPhone().length() >= 11) {
                // Uses the same XmlWrapper builder as notifyMailbox, told apart only by the action
                // "getPushedOa".
                String response = HttpClientHelper.postXml(context, XmlWrapper.getPushedOa(personalInfo.getPhone(),personalInfo.getEccode(),"getPushedOa"),personalInfo.getSessionId());
                
                if(response != null) {
                    RespInfo respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalizeXml(response));
                    
                    // Any response code other than 0 ends the method silently.
                    if(null == respInfo || respInfo.getRespCode() == -1 || respInfo.getRespCode() != 0) {
                        return;
                    }
                    
                    Intent notifyIntent = new Intent(context, WorkActivity.class);
                    PendingIntent intent = PendingIntent.getActivity(context, 0,notifyIntent, PendingIntent.FLAG_IMMUTABLE);

                    // The server's message becomes the notification body; an empty message shows
                    // nothing. Office alerts use notification id 2.
                    if(!respInfo.getRespMessage().equals("") && MessageService.isRunning) {
                        notificationHelper.showNotification(R.drawable.app_icon, "", "政务办公：", respInfo.getRespMessage(), 2, intent);
                    }
                } //end of if
            } //end of if
        }catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 政务e通提醒通知，当前通知指的是群众信箱
     */
    public void notifyMailbox() {
        try{
            // Same phone-length guard and flow as notifyGovernmentWork.
            if(personalInfo != null && personalInfo.getPhone().length() >= 11){
                // Action "getPushedPmail" selects mailbox alerts.
                String response = HttpClientHelper.postXml(context, XmlWrapper.getPushedOa(personalInfo.getPhone(),personalInfo.getEccode(),"getPushedPmail"),personalInfo.getSessionId());
                
                if(response != null) {
                    RespInfo respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.normalizeXml(response));
                    
                    if(null == respInfo || respInfo.getRespCode() == -1 || respInfo.getRespCode() != 0) {
                        return;
                    }
                    
                    Intent notifyIntent = new Intent(context, MailboxActivity.class);
                    PendingIntent intent = PendingIntent.getActivity(context, 0,notifyIntent, PendingIntent.FLAG_IMMUTABLE);

                    // Mailbox alerts use notification id 3.
                    if(!respInfo.getRespMessage().equals("") && MessageService.isRunning) {
                        notificationHelper.showNotification(R.drawable.app_icon, "", "群众信箱：", respInfo.getRespMessage(), 3, intent);
                    }
                }//end of if
            }//end of if
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}//end of class
