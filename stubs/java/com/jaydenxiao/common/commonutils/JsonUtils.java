// Small replacement for the jaydenxiao common library's JsonUtils, written from this app's calls.
package com.jaydenxiao.common.commonutils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    // The value under key as text (nested objects/arrays as JSON text); null if absent or bad JSON.
    public static String getValue(String json, String key) {
        if (json == null || key == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has(key) || object.isNull(key)) {
                return null;
            }
            return object.get(key).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
