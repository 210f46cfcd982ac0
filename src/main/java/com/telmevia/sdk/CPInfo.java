/*
 * Holds the game's app id and key and turns them into JSON under app_id and app_key, which the
 * tests find in the framework's cpinfo extra.
 */
package com.telmevia.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's identity with the framework.
 */
public class CPInfo {
    public String appId;
    public String appKey;

    public JSONObject convertToJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", appId);
            json.put("app_key", appKey);
        } catch (JSONException e) {
        }
        return json;
    }
}
