/*
 * Loads one beep sound into a shared SoundPool and plays it; initial must run before play, which
 * uses the pool and sound id it stores.
 */
package com.landavo.library;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.landavo.zbar.R;

public class beep {
	public static SoundPool pool;
	static int sound;

	public static void initial(Context context) {
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sound = pool.load(context, R.raw.beep, 1);
	}

	public static void play() {
		pool.play(sound, 1, 1, 0, 0, 1);
	}
}
