package com.SyriNex;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
