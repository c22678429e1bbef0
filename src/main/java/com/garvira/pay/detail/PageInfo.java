package com.garvira.pay.detail;

/**
 * Holds an icon resource id, a display name and a channel number. They are set once by the
 * constructor and can only be read back through the getters.
 */
public class PageInfo
{
    private String name;
    
    private int channel;
    
    private int iconRes;
    
    public PageInfo(int iconRes, String name, int channel)
    {
        this.iconRes = iconRes;
        this.name = name;
        this.channel = channel;
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getIconRes()
    {
        return iconRes;
    }
    
    public int getChannel()
    {
        return channel;
    }
    
}
