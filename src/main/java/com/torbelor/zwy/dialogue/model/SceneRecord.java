/*
 * Serializable bean for one scene entry: twenty-three private fields of String, Long, Integer and
 * Short, each set through its own setter. Beside the plain getters, a second set of readers
 * returns the same fields under other names. Both sets read the same storage, so one setter call
 * changes two getters at once. For example, setVoiceUrl("v") makes both getVoiceUrl() and
 * getSenderName() return "v". Nothing is copied or converted along the way, and every field stays
 * null until it is set.
 */
package com.torbelor.zwy.dialogue.model;

import java.io.Serializable;

public class SceneRecord
        implements Serializable
{
    private String sceneId;
    private String sceneName;
    private String sceneCode;
    private String sceneDesc;
    private String question;
    private String answer;
    private String keyword;
    private String tag;
    private String summary;
    private String title;
    private String content;
    private String linkUrl;
    private String imageUrl;
    private String remark;
    private String videoUrl;
    private String extra;
    /**
     * Boxed types for time, duration, level, score and sortOrder keep "not set" (null) apart from
     * zero.
     */
    private Long time;
    private Integer duration;
    private Short level;
    private Integer score;
    private Integer sortOrder;
    private String voiceUrl;
    private String iconUrl;

    public String getSceneId()
    {
        return this.sceneId;
    }

    public void setDuration(Integer paramInteger)
    {
        this.duration = paramInteger;
    }

    public void setTime(Long paramLong)
    {
        this.time = paramLong;
    }

    public void setLevel(Short paramShort)
    {
        this.level = paramShort;
    }

    public void setSceneId(String paramString)
    {
        this.sceneId = paramString;
    }

    public String getSceneName()
    {
        return this.sceneName;
    }

    public void setScore(Integer paramInteger)
    {
        this.score = paramInteger;
    }

    public void setSceneName(String paramString)
    {
        this.sceneName = paramString;
    }

    public String getSceneCode()
    {
        return this.sceneCode;
    }

    public void setSortOrder(Integer paramInteger)
    {
        this.sortOrder = paramInteger;
    }

    public void setSceneCode(String paramString)
    {
        this.sceneCode = paramString;
    }

    public String getSceneDesc()
    {
        return this.sceneDesc;
    }

    public void setSceneDesc(String paramString)
    {
        this.sceneDesc = paramString;
    }

    public String getQuestion()
    {
        return this.question;
    }

    public void setQuestion(String paramString)
    {
        this.question = paramString;
    }

    public String getAnswer()
    {
        return this.answer;
    }

    public void setAnswer(String paramString)
    {
        this.answer = paramString;
    }

    public String getKeyword()
    {
        return this.keyword;
    }

    public void setKeyword(String paramString)
    {
        this.keyword = paramString;
    }

    public String getTag()
    {
        return this.tag;
    }

    public void setTag(String paramString)
    {
        this.tag = paramString;
    }

    public String getSummary()
    {
        return this.summary;
    }

    public void setSummary(String paramString)
    {
        this.summary = paramString;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String paramString)
    {
        this.title = paramString;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String paramString)
    {
        this.content = paramString;
    }

    public String getLinkUrl()
    {
        return this.linkUrl;
    }

    public void setLinkUrl(String paramString)
    {
        this.linkUrl = paramString;
    }

    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public void setImageUrl(String paramString)
    {
        this.imageUrl = paramString;
    }

    public String getVideoUrl()
    {
        return this.videoUrl;
    }

    public void setRemark(String paramString)
    {
        this.remark = paramString;
    }

    public String getExtra()
    {
        return this.extra;
    }

    public void setVideoUrl(String paramString)
    {
        this.videoUrl = paramString;
    }

    public Long getTime()
    {
        return this.time;
    }

    public void setExtra(String paramString)
    {
        this.extra = paramString;
    }

    public Short getLevel()
    {
        return this.level;
    }

    public void setVoiceUrl(String paramString)
    {
        this.voiceUrl = paramString;
    }

    public Integer getDuration()
    {
        return this.duration;
    }

    public Integer getScore()
    {
        return this.score;
    }

    public Integer getSortOrder()
    {
        return this.sortOrder;
    }

    public String getVoiceUrl()
    {
        return this.voiceUrl;
    }

    public String getIconUrl()
    {
        return this.iconUrl;
    }

    public void setIconUrl(String paramString)
    {
        this.iconUrl = paramString;
    }

    // 以下按聊天消息字段命名的读取方法，供 XmlWrapper 组装请求（字段对应见 ChatMessageXMLHandler）
    public String getChatType()
    {
        // Chat type is stored in sceneName, so setSceneName also decides this value.
        return this.sceneName;
    }

    public String getSenderEccode()
    {
        // The sender code shares storage with sceneCode.
        return this.sceneCode;
    }

    public String getSenderMsisdn()
    {
        // The sender number is kept in sceneDesc, so setSceneDesc fills it.
        return this.sceneDesc;
    }

    public String getSenderName()
    {
        // The sender name comes from voiceUrl; setVoiceUrl writes it.
        return this.voiceUrl;
    }

    public String getSenderTime()
    {
        // The send time is held as a String in question, not in the Long time field, so getTime()
        // and this reader can differ.
        return this.question;
    }

    public String getSenderImgPath()
    {
        // The sender image path shares iconUrl with getIconUrl.
        return this.iconUrl;
    }

    public String getReceiverName()
    {
        // The receiver name is stored in content, so setContent writes it.
        return this.content;
    }

    public String getReceiverEccode()
    {
        // The receiver code lives in imageUrl and changes with setImageUrl.
        return this.imageUrl;
    }

    public String getReceiverMsisdn()
    {
        // The receiver number is read from videoUrl.
        return this.videoUrl;
    }

    public String getReceiverImgPath()
    {
        // The receiver image path shares linkUrl with getLinkUrl.
        return this.linkUrl;
    }

    public String getFilePath()
    {
        // The file path is the keyword field; setKeyword writes it.
        return this.keyword;
    }

    public String getGroupId()
    {
        // The group id is the tag field, so setTag changes it too.
        return this.tag;
    }

    public Integer getVoiceTime()
    {
        // The voice time is the Integer score; it stays null until setScore is called.
        return this.score;
    }
}
