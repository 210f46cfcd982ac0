/*
 * Plain account record that JsonUtil.getYYHAccount fills from the JSON strings carried in login
 * answers.
 */
package com.telmevia.sdk;

import org.json.JSONObject;

public class YYHAccount {
    public JSONObject otherParams;
    public String accountType;
    public boolean actived;
    public String avatarUrl;
    public String nickName;
    public String openName;
    public String state;
    public String ticket;
    public String userId;
    public String userName;
}
