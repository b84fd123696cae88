/* Stand-in for Vitamio's initializer: playback goes through android.media.MediaPlayer, so there are no native libraries to unpack. */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
	public static boolean initialize(Context context) {
		return true;
	}
}
