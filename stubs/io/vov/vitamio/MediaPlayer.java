/*
 * Stand-in for Vitamio's MediaPlayer: only its listener interfaces. The stand-in VideoView plays through
 * android.media.MediaPlayer and there is no Vitamio player object, so the listeners get null for it.
 */
package io.vov.vitamio;

public class MediaPlayer {
	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}
}
