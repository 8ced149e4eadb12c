package com.torbelor.zwy.utils;

/**
 * 公告消息类型
 *
 */
public final class MessageTypeKeys {
    /**
     * 已读条数
     */
    public static String hasReadItemTable = "hasreaditemtable";
    /**
     * 政府公告
     */
    public static String govNotice = "zhengfugonggao";
    /**
     * 待办公文
     */
    public static String pendingDocument = "daibangongwen";
    /**
     * 已办公文
     */
    public static String doneDocument = "yibangongwen";
    /**
     * 待审公文
     */
    public static String pendingApproval = "daishengongwen";
    /**
     * 已审公文
     */
    public static String approvedDocument = "yishengongwen";
    /**
     * 热点新闻
     */
    public static String hotNews = "redianxinwen";

    /**
     * 经典笑话
     */
    public static String classicJokes = "jingdianxiaohua";
    /**
     * 已办件
     */
    public static String handledItem = "yijianbanli";
    /**
     * 已审批件
     */
    public static String approvedItem = "yijianshenpi";

    /**
     * 待审批事项消息Key
     */
    public static String waitForAuditMsg = "waitForAuditMsg";

    /**
     * 已审批事项消息Key
     */
    public static String alreadyAuditedMsg = "alreadyAuditedMsg";

    /**
     * 消息记录消息Key
     */
    public static String msgRecord = "msgRecord";
}
