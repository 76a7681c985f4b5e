/*
 * A Cordova plugin that picks its behaviour from the action string: play a beep, return the
 * default locale, open a send intent, flip orientation or reload by restarting SyriNexActivity, or
 * hand data to a printer. Any exception thrown inside execute is logged and reported as
 * JSON_EXCEPTION.
 */
package com.renvovia.plugins.bcc;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.SyriNex.SyriNexActivity;
import com.landavo.library.beep;
import com.landavo.library.printer;

import java.util.Locale;

import net.sourceforge.zbar.android.Camera.Scanner;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class BCC extends Plugin {
    String locale = null;
    
    public BCC(){
    	// Sets a static field on Scanner, so each new plugin instance writes the same value for
    	// all scanner users.
    	Scanner.AP_CODE = "SyriNex";
    }

	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {
		PluginResult.Status status = PluginResult.Status.OK;
		PluginResult result;
		try {
			if(action.equals("beep")){
				beep.play();
				result = new PluginResult(status);
				return result;
			}
			else if (action.equals("getLocaleName")){
				// Returns the locale's toString form, such as "en_US".
				result = new  PluginResult(status, Locale.getDefault().toString());
				return result;
			}
			else if (action.equals("eMail")){
				// NO_RESULT is returned even when args[0] is not a JSON object and no intent is
				// sent.
				result = new PluginResult(PluginResult.Status.NO_RESULT);
		    	JSONObject json = args.optJSONObject(0);
		    	if (json != null) {
		    	    String Subject = json.optString("SUBJECT");
		    	    String Text = json.optString("TEXT");
				   Intent intent = new Intent(Intent.ACTION_SEND);
				   intent.setType("text/html");
				   intent.putExtra(Intent.EXTRA_EMAIL, "");
				   intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
				   intent.putExtra(Intent.EXTRA_TEXT, Text);
				   cordova.getContext().startActivity(intent);
		    	 }
				return result;
			}
			else if (action.equals("changeOrientation")){
				// change() finishes the current activity. The new SyriNexActivity started next
				// reads the flipped value in its onCreate.
				SyriNexActivity.change(true);
				result = new PluginResult(PluginResult.Status.NO_RESULT);
				Intent intent = new Intent();
				intent.setClass(cordova.getContext(), SyriNexActivity.class);
				cordova.getContext().startActivity(intent);
				return result;
			}
			else if (action.equals("reload")){
				SyriNexActivity.currentActivity.finish();
				result = new PluginResult(PluginResult.Status.NO_RESULT);
				Intent intent = new Intent();
				intent.setClass(cordova.getContext(), SyriNexActivity.class);
				cordova.getContext().startActivity(intent);
				return result;
			}
			else if (action.equals("sendPrinter")){
				result = new PluginResult(PluginResult.Status.NO_RESULT);
				// Looper.prepare throws if this thread already has a Looper, and the catch below
				// turns that into JSON_EXCEPTION. Looper.loop blocks this call until the looper
				// quits, so the result is returned only after that.
				Looper.prepare();
				String data="";
		    	JSONObject json = args.optJSONObject(0);
		    	if (json != null) {
		    		// optString yields an empty string when "data" is absent, and data also stays
		    		// empty when args[0] is not an object.
		    		data = json.optString("data");
		    	}
		    	printer myPrint = new printer(this);
		    	myPrint.send(callbackId, "192.168.0.243", 4001, data, "", "", "HEX");
				Looper.loop();
				return result;
			}
			else  {
				result = new PluginResult(PluginResult.Status.INVALID_ACTION);
				return result;
			}
		
		} catch (Exception e) {
			// String.valueOf logs "null" rather than failing when the exception has no message.
			Log.i("Plugis BCC", String.valueOf(e.getMessage()));
			return new PluginResult(PluginResult.Status.JSON_EXCEPTION);
		}
	}

}
