package com.telmevia.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase: the ware and the game's own order number.
 */
public class PayParam {
    public int waresId;
    public String exOrderNo;

    public JSONObject convertToJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("wares_id", waresId);
            json.put("ex_order_no", exOrderNo);
        } catch (JSONException e) {
        }
        return json;
    }
}
