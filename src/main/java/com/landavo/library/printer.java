/*
 * Turns a hex string into bytes, writes them over one TCP connection, and reports success or the
 * exception text back to the page through the plug-in.
 */
package com.landavo.library;

import android.content.Context;
import android.os.Looper;

import java.net.Socket;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;

public class printer {
	Plugin plugin;

	public printer(Plugin plugin) {
		this.plugin = plugin;
	}

	// Sends the hex data to host (or the preference "printer"), tells the page, quits this thread's Looper.
	public void send(String callbackId, String host, int port, String data, String option1, String option2, String type) {
		PluginResult result = new PluginResult(PluginResult.Status.OK);
		try {
			// Two hex digits make each byte; an odd trailing digit is dropped, so "1B4" gives the
			// single byte 0x1B.
			byte[] bytes = new byte[data.length() / 2];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
			// The stored "printer" preference wins; the host argument is used only when none is
			// stored.
			Socket socket = new Socket(plugin.cordova.getSharedPreferences("system", Context.MODE_PRIVATE).getString("printer", host), port);
			socket.getOutputStream().write(bytes);
			socket.close();
		} catch (Exception e) {
			// Any failure, such as a bad hex digit or a refused connection, becomes an
			// IO_EXCEPTION whose message is e.toString().
			result = new PluginResult(PluginResult.Status.IO_EXCEPTION, e.toString());
		}
		plugin.sendResult(result, callbackId);
		Looper.myLooper().quit();
	}
}
