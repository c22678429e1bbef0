/*
 * Holds one message's title and body text as a serializable value object; both fields start null
 * and change only through their setters.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 系统消息详情
 */
public class SysMessaegBean implements Serializable {
    private String messageTitle;
    private String messageContent;

    public String getMessageTitle() { return messageTitle; }
    public void setMessageTitle(String messageTitle) { this.messageTitle = messageTitle; }
    public String getMessageContent() { return messageContent; }
    public void setMessageContent(String messageContent) { this.messageContent = messageContent; }
}
