/*
 * Turns a body bean into an ordered string map that HttpUtil uses as query parameters.
 */
package com.uu.sdk.util.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestUtil {
    /**
     * The body's fields as request parameters; null fields are left out.
     */
    public static Map<String, String> createParams(Object body) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // fastjson drops null fields by default, which is what keeps them out; the LinkedHashMap
        // keeps the JSONObject's key order.
        JSONObject fields = (JSONObject) JSON.toJSON(body);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // Non-string values become their text, so an int 5 is stored as 5.
            params.put(field.getKey(), String.valueOf(field.getValue()));
        }
        return params;
    }
}
