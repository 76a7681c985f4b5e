/*
 * Hosts the Cordova web app: it loads the bundled index.html and locks the screen orientation from
 * a saved preference. The static currentActivity and settings are set in onCreate and read later
 * by change(), so change() must only be called after onCreate has run. Stored orientation values
 * are 0 for unset, 1 for portrait and 2 for landscape.
 */
package com.SyriNex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.landavo.library.beep;

import org.apache.cordova.DroidGap;

public class SyriNexActivity extends DroidGap {

	public static  DroidGap currentActivity = null;
	
	static SharedPreferences settings = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init();
		currentActivity = this;
		beep.initial(this);
		settings = currentActivity.getSharedPreferences("system", Context.MODE_PRIVATE);
		int orientation = settings.getInt("orientation", 0);
		if(orientation == 0){
			// First launch: pick portrait for small screens, landscape for large ones
			DisplayMetrics dm = new DisplayMetrics();
			currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Dividing by density gives the size in dp. For example, 800x1280 pixels at density
			// 2.0 gives x=400 and y=640, which picks portrait; 1280x800 gives x=640, which meets
			// x>=550 and picks landscape.
			double x = (dm.widthPixels/dm.density);
			double y = (dm.heightPixels/dm.density);
			orientation = 1 ;
			if(y > 1000 || x >= 550) orientation = 2;
			settings.edit().putInt("orientation" , orientation ).commit();
		}
		if(orientation==1)currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		currentActivity.loadUrl("file:///android_asset/www/index.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	  /**
	   * Flips the stored value between 1 and 2, and any other value becomes 1. It then finishes
	   * the activity, so the caller must start a new one for the new orientation to take effect in
	   * onCreate.
	   */
	  public static void change(boolean bChange){
			int orientation = settings.getInt("orientation", 0);
			if(orientation==1)orientation=2;
			else orientation=1;
			settings.edit().putInt("orientation" , orientation).commit();
			currentActivity.finish();
	  }
}
