// Stand-in for Cordova 2.x's DroidGap: an Activity showing a WebView, the plug-ins' cordova.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public class DroidGap extends Activity {
	public WebView appView;

	public void init() {
		appView = new WebView(this);
		setContentView(appView);
	}

	public void loadUrl(String url) {
		appView.loadUrl(url);
	}

	public Context getContext() {
		return this;
	}
}
