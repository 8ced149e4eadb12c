/*
 * Holds one chat entry as a plain bean: an Integer id, a Long time, an Integer count and eleven
 * String fields. Each field is read and written only through its own getter and setter, and no
 * setter checks or changes its argument. Every field is a reference type, so each getter returns
 * null until its setter has been called.
 */
package com.torbelor.zwy.dialogue.model;

public class ChatRecord
{
    /**
     * Integer rather than int, so an entry that has not been given an id reports null instead of
     * 0.
     */
    private Integer id;
    private String name;
    private String title;
    private String question;
    private String answer;
    private String category;
    private String keyword;
    private String content;
    private String extra;
    private String remark;
    private String tag;
    private String url;
    /**
     * Long rather than long; setTime(null) stores null, and getTime then returns null, so callers
     * that unbox it must check first.
     */
    private Long time;
    /**
     * Like time, a boxed number that stays null until setCount is called; nothing here increments
     * it, so any counting happens in the caller.
     */
    private Integer count;

    public Integer getId()
    {
        return this.id;
    }

    public void setId(Integer paramInteger)
    {
        this.id = paramInteger;
    }

    public void setTime(Long paramLong)
    {
        this.time = paramLong;
    }

    public void setName(String paramString)
    {
        this.name = paramString;
    }

    public String getName()
    {
        return this.name;
    }

    public void setCount(Integer paramInteger)
    {
        this.count = paramInteger;
    }

    public void setTitle(String paramString)
    {
        this.title = paramString;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setQuestion(String paramString)
    {
        this.question = paramString;
    }

    public String getQuestion()
    {
        return this.question;
    }

    public void setAnswer(String paramString)
    {
        this.answer = paramString;
    }

    public String getAnswer()
    {
        return this.answer;
    }

    public void setCategory(String paramString)
    {
        this.category = paramString;
    }

    public String getCategory()
    {
        return this.category;
    }

    public void setKeyword(String paramString)
    {
        this.keyword = paramString;
    }

    public String getKeyword()
    {
        return this.keyword;
    }

    public void setContent(String paramString)
    {
        this.content = paramString;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setExtra(String paramString)
    {
        this.extra = paramString;
    }

    public String getExtra()
    {
        return this.extra;
    }

    public void setRemark(String paramString)
    {
        this.remark = paramString;
    }

    public String getRemark()
    {
        return this.remark;
    }

    public void setTag(String paramString)
    {
        this.tag = paramString;
    }

    public String getTag()
    {
        return this.tag;
    }

    public void setUrl(String paramString)
    {
        this.url = paramString;
    }

    public String getUrl()
    {
        return this.url;
    }

    public Long getTime()
    {
        return this.time;
    }

    public Integer getCount()
    {
        return this.count;
    }
}
