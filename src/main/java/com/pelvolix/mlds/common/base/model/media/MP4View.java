/*
 * Plays a URI with android.media.MediaPlayer and draws video on this SurfaceView. Setting a URI,
 * or the surface becoming available, calls openVideo, which builds a fresh player and prepares it
 * asynchronously. When preparation finishes, the private prepared listener marks the player ready
 * and applies any seek or start requested earlier. start and seekTo calls made before preparation
 * are stored in mStartWhenPrepared and mSeekWhenPrepared instead of reaching the player. When the
 * surface is destroyed, the position is saved and the player released, so the next surfaceCreated
 * reopens it and resumes from there.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * 视频播放控件：SurfaceView上显示android.media.MediaPlayer播放的视频
 */
public class MP4View extends SurfaceView {

	/** 视频尺寸变化回调 */
	public interface MySizeChangeLinstener {
		void doMyThings();
	}

	private Uri mUri;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private boolean mPrepared;
	/**
	 * Set when start is called before the player is prepared; onPrepared starts playback and
	 * clears it, and pause also clears it.
	 */
	private boolean mStartWhenPrepared;
	/**
	 * Position in ms to jump to once prepared, where 0 means no seek; getCurrentPosition also
	 * returns it while the player is not prepared.
	 */
	private int mSeekWhenPrepared;
	private int mVideoWidth;
	private int mVideoHeight;
	/**
	 * Last percent reported by the buffering listener, reset to 0 each time openVideo builds a
	 * player.
	 */
	private int mCurrentBufferPercentage;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MySizeChangeLinstener mMySizeChangeLinstener;

	public MP4View(Context context) {
		super(context);
		init();
	}

	public MP4View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MP4View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mSurfaceHolder = holder;
				// With no player yet (first show, or after surfaceDestroyed released it) one is
				// opened now; otherwise only the new surface is attached.
				if (mMediaPlayer == null) {
					openVideo();
				} else {
					mMediaPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mSurfaceHolder = null;
				// The player is released along with the surface, but its position is kept in
				// mSeekWhenPrepared so reopening in surfaceCreated resumes there.
				stopPlaybackAndCanCoutinue();
			}
		});
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** 没有画面的播放（音频）不需要等待Surface */
	boolean needSurface() {
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only when the spec is UNSPECIFIED; under AT_MOST or
		// EXACTLY the parent's size wins.
		setMeasuredDimension(getDefaultSize(mVideoWidth, widthMeasureSpec),
				getDefaultSize(mVideoHeight, heightMeasureSpec));
	}

	/** 设置显示区域的大小 */
	public void setVideoScale(int width, int height) {
		// The view must already have layout params from a parent, or lp is null; the surface
		// buffer is fixed to the same size.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
		getHolder().setFixedSize(width, height);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// A new source drops any pending seek from the previous one, while a queued start is kept.
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/** 按当前地址重新打开播放器 */
	public void openVideo() {
		// Video waits for surfaceCreated to call back here; MP3View skips that wait because its
		// needSurface is false.
		if (mUri == null || (needSurface() && mSurfaceHolder == null)) {
			return;
		}
		// The previous player is reset and released first and mPrepared cleared, so callbacks and
		// state from the old source end here.
		release();
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mCurrentBufferPercentage = 0;
			mMediaPlayer.setDataSource(getContext(), mUri);
			// Null for audio-only use, in which case no display or screen-on flag is set.
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
				mMediaPlayer.setScreenOnWhilePlaying(true);
			}
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Returns at once; mPreparedListener runs when the source is ready.
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// Setup failures such as a bad URI are reported through the same error path as player
			// errors, with extra 0.
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
	}

	public void stopPlayback() {
		// stop is only called on a prepared player; an unprepared one is just released.
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.stop();
		}
		release();
		// Cancels a queued start so a later reopen does not begin playing by itself.
		mStartWhenPrepared = false;
	}

	/** 停止播放并记下位置，重新打开时从该位置继续 */
	public void stopPlaybackAndCanCoutinue() {
		if (mMediaPlayer != null && mPrepared) {
			// Only a prepared player has a real position; otherwise any pending seek already
			// stored is kept.
			mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
		}
		stopPlayback();
	}

	public void start() {
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.start();
		} else {
			// The start is queued; if no player exists, one is opened, which may still wait for a
			// surface.
			mStartWhenPrepared = true;
			if (mMediaPlayer == null) {
				openVideo();
			}
		}
	}

	public void pause() {
		if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		mStartWhenPrepared = false;
	}

	public int getDuration() {
		// -1 signals an unknown duration while no prepared player exists.
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		// Before preparation this reports the pending seek target, e.g. 42000 after seekTo(42000).
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
	}

	public void seekTo(int msec) {
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.seekTo(msec);
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
	}

	public int getBufferPercentage() {
		return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		mMySizeChangeLinstener = l;
	}

	private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// The outer listener runs after size and mPrepared are set but before the pending seek
			// and start are applied.
			mPrepared = true;
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mp);
			}
			// A stored position is applied once and reset to 0, so a later prepare starts from the
			// beginning unless a new seek is recorded.
			if (mSeekWhenPrepared != 0) {
				mp.seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = 0;
			}
			if (mStartWhenPrepared) {
				mp.start();
				mStartWhenPrepared = false;
			}
		}
	};

	private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = width;
			mVideoHeight = height;
			// A zero width or height is skipped so the surface buffer is only fixed to real
			// dimensions.
			if (width != 0 && height != 0) {
				getHolder().setFixedSize(width, height);
			}
			if (mMySizeChangeLinstener != null) {
				mMySizeChangeLinstener.doMyThings();
			}
		}
	};

	private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mp);
			}
		}
	};

	private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// When MediaPlayer calls this, returning false (including when no outer listener is
			// set) makes it go on to call the completion listener.
			return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
		}
	};

	private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mCurrentBufferPercentage = percent;
		}
	};
}
