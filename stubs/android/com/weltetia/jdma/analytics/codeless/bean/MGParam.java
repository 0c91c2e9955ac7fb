// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s MGParam: one event, its extras as JSON.
package com.weltetia.jdma.analytics.codeless.bean;

import org.json.JSONObject;

public class MGParam {

    public JSONObject extJSONObject = new JSONObject();
}
