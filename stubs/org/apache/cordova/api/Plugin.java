// Stand-in for Cordova 2.x's Plugin: the base of the plug-ins that the page calls.
package org.apache.cordova.api;

import org.apache.cordova.DroidGap;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Plugin {
	public DroidGap cordova;

	public abstract PluginResult execute(String action, JSONArray args, String callbackId);

	// Hands a later result to the page on the UI thread.
	public void sendResult(PluginResult result, String callbackId) {
		String url = "javascript:cordova.callback" + (result.status == PluginResult.Status.OK ? "Success(" : "Error(")
				+ JSONObject.quote(callbackId) + "," + JSONObject.quote(result.message) + ")";
		cordova.runOnUiThread(() -> cordova.loadUrl(url));
	}
}
