package com.garvira.pay.detail;

public class PageInfo
{
    private String code;
    
    private int count;
    
    private int text;
    
    /**
     * The getters cross the field names: getText returns code and getCode returns text, so callers
     * must go by return type.
     */
    public PageInfo(int text, String code, int count)
    {
        this.text = text;
        this.code = code;
        this.count = count;
    }
    
    public String getText()
    {
        return code;
    }
    
    public int getCode()
    {
        return text;
    }
    
    public int getCount()
    {
        return count;
    }
    
}
