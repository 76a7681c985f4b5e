// Stand-in for Cordova 2.x's PluginResult: a status and an optional message.
package org.apache.cordova.api;

public class PluginResult {
	public enum Status { NO_RESULT, OK, INVALID_ACTION, JSON_EXCEPTION, IO_EXCEPTION }

	public final Status status;
	public final String message;

	public PluginResult(Status status) {
		this(status, null);
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}
}
