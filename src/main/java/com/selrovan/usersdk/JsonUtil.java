/*
 * Builds a YYHAccount from a JSON string, copying named fields with opt getters so absent keys
 * become empty strings or false, and keeping the whole object in otherParams. Malformed JSON is
 * swallowed and null is returned; well-formed input always yields an account.
 */
package com.selrovan.usersdk;

import com.telmevia.sdk.YYHAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static YYHAccount getYYHAccount(String json){
		YYHAccount yyhAccount = null;
		JSONObject jobj;
		try {
			jobj = new JSONObject(json);
			yyhAccount = new YYHAccount();
			yyhAccount.otherParams = jobj;
			yyhAccount.accountType = jobj.optString("account_type");
			yyhAccount.actived = jobj.optBoolean("actived");
			yyhAccount.avatarUrl = jobj.optString("acatar_url");
			yyhAccount.nickName = jobj.optString("nick_name");
			yyhAccount.openName = jobj.optString("open_name");
			yyhAccount.state = jobj.optString("state");
			yyhAccount.ticket = jobj.optString("ticket");
			yyhAccount.userId = jobj.optString("user_id");
			yyhAccount.userName = jobj.optString("user_name");
		} catch (JSONException e) {
		}
		
		return yyhAccount;
		
	}
	
}
