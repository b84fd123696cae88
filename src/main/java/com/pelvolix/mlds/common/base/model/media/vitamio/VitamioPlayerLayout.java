/*
 * Embeds a Vitamio VideoView under inflated overlays (control bar, MP3 artwork, title bar and play
 * button) to play one audio or video item and report study time. startViewPlay builds a fresh
 * player and starts loading. onPrepared then either offers to resume from a saved point or plays
 * from zero, starts a 100 ms progress loop on myHandler and starts a one-second Timer that counts
 * into studentTime through handler. Flags such as isCanClickable, isFullScreen, isShowLastTime and
 * the static isPlayVedioNow are shared across callbacks and gate what each one does. The host must
 * forward onResume, onPause, onDestroy and every orientation change to this view.
 */
package com.pelvolix.mlds.common.base.model.media.vitamio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.VedioDatasBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MySizeChangeLinstener;
import io.vov.vitamio.widget.VideoView;

import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VitamioPlayerLayout extends FrameLayout implements
		View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

	public static final int CONNECT_NET = 1;
	public static final int DISCONNECT_NET = 0;

	/**
	 * Delay in milliseconds before a shown controller is hidden again through a HIDE_CONTROLER
	 * message.
	 */
	private static final int TIME = 6868;

	/**
	 * Counts elapsed study seconds: the TimerTask started in onPrepared posts a what==1 message
	 * here every 1000 ms, and studentTime is incremented on this handler's thread rather than on
	 * the timer's background thread. This handler is separate from myHandler, so its code 1 does
	 * not clash with HIDE_CONTROLER.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					studentTime++;
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	public VitamioPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is only inflated and initialised when the host is a SimpleActivity. With any
		// other context the view fields stay null, so every other method expects a SimpleActivity
		// host.
		if (context instanceof SimpleActivity) {
			activity = (SimpleActivity) context;
			mInflater = LayoutInflater.from(context);
			mInflater.inflate(R.layout.media_palyview_mp4_new, this, true);

			virtualBarHeigh = PhoneUtils.getVirtualBarHeigh(activity);
			initView();
		}
	}

	public void setDefaultImg(String url, String type) {
		// imageType is kept for later fallbacks in startViewPlay and resetVedioView, which pick
		// default_course when it equals "course" ignoring case and default_route otherwise.
		imageType = type;
		if (!StringUtils.isEmpty(url)) {
			try {
				// If loading the URL image throws, the catch below uses a blurred bundled drawable
				// instead. An empty URL goes straight to that drawable.
				videoView.setBackgroundDrawable(ImageViewUtils.setBackground(url));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bittemp = BitmapFactory.decodeResource(this.getResources(),
						"course".equalsIgnoreCase(type) ? R.drawable.default_course : R.drawable.default_route);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bittemp));
			}
		} else {
			Bitmap bittemp = BitmapFactory.decodeResource(this.getResources(),
					"course".equalsIgnoreCase(type) ? R.drawable.default_course : R.drawable.default_route);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bittemp));
		}
	}

	/**
	 * 加载控件
	 */
	private void initView() {
		// The VideoView is built in code and added at index 0 so that it draws beneath every
		// inflated overlay, because FrameLayout draws later children on top.
		ll_pop_view = (LinearLayout) findViewById(R.id.ll_pop_view);
		ll_pop_view_open = (LinearLayout) findViewById(R.id.ll_pop_view_open);
		videoView = new VideoView(activity);
		videoView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_bg_play_default));
		videoViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 203));
		videoViewParams.gravity = Gravity.CENTER;
		videoView.setLayoutParams(videoViewParams);
		addView(videoView, 0);

		mp3View = (RelativeLayout) findViewById(R.id.mp3View);
		playLogo = (GifView) findViewById(R.id.playLogo);
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);
		playViewImg = findViewById(R.id.playViewImg);
		controlView = findViewById(R.id.controlView);
		mediaBackView = findViewById(R.id.mediaBackView);
		mediaBackView.findViewById(R.id.media_back).setOnClickListener(this);
		media_title = (TextView) mediaBackView.findViewById(R.id.media_title);

		total_time = (TextView) controlView.findViewById(R.id.total_time);
		play_time = (TextView) controlView.findViewById(R.id.play_time);
		video_start_btn = (ImageButton) controlView.findViewById(R.id.video_start_btn);
		openFullScreenBtn = controlView.findViewById(R.id.video_fullscreen_btn);
		seekbar = (SeekBar) controlView.findViewById(R.id.seekbar);

		playLogo.setGifImage(R.drawable.mp3logo_play);
		playLogoStop.setGifImage(R.drawable.mp3logo_stop);
		playViewImg.setOnClickListener(this);
		video_start_btn.setOnClickListener(this);
		openFullScreenBtn.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);


		// Double tap re-applies the scale for the current orientation. Single tap toggles the
		// controller and schedules it to hide when it was just shown. Long press restarts the hide
		// delay if the controller is showing, or shows it without scheduling a hide.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent ev) {
						setVideoScale();
						if (isControllerShow)
							showController();
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (!isControllerShow) {
							showController();
							hideControllerDelay();
						} else {
							cancelDelayHide();
							hideController();
						}
						return true;
					}

					@Override
					public void onLongPress(MotionEvent e) {
						if (isControllerShow) {
							cancelDelayHide();
							hideControllerDelay();
						} else {
							cancelDelayHide();
							showController();
						}
					}

				});

		// Portrait size is the screen width at 16:9. For example, width 1080 gives a height of
		// 1080*9/16 = 607.5, cut to 607.
		if (poritVideoWidth == 0 || poritVideoHeight == 0) {
			poritVideoWidth = PhoneUtils.getScreenWidth(activity);
			poritVideoHeight = (int) (poritVideoWidth * 9f / 16f);
		}
		// An empty listener makes the control bar consume its own taps, so they do not reach
		// onTouchEvent and its gesture detector.
		controlView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 消费点击事件
			}
		});
		initVideoView();
		FrameLayout.LayoutParams playLogoParmas = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
		// The popup area is 5/7 of the screen width and as tall as the portrait video. For
		// example, 1050 px gives 750 px.
		playLogoParmas.width = (PhoneUtils.getScreenWidth(activity) * 5 / 7);
		playLogoParmas.height = poritVideoHeight;
		ll_pop_view.setLayoutParams(playLogoParmas);
	}

	/**
	 * Must run for every new VideoView, because startViewPlay replaces the instance and the
	 * listeners belong to the old one.
	 */
	private void initVideoView() {

		videoView.setOnErrorListener(this);
		videoView.setMySizeChangeLinstener(new MySizeChangeLinstener() {
			 @Override
			public void doMyThings() {
				 setVideoScale();
			}
		 });
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setVideoScale((int) poritVideoWidth, (int) poritVideoHeight);

	}

	/**
	 * 开始播放
	 */
	public void startViewPlay(VedioDatasBean datasBean, String VedioType, String defaultImgUrl) {
		// Each call discards the previous VideoView and inserts a new one at index 0 with the
		// shared layout params, so no listener or state carries over from the last item.
		activityPause = false;
		controlView.setVisibility(View.VISIBLE);
		removeView(videoView);
		videoView = new VideoView(activity);
		videoView.setLayoutParams(videoViewParams);
		addView(videoView, 0);
		initVideoView();
		if (VedioType.equals(MP3TYPE)) {
			if (!StringUtils.isEmpty(defaultImgUrl)) {
				try {
					videoView.setBackgroundDrawable(ImageViewUtils.setBackground(defaultImgUrl));
				} catch (Exception e) {
					e.printStackTrace();
					Bitmap bittemp = BitmapFactory.decodeResource(this.getResources(),
							"course".equalsIgnoreCase(imageType) ? R.drawable.default_course : R.drawable.default_route);
					videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bittemp));
				}
			} else {
				Bitmap bittemp = BitmapFactory.decodeResource(this.getResources(),
						"course".equalsIgnoreCase(imageType) ? R.drawable.default_course : R.drawable.default_route);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bittemp));
			}
			mp3View.setVisibility(View.VISIBLE);
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the button's space in the control bar while hiding
			// it for audio.
			openFullScreenBtn.setVisibility(View.INVISIBLE);

		} else {
			videoView.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
			mp3View.setVisibility(View.GONE);
			openFullScreenBtn.setVisibility(View.VISIBLE);
		}

		mediaPlayBean = datasBean.getMediaPlayBean();
		media_title.setText(mediaPlayBean.getMediaTitle());

		String suspenddata = mediaPlayBean.getSuspenddata();

		// The saved point arrives in seconds and is turned into a millisecond string. For example,
		// "12.5" becomes 12500.0 and then "12500". If parsing fails, the string is left unchanged,
		// the second parse below also fails, and playTime stays 0.
		try {
			double playTime = Double.parseDouble(suspenddata) * 1000;
			suspenddata = ((long) playTime) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayTime = TimeUtil.switchTime(suspenddata);

		double douSuspenddata = 0;
		try {
			douSuspenddata = Double.parseDouble(suspenddata);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// playTime is the resume point in milliseconds. onPrepared offers to resume only when it
		// is at least 1000.
		playTime = (int) douSuspenddata;

		Uri uri = Uri.parse(mediaPlayBean.getMideaUrl());
		if (uri != null) {
			// The header overload is used only when the header map is non-null. isOnline enables
			// seeking and the buffer display.
			Map<String, String> map = HttpURLConnectionUtils.addHeaderMediaPlay();
			if (map != null)
				videoView.setVideoURI(uri, map);
			else
				videoView.setVideoURI(uri);
			isOnline = true;
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
		}
		isCarchLoad = datasBean.isCarchLoad();
		if (!isCarchLoad) {
		}

		// Start of this session in epoch seconds, exposed through getInTime.
		inTime = System.currentTimeMillis() / 1000;
		startPlay();

		if (!VedioType.equals(MP3TYPE)) {
			// Video requests landscape by clicking the fullscreen button. That click is inside
			// onClick's isCanClickable gate, so with clicks disabled nothing happens.
			openFullScreenBtn.performClick();
		}
	}


	public void onResume() {
		// Playback is restored only when the static isPlayVedioNow is set. It seeks to playedTime,
		// the position saved by onPause, before resuming.
		isPaused = false;
		if (isPlayVedioNow) {
			if (!isChangedVideo) {
				videoView.seekTo(playedTime);
				videoView.resume();
				setMP3ViewStart();
			} else {
				isChangedVideo = false;
			}
			if (videoView.isPlaying()) {
				video_start_btn.setImageResource(R.drawable.player_off);
				hideControllerDelay();
			}
		}
	}

	private void startPlay() {
		// Each new item starts in the non-fullscreen state. onConfigurationChanged flips it from
		// here.
		isFullScreen = false;
		if (!isChangedVideo) {
			// playedTime holds the position saved by the last onPause, or 0 if none has happened
			// yet.
			videoView.seekTo((long) playedTime);
			videoView.start();
			playViewImg.setVisibility(View.GONE);
			video_start_btn.setImageResource(R.drawable.player_off);
		} else {
			isChangedVideo = false;
		}

		if (videoView.isPlaying()) {
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			hideControllerDelay();
		}

	}

	//手势放这里来实现
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Gestures are only handled while clicks are enabled. Events the detector does not consume
		// are passed to the host activity's onTouchEvent.
		if (isCanClickable) {
			boolean isTouch = mGestureDetector.onTouchEvent(event);
			if (!isTouch) {
				return activity.onTouchEvent(event);
			} else {
				return isTouch;
			}
		} else {
			return super.onTouchEvent(event);
		}

	}

	/**配置改变时改变视频*/
	public void onConfigurationChanged(int newConfig) {

		// Takes a Configuration.ORIENTATION_* value. isFullScreen is flipped on every call
		// whatever that value is, so the host must call this exactly once per real orientation
		// change to keep it in step with isChangeScreen.
		if (newConfig == Configuration.ORIENTATION_PORTRAIT) {
			isChangeScreen = false;
		}
		if (newConfig == Configuration.ORIENTATION_LANDSCAPE) {
			isChangeScreen = true;
		}
		isFullScreen = isFullScreen ? false : true;
		setVideoScale();
		cancelDelayHide();
		showController();
		hideControllerDelay();
	}

	/**活动暂停时*/
	public void onPause() {
		// activityPause makes onPrepared return early if loading finishes while the host is
		// paused. The current position is saved for onResume.
		activityPause = true;
		playedTime = (int) videoView.getCurrentPosition();
		videoView.pause();
		video_start_btn.setImageResource(R.drawable.player_play);
		playViewImg.setVisibility(View.VISIBLE);
	}

	public void onDestroy() {
		isExitActivity = true;
		// Stops the progress loop and pending hides so that neither touches the player after
		// teardown. playList is static, so clearing it affects every instance.
		myHandler.removeMessages(PROGRESS_CHANGED);

		myHandler.removeMessages(HIDE_CONTROLER);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (videoView.isPlaying())
			videoView.stopPlayback();
		playList.clear();
	}

	private void showController() {
		controlView.setVisibility(View.VISIBLE);
		// The back/title bar only appears in fullscreen.
		mediaBackView.setVisibility(isFullScreen ? VISIBLE : GONE);
		isControllerShow = true;
	}

	/** 取消 隐藏 控制器 */
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/** 延迟隐藏 控制器 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	/** 隐藏 控制器 */
	private void hideController() {
		// The isCanClickable check governs the whole if/else. Outside fullscreen the bar stays
		// visible so the progress can still be dragged, while the back bar is always hidden.
		if (isCanClickable) // 进度需要拖动显示出来
			if (isFullScreen) {
				controlView.setVisibility(View.GONE);
			} else {
				controlView.setVisibility(View.VISIBLE);
			}
		mediaBackView.setVisibility(View.GONE);
		isControllerShow = false;
	}

	/**
	 * Portrait restores the window flags and the 16:9 size. Landscape makes the window fullscreen
	 * and sizes the video to the display width minus the virtual bar, by the display height. For
	 * example, 2340x1080 with a 126 px bar gives 2214x1080.
	 */
	private void setVideoScale() {

		// 不需要旋转屏幕时
		if (!isChangeScreen) { // 竖屏时
			changeNoFullScreen();
			if (poritVideoWidth == 0 || poritVideoHeight == 0) {
				poritVideoWidth = PhoneUtils.getScreenWidth(activity);
				poritVideoHeight = (int) (poritVideoWidth * 9f / 16f);
			}
			// 调整视频模式到最合适的显示模式
			videoView.setVideoScale((int) poritVideoWidth, (int) poritVideoHeight);
			FrameLayout.LayoutParams playLogoParmas = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
			playLogoParmas.width = PhoneUtils.getScreenWidth(activity) * 5 / 7;
			playLogoParmas.height = poritVideoHeight;
			ll_pop_view.setLayoutParams(playLogoParmas);
		} else {
			changeFullScreen();
			float videoWidth = videoView.getVideoWidth();
			float videoHeight = videoView.getVideoHeight();

			Display currentDisplay = activity.getWindowManager().getDefaultDisplay();
			float dw = currentDisplay.getWidth() - virtualBarHeigh;
			float dh = currentDisplay.getHeight();

			videoView.setVideoScale((int) dw, (int) dh);
			FrameLayout.LayoutParams playLogoParmas = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
			playLogoParmas.width = activity.getWindowManager().getDefaultDisplay().getWidth() * 5 / 7;
			playLogoParmas.height = (int) dh;
			ll_pop_view.setLayoutParams(playLogoParmas);
		}
	}

	private void setPopScale(int other, int type) {
		FrameLayout.LayoutParams playLogoParmas = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
		playLogoParmas.width = other / 2;
		playLogoParmas.height = type;
		ll_pop_view.setLayoutParams(playLogoParmas);
	}

	/**
	 * Drives the UI: PROGRESS_CHANGED reschedules itself every 100 ms until the position reaches
	 * the duration, and HIDE_CONTROLER hides the controls.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PROGRESS_CHANGED:

					// isPlay starts true, so when a resume point exists the first tick after
					// onPrepared pauses the video once for the prompt. While isShowLastTime is
					// true, every tick keeps it paused.
					if (isPlay && playTime >= 1000) {
						videoView.pause();
						video_start_btn.setImageResource(R.drawable.player_play);
						playViewImg.setVisibility(View.VISIBLE);
						isPlay = false;
					} else if (isShowLastTime) {
						videoView.pause();
						video_start_btn.setImageResource(R.drawable.player_play);
						playViewImg.setVisibility(View.VISIBLE);
						isPlay = false;
					} else {
						if (videoView.isPlaying()) {
							video_start_btn.setImageResource(R.drawable.player_off);
							playViewImg.setVisibility(View.GONE);
						}
					}
					int i = (int) videoView.getCurrentPosition();
					// Progress is in milliseconds, matching the max that onPrepared sets to the
					// duration.
					seekbar.setProgress(i);

					if (isOnline) {
						/**
						 * 设置缓冲进度
						 */
						int percent = videoView.getBufferPercentage();
						// The buffer percentage is scaled to the bar's max. For example, max
						// 600000 with 25 percent gives 150000.
						seekbar.setSecondaryProgress(seekbar.getMax() * percent / 100);
					} else {
						/**
						 * 设置缓冲进度
						 */
						seekbar.setSecondaryProgress(0);
					}

					// Milliseconds are split into h:m:s. For example, 3725000 gives 3725 s, minute
					// 62, hour 1, second 5 and minute 2, shown as "01:02:05".
					i /= 1000;
					int minute = i / 60;
					int hour = minute / 60;
					int second = i % 60;
					minute %= 60;
					play_time.setText(String.format("%02d:%02d:%02d", hour,
							minute, second));

					// Reaching the duration ends the item here as well as through onCompletion,
					// and it stops rescheduling the loop.
					if (videoView.getDuration() > 0
							&& videoView.getCurrentPosition() >= videoView
							.getDuration()) {
						compleContrl();
					} else {
						sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
					}
					break;

				case HIDE_CONTROLER:
					hideController();
					break;

				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	private static final int PROGRESS_CHANGED = 0;

	private static final int HIDE_CONTROLER = 1;

	private static int position = 0;

	/**
	 * clickPlayView is called when the play overlay is tapped while clicks are disabled.
	 * nextPlayVedio is called when an item finishes.
	 */
	public interface ClickPlayViewImpl {
		void clickPlayView();

		void nextPlayVedio();
	}

	private void changeFullScreen() {
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void changeNoFullScreen() {
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private GestureDetector mGestureDetector;
	private TextView total_time, play_time, media_title;
	private SeekBar seekbar;
	private View controlView, mediaBackView;
	private View playViewImg;
	private View openFullScreenBtn;
	private GifView playLogo, playLogoStop;
	private ImageButton video_start_btn;
	private RelativeLayout mp3View;
	/**
	 * Portrait video size, computed once from the screen width when still zero.
	 */
	private int poritVideoWidth, poritVideoHeight;

	private boolean isControllerShow = true;
	private long studentTime;
	private long inTime;
	/**
	 * Starts true so that the first progress tick can pause playback while the resume prompt is
	 * pending.
	 */
	private boolean isPlay = true;
	private int playTime = 0;
	/**
	 * Lets the popup's dismiss callback restart playback only when neither popup button has
	 * already handled the choice.
	 */
	private boolean isPressBackDiss = true;
	public ClickPlayViewImpl clickPlayViewImpl;

	/**
	 * True in landscape. setVideoScale chooses the fullscreen layout from it.
	 */
	private boolean isChangeScreen = false;
	public static boolean isPlayVedioNow;
	public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();

	private SimpleActivity activity;

	private LayoutInflater mInflater;
	private FrameLayout.LayoutParams videoViewParams;
	private VideoView videoView;

	private boolean activityPause;

	private String imageType;

	private boolean isCarchLoad;

	private MediaPlayBean mediaPlayBean;

	private CenterPopupWindow timePup;

	private boolean isShowLastTime;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		videoView.stopPlayback();
		// Clearing isOnline disables seeking and the buffer display after a failure. The dialog is
		// non-cancelable, so the user must pick a button to close it.
		isOnline = false;
		if (isPlayVedioNow) {
			new AlertDialog.Builder(activity)
					.setTitle(ResourceUtils.getString(R.string.common_center_popup_title_txt))
					.setMessage(ResourceUtils.getString(R.string.offline_detail_course_play_fail_hint))
					.setNegativeButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_try),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
				                                    int id) {
								}
							})
					.setPositiveButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_exit),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
				                                    int id) {
									videoView.stopPlayback();
									dialog.cancel();
								}
							}).setCancelable(false).show();
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Nothing starts when the host is paused or isPlayVedioNow is false: no timer, no progress
		// loop and no auto-play.
		if (activityPause || !isPlayVedioNow)
			return;

		if (!isCarchLoad) {
			activity.loadDialog.loadDialogDismiss();
		}

		if (isExitActivity)
			return;

		if (isControllerShow)
			showController();

		// The duration in ms sets the seekbar max. Its whole-second value is stored in the bean,
		// which getStudyProgress later divides by.
		int duration = (int) videoView.getDuration();
		seekbar.setMax(duration);
		duration /= 1000;
		mediaPlayBean.setVedioTime(duration + "");
		int minute = duration / 60;
		int hour = minute / 60;
		int second = duration % 60;
		minute %= 60;
		total_time.setText(String.format("%02d:%02d:%02d", hour,
				minute, second));

		hideControllerDelay();
		// The resume prompt is shown only for a saved point of at least one second whose formatted
		// form differs from the total-time text. Otherwise the item plays from zero.
		if (playTime >= 1000 && isExitActivity == false && !total_time.getText().toString().equals(mediaPlayTime)) {

			showMediaPlayTime();
		} else if (!isExitActivity) {
			isPlay = false;
			playTime = 0;
			againPlay(0);
		}

		if (isExitActivity)
			return;

		myHandler.sendEmptyMessage(PROGRESS_CHANGED);

		// Each prepare resets the study count and replaces any running timer. Timer(true) is a
		// daemon thread, and the task fires immediately and then every second.
		studentTime = 0L;
		try {
			if (timer != null)
				timer.cancel();
			timer = new Timer(true);
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);

				}
			};
			timer.schedule(task, 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Timer timer;
	private TimerTask task;

	private void againPlay(int playTime) {
		videoView.seekTo((long) playTime);
		videoView.start();
		video_start_btn.setImageResource(R.drawable.player_off);
		playViewImg.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (playList.size() > 0) {

		}
		compleContrl();
	}

	/**
	 * Clicks are disabled before notifying the host, then playback stops and the screen returns to
	 * portrait. Any exception on this path is swallowed.
	 */
	private void compleContrl() {
		try {
			isOnline = false;
			if (clickPlayViewImpl != null) {
				isCanClickable = false;
				clickPlayViewImpl.nextPlayVedio();
			}
			stopPlaybackAndCanCoutinue();
			playBack();
		} catch (Exception e) {
		}
	}


	private boolean isCanClickable;
	/** 是否在线播放*/
	private boolean isOnline;
	private boolean isExitActivity;
	private boolean isFullScreen;
	private String mediaPlayTime;
	private void playBack() {
		// Requesting portrait triggers an orientation change, which the host is expected to pass
		// back through onConfigurationChanged.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void stopPlaybackAndCanCoutinue() {

		videoView.stopPlayback();
	}

	/**重置*/
	public void resetVedioView(String defaultImgUrl) {

		// Returns to the idle poster state: the MP3 overlay and controls are hidden and the play
		// overlay is shown.
		stopPlaybackAndCanCoutinue();
		if (!StringUtils.isEmpty(defaultImgUrl)) {
			try {
				videoView.setBackgroundDrawable(ImageViewUtils.setBackground(defaultImgUrl));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bittemp = BitmapFactory.decodeResource(this.getResources(),
						"course".equalsIgnoreCase(imageType) ? R.drawable.default_course : R.drawable.default_route);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bittemp));
			}
		} else {
			Bitmap bittemp = BitmapFactory.decodeResource(this.getResources(),
					"course".equalsIgnoreCase(imageType) ? R.drawable.default_course : R.drawable.default_route);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bittemp));
		}

		playLogo.setVisibility(View.GONE);
		playLogoStop.setVisibility(View.GONE);
		mp3View.setVisibility(View.GONE);
		controlView.setVisibility(View.GONE);
		playViewImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Only drags by the user seek, and only for online media. The handler's own setProgress
		// calls report fromUser false and so never seek.
		if (fromUser && isOnline) {

			videoView.seekTo(progress);

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pauses auto-hide while the thumb is dragged, then reschedules it and refreshes the icons
		// when the drag ends.
		if (isCanClickable) {
			myHandler.removeMessages(HIDE_CONTROLER);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (isCanClickable) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
			if (videoView.isPlaying()) {

				video_start_btn.setImageResource(R.drawable.player_off);
				playViewImg.setVisibility(View.GONE);
			}
		}
	}


	private void showMediaPlayTime() {
		// While the popup is open, isShowLastTime keeps the progress loop holding playback paused.
		isShowLastTime = true;
		isPressBackDiss = true;
		if (timePup == null) {

			timePup = new CenterPopupWindow(activity, true);
		}
		timePup.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {

				// Dismissing without a button, for example with back, acts like cancel and
				// restarts from zero. The buttons clear isPressBackDiss first, so this does
				// nothing after them.
				if (isPressBackDiss) {
					isPressBackDiss = false;
					isShowLastTime = false;
					isPlay = false;
					playTime = 0;
					againPlay(0);
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				}
			}
		});
		timePup.showPopup(timePup.getContentView());
		timePup.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// The "%s" placeholder in the resource string is replaced with the formatted resume point.
		timePup.getContent().setText(ResourceUtils.getString(R.string.offline_detail_course_play_continue_hint).replace("%s", mediaPlayTime));
		timePup.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));

		timePup.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_continue_txt));

		// The popup buttons are routed to onClick, where leftBtn and rightBtn are only handled
		// while isCanClickable is true.
		timePup.getLeftBtn().setOnClickListener(this);
		timePup.getRightBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.playViewImg) {
			// With clicks disabled, the play overlay hands the tap to the host. Otherwise it
			// toggles play and pause.
			if (!isCanClickable) {

				if (clickPlayViewImpl != null)
					clickPlayViewImpl.clickPlayView();
			} else {
				setStopOrPlay();
			}
		}
		if (isCanClickable)
			switch (v.getId()) {
				case R.id.video_start_btn:
					cancelDelayHide();
					if (isPaused) {
						setMP3ViewStart();
						videoView.start();
						video_start_btn.setImageResource(R.drawable.player_off);
						playViewImg.setVisibility(View.GONE);
						hideControllerDelay();
					} else {
						setMP3ViewStop();
						videoView.pause();
						video_start_btn.setImageResource(R.drawable.player_play);
						playViewImg.setVisibility(View.VISIBLE);

					}
					// isPaused is flipped after the action, so each press alternates between start
					// and pause.
					isPaused = isPaused ? false : true;
					break;

				case R.id.video_fullscreen_btn:
					if (!isFullScreen) {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {

						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					break;

				case R.id.leftBtn:
					isPressBackDiss = false;
					isShowLastTime = false;
					isPlay = false;
					playTime = 0;
					// Cancel discards the saved point and plays from zero.
					againPlay(0);
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
					timePup.dismiss();
					break;

				case R.id.rightBtn:
					isPressBackDiss = false;
					isShowLastTime = false;
					// playTime must be used for the seek before it is cleared on the next lines.
					againPlay(playTime);
					isPlay = false;
					playTime = 0;
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
					timePup.dismiss();
					break;

				case R.id.media_back:
					// In portrait, back marks the activity as exiting, so a later onPrepared
					// returns early. From fullscreen it only goes back to portrait.
					if (!isFullScreen) {
						isExitActivity = true;
					}
					playBack();
					break;

				default:
					break;
			}
	}



	private LinearLayout ll_pop_view;
	private LinearLayout ll_pop_view_open;

	private boolean isPaused;
	private int playedTime;


	private boolean isChangedVideo;
	private int virtualBarHeigh;

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public void setCanClickable(boolean isCanClickable) {
		this.isCanClickable = isCanClickable;
	}

	public long getInTime() {
		return inTime;
	}

	public int getVideoViewCurrentPosition() {
		// Current position in whole seconds.
		return (int) (videoView.getCurrentPosition() / 1000);
	}

	public void setClickPlayViewImpl(ClickPlayViewImpl clickPlayViewImpl) {
		this.clickPlayViewImpl = clickPlayViewImpl;
	}

	public float getVideoProgress() {
		// Fraction of the bar played. Before onPrepared the max is the SeekBar default of 100 and
		// progress is 0.
		return (float) seekbar.getProgress() / seekbar.getMax();
	}

	public float getStudyProgress() {
		try {

			// Divides counted seconds plus the bean's completed time by the duration in seconds
			// stored in onPrepared. For example, (120 + 300) / 600 = 0.7.
			float course_time = Float.parseFloat(mediaPlayBean.getVedioTime());
			float course_completed = Float.parseFloat(mediaPlayBean.getTotalTime());

			// Cancelling here stops the study count. A later call finds the timer null, fails
			// inside the try and returns 0, as do unparseable values.
			timer.cancel();
			timer = null;

			final float progress = (float) (getStudyTime() + course_completed) / course_time;
			return progress;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public long getStudyTime() {
		return studentTime;
	}

	public class MovieInfo {
		String displayName;

		String path;
	}

	/**
	 * startViewPlay compares the type with MP3TYPE, and any other value is treated as video.
	 */
	public static final String MP3TYPE = "mp3";
	public static final String MP4TYPE = "mp4";

	/**播放暂停状态*/

	public void setStopOrPlay() {

		// Unlike the start button, pausing here leaves the controller showing without scheduling a
		// hide.
		if (isPaused) {
			setMP3ViewStart();
			videoView.start();
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			cancelDelayHide();
			hideControllerDelay();
		} else {
			setMP3ViewStop();
			videoView.pause();
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
			cancelDelayHide();
			showController();
		}
		isPaused = isPaused ? false : true;
	}

	private void setMP3ViewStart() {
		// The animated and still logos are only swapped while the MP3 overlay is visible.
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
		}
	}

	private void setMP3ViewStop() {
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.GONE);
			playLogoStop.setVisibility(View.VISIBLE);
		}
	}

	public LinearLayout getPopView() {

		// Exposes the popup container, which setVideoScale resizes on each orientation change.
		return ll_pop_view;
	}

	public LinearLayout getPopViewOpen() {

		return ll_pop_view_open;
	}
}
