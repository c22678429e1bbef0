/*
 * Public mutable fields for a user's head image URL, mobile, nickname and description.
 */
package com.jalberia.allshareclient.entity.event;

public class ModifyUserBean {
    public String headUrl;
    public String mobile;
    public String nickname;
    public String userDesc;
}
