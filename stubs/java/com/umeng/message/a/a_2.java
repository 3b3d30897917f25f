/*
 * Stand-in for the Umeng push SDK's message object (not served by any registry; its names are
 * the SDK's obfuscated ones): title n, text o and the custom payload u, read from the JSON.
 */
package com.umeng.message.a;

import org.json.JSONObject;

public class a_2 {

	public String n;
	public String o;
	public String u;

	public a_2(JSONObject json) {
		n = json.optString("title");
		o = json.optString("text");
		u = json.optString("custom");
	}
}
