/*
 * A FrameLayout that plays one course lesson's audio or video through an embedded video view, with
 * a bottom control bar, a top back bar, orientation-driven fullscreen and a resume prompt.
 * startViewPlay converts the saved suspend point to milliseconds, sets the URI and starts
 * playback. onPrepared then fills in the duration and either shows the resume popup or restarts
 * from zero. It also starts a 100 ms progress loop on myHandler and a one-second timer whose ticks
 * on handler count study seconds. The public onResume, onPause, onConfigurationChanged and
 * onDestroy hooks restore, save, rescale and tear down this state. isCanClickable gates gestures,
 * buttons and auto-hide, and playList, position and isPlayVedioNow are static, so every instance
 * shares them.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @project MLDS
 * @Description 视频播放的通用View
 */
public class MP4PlayLayout extends FrameLayout implements View.OnClickListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Host activity, set only when the constructor's context is a SimpleActivity; it supplies
	 * screen size, window flags, orientation requests, the loading dialog and the touch fallback.
	 */
	private SimpleActivity activity;
	private LayoutInflater mInflater;
	private LinearLayout ll_pop_view,ll_pop_view_open;
	private ImageView iamge;
	private MP4View videoView;
	private RelativeLayout mp3View;
	private GifView playLogo,playLogoStop;
	private View playViewImg,mediaBackView;
	private View controlView;
	private TimerTask task;
	private SeekBar seekbar;
	private TextView total_time, play_time,media_title;
	private ImageButton video_start_btn;
	/**
	 * isPlay starts true, so the first progress tick pauses playback unless onPrepared clears it
	 * first. A set isChangedVideo makes the next startPlay or onResume skip the seek-and-start
	 * once. isCanClickable gates the controls, gestures and the auto-hide of the bottom bar.
	 */
	private boolean isExitActivity, isPlay = true, isChangeScreen = false, isFullScreen,
			isChangedVideo, isCarchLoad, isOnline, isControllerShow = true, isPaused, isCanClickable;
	private View openFullScreenBtn;
	/**
	 * The portrait player size defaults to the screen width and a 16:9 height. playedTime is the
	 * position in milliseconds saved by onPause and sought back to by startPlay and onResume.
	 */
	private int poritVideoHeight, poritVideoWidth,playedTime;
	private Timer timer;
	/**
	 * Seconds counted by the one-second timer started in onPrepared, read by getStudyTime and
	 * getStudyProgress.
	 */
	private long studentTime;
	private CenterPopupWindow timePup;
	private MediaPlayBean mediaPlayBean;// 当前播放课时的数据
	private String mediaPlayTime;
	/**
	 * Index into playList used by onCompletion; being static, it is shared by every instance, like
	 * playList and isPlayVedioNow.
	 */
	private static int position;
	/**
	 * Delay in milliseconds before the controller auto-hides.
	 */
	private static final int TIME = 6868;
	public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();
	public static final int CONNECT_NET = 1;
	public static final int DISCONNECT_NET = 0;
	public static final String MP3TYPE = "mp3";
	public static final String MP4TYPE = "mp4";
	//是否正在播放音视频
	public  static boolean isPlayVedioNow;
	/**
	 * Resume point in milliseconds taken from the saved suspend data; a value of 1000 or more
	 * triggers the resume prompt in onPrepared.
	 */
	private int playTime = 0;
	/**
	 * Seconds since the epoch at which startViewPlay last ran.
	 */
	private long inTime = 0;
	private GestureDetector mGestureDetector;
	private static final int HIDE_CONTROLER = 1;
	private static final int PROGRESS_CHANGED = 0;
	public ClickPlayViewImpl clickPlayViewImpl;
	
	public MP4PlayLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		// Inflation and wiring run only for a SimpleActivity context; otherwise nothing is
		// inflated and every view field stays null.
		if (context instanceof SimpleActivity) {
			activity = (SimpleActivity) context;
			mInflater = LayoutInflater.from(context);
			// attachToRoot true makes the inflated layout children of this FrameLayout, so the
			// findViewById calls in initView search it.
			mInflater.inflate(R.layout.media_palyview_mp4, this, true);
			initView();
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		//隐藏view
		iamge	 	= (ImageView) findViewById(R.id.iamge);
		ll_pop_view = (LinearLayout) findViewById(R.id.ll_pop_view);
		ll_pop_view_open = (LinearLayout) findViewById(R.id.ll_pop_view_open);
		videoView 	= (MP4View) findViewById(R.id.video_view);//视频播放view
		mp3View 	= (RelativeLayout) findViewById(R.id.mp3View);//播放音频背景和logo
		playLogo	= (GifView) findViewById(R.id.playLogo);//播放动图
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);//播放图片
		
		playViewImg = findViewById(R.id.playViewImg);//点击开始播放view
		controlView = findViewById(R.id.controlView);//底部控制器view
		mediaBackView =  findViewById(R.id.mediaBackView);//顶部返回按钮view
		
		//顶部返回按钮view
		mediaBackView.findViewById(R.id.media_back).setOnClickListener(this);
		media_title = (TextView) mediaBackView.findViewById(R.id.media_title);
		
		//底部控制器view
		total_time = (TextView) controlView.findViewById(R.id.total_time);
		play_time = (TextView) controlView.findViewById(R.id.play_time);
		video_start_btn = (ImageButton) controlView.findViewById(R.id.video_start_btn);//暂停播放按钮
		openFullScreenBtn = controlView.findViewById(R.id.video_fullscreen_btn);//打开全屏按钮
		seekbar = (SeekBar) controlView.findViewById(R.id.seekbar);//滚动条
		
		//Gif图片路径初始化
		playLogo.setGifImage(R.drawable.mp3logo_play);
		playLogoStop.setGifImage(R.drawable.mp3logo_stop);
		
		//开始按钮和开始页面监听
		playViewImg.setOnClickListener(this);
		video_start_btn.setOnClickListener(this);
		openFullScreenBtn.setOnClickListener(this);
		videoView.setOnErrorListener(this);
		// Each size change reported by the video view recalculates the scale for the current
		// orientation.
		videoView.setMySizeChangeLinstener(new MP4View.MySizeChangeLinstener() {
			@Override
			public void doMyThings() {
				setVideoScale();
			}
		});
		seekbar.setOnSeekBarChangeListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		
		//手势控制控制条的显示和隐藏
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						setVideoScale();
						if (isControllerShow) {
							showController();
						}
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
		
		//初始化宽高
		if (poritVideoWidth == 0
				|| poritVideoHeight == 0) {
			poritVideoWidth  = PhoneUtils.getScreenWidth(activity);
			poritVideoHeight = (int) (poritVideoWidth * 9.0f / 16);
		}
		videoView.setVideoScale(poritVideoWidth, poritVideoHeight);
		// An empty listener makes the bottom bar clickable, so taps on it are consumed there
		// instead of reaching this layout's onTouchEvent and toggling the controller.
		controlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			}
		});
		
		//PopuWindow界面宽高
		android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
		// Multiplying before dividing keeps the value: 1080 * 5 / 7 = 771, whereas integer 5/7
		// alone would be zero.
		params.width = PhoneUtils.getScreenWidth(activity) * 5/7;
		params.height =  poritVideoHeight;
		ll_pop_view.setLayoutParams(params);
	}

	/**
	 * 设置默认背景图
	 * @param url
	 */
	public void setDefaultImg(String url) {
		// An empty URL, or any exception while building the image, falls back to a blurred copy of
		// the bundled default background; startViewPlay and resetVedioView repeat this pattern.
		if (!StringUtils.isEmpty(url)) {
			try {
				videoView.setBackgroundDrawable(ImageViewUtils
						.setBackground(url));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils
						.BoxBlurFilter(bitmap));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.course_bg_play_default);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
		iamge.setVisibility(View.INVISIBLE);
	}
	
	/**
	* 开始播放播放音视频
	* @param  datasBean ：播放视频的信息数据，VedioType：播放的音视频类型  mp4 ，mp3， url : 音频背景
	 */
	public void startViewPlay(VedioDatasBean datasBean, String VedioType,String url) {
		// Audio shows the cover image behind the animated logo and hides the fullscreen button;
		// video gets a transparent background so its frames are visible.
		controlView.setVisibility(View.VISIBLE);
		iamge.setVisibility(View.VISIBLE);
		if (VedioType.equals(MP3TYPE)) {
			if (!StringUtils.isEmpty(url)) {
				try {
					videoView.setBackgroundDrawable(ImageViewUtils.setBackground(url));
				} catch (Exception e) {
					e.printStackTrace();
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.course_bg_play_default);
					videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
				} 
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
			mp3View.setVisibility(View.VISIBLE);
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			openFullScreenBtn.setVisibility(View.INVISIBLE);
		} else {
			videoView.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
			mp3View.setVisibility(View.GONE);
			openFullScreenBtn.setVisibility(View.VISIBLE);
		}
		mediaPlayBean = datasBean.getMediaPlayBean();
		media_title.setText(mediaPlayBean.getMediaTitle());
		String suspenddata = mediaPlayBean.getSuspenddata();
		// Suspend data holds seconds as a decimal string and is converted to whole milliseconds,
		// e.g. "12.5" becomes "12500"; anything unparsable, including null, becomes "0".
		try {// 将数据挂起时间得出时间
			double playTime = Double.parseDouble(suspenddata);
			suspenddata = "" + (long) (1000.0 * playTime);
		} catch (Exception e) {
			e.printStackTrace();
			suspenddata = "0";
		}
		mediaPlayTime = TimeUtil.switchTime(suspenddata);
		// This parse cannot fail, since the string now holds a long; in the example playTime
		// becomes 12500.
		double douSuspenddata = Double.parseDouble(suspenddata);
		playTime = (int) douSuspenddata;
		Uri uri = Uri.parse(mediaPlayBean.getMideaUrl());
		if (uri != null){
			// Any current playback is stopped before the new URI is set. isOnline lets the
			// progress loop show buffering and lets seek bar drags seek.
			videoView.stopPlayback();
			videoView.setVideoURI(uri);
			isOnline = true;
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
		}
		this.isCarchLoad = datasBean.isCarchLoad();
		if (!isCarchLoad) {
		}
		inTime = System.currentTimeMillis()/1000;
		// Playback starts before preparation finishes; the resume-or-restart decision is made
		// later in onPrepared.
		startPlay();
		// Video requests landscape through the fullscreen button's handler, which acts only while
		// isCanClickable is true; startPlay has just cleared isFullScreen, so that handler asks
		// for landscape.
		if(!MP3TYPE.equals(VedioType)){
			openFullScreenBtn.performClick();
		}
	}

	public void onResume() {
		// Resumes from the position saved by onPause only while the shared isPlayVedioNow flag is
		// set; a pending isChangedVideo is cleared instead of seeking.
		isPaused = false;
		if(isPlayVedioNow){
			if (!isChangedVideo) {
				videoView.seekTo(playedTime);
				videoView.start();
			} else {
				isChangedVideo = false;
			}
			if (videoView.isPlaying()) {
				video_start_btn
						.setImageResource(R.drawable.player_off);
				hideControllerDelay();
			}
		}
	}

	/**
	 * 开始播放视频
	 */
	private void startPlay() {
		isFullScreen = false;
		// playedTime is zero on first play and the paused position afterwards. The icons are set
		// again, and the auto-hide scheduled, only if the player already reports playing.
		if (!isChangedVideo) {
			videoView.seekTo(playedTime);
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

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean returnValue;
		// With controls enabled, the gesture detector gets the event first and the activity's
		// onTouchEvent handles whatever it does not consume; otherwise normal FrameLayout handling
		// applies.
		if (isCanClickable) {
			returnValue = mGestureDetector.onTouchEvent(ev);
			if (!returnValue) {
				returnValue = activity.onTouchEvent(ev);
			}
		} else {
			returnValue = super.onTouchEvent(ev);
		}
		return returnValue;
	}

	/**
	 * 屏幕旋转是出现的事件
	 * 
	 * @param newConfig
	 */
	public void onConfigurationChanged(int newConfig) {
		if (Configuration.ORIENTATION_PORTRAIT == newConfig) {
			isChangeScreen = false;
		}
		if (Configuration.ORIENTATION_LANDSCAPE == newConfig) {
			isChangeScreen = true;
		}
		// isFullScreen flips on every call whatever the orientation value, so it stays in step
		// with the screen only if calls alternate between orientations; the scale itself follows
		// isChangeScreen.
		isFullScreen = !isFullScreen;
		setVideoScale();
		cancelDelayHide();
		showController();
		hideControllerDelay();
	}

	public void onPause() {
		// The position is captured before pausing so startPlay or onResume can seek back to it.
		playedTime = videoView.getCurrentPosition();
		videoView.pause();
		video_start_btn.setImageResource(R.drawable.player_play);
		playViewImg.setVisibility(View.VISIBLE);
	}

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:// 进度发生改变
				// Each tick pauses the player while isPlay is true or a resume point of 1000 ms or
				// more is pending. Choosing an option in the resume popup clears isPlay and zeroes
				// playTime, which ends this.
				if (isPlay || playTime >= 1000) {
					videoView.pause();
					video_start_btn.setImageResource(R.drawable.player_play);
					playViewImg.setVisibility(View.VISIBLE);
					isPlay = false;
				}else if (videoView.isPlaying()) {
					video_start_btn.setImageResource(R.drawable.player_off);
					playViewImg.setVisibility(View.GONE);
				}
				int i = videoView.getCurrentPosition();
				seekbar.setProgress(i);
				if (isOnline) {
					int j = videoView.getBufferPercentage();
					// The buffer percentage is scaled to the seek bar range: a max of 200000 ms
					// with 40 percent buffered gives 80000.
					seekbar.setSecondaryProgress(seekbar.getMax() * j / 100);
				} else {
					seekbar.setSecondaryProgress(0);
				}
				// Example: 3725000 ms becomes 3725 s and 62 min, so hour 1, minute 2, second 5,
				// shown as 01:02:05.
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				play_time.setText(String.format("%02d:%02d:%02d", hour, minute,
						second));
				// Reschedules itself every 100 ms, so once started the loop runs until onDestroy
				// removes PROGRESS_CHANGED messages.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			case HIDE_CONTROLER:// 隐藏控制器
				hideController();
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 销毁时执行
	 */
	public void onDestroy() {
		// isExitActivity stops onPrepared from showing controls or starting loops if preparation
		// completes later. Both message types and the study timer are stopped, and the shared
		// playList is emptied for every instance.
		isExitActivity = true;
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		playList.clear();
	}

	/**
	 * 显示控制条
	 */
	private void showController() {
		controlView.setVisibility(View.VISIBLE);
		// The top back bar is shown only in fullscreen.
		mediaBackView.setVisibility(isFullScreen ? View.VISIBLE :View.GONE);
		isControllerShow = true;
	}

	/**
	 * 移除消息
	 */
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * 设置延迟事件
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	/**
	 * 隐藏控制条
	 */
	private void hideController() {
		// With controls enabled, the bottom bar hides only in fullscreen and stays visible in
		// portrait; with them disabled its visibility is left unchanged.
		if (isCanClickable) {
			if (isFullScreen) {
				controlView.setVisibility(View.GONE);
			}else{
				controlView.setVisibility(View.VISIBLE);
			}
		}
		mediaBackView.setVisibility(View.GONE);
		isControllerShow = false;
	}

	/**
	 * 设置视频的拉升
	 */
	private void setVideoScale() {
		// isChangeScreen, set by onConfigurationChanged, picks the branch. Portrait clears the
		// window fullscreen flags and restores the 16:9 size; landscape sets those flags and fits
		// the video to the display.
		if (!isChangeScreen) {// 退出全屏
			changeNoFullScreen();
			if (poritVideoWidth == 0
					|| poritVideoHeight == 0) {
				poritVideoWidth = PhoneUtils.getScreenWidth(activity);
				poritVideoHeight = (int) (poritVideoWidth * 9.0f / 16);
			}
			videoView.setVideoScale(poritVideoWidth, poritVideoHeight);
			FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
			params.width = PhoneUtils.getScreenWidth(activity)* 5/7;
			params.height = poritVideoHeight;
			ll_pop_view.setLayoutParams(params);
		} else {
		
			changeFullScreen();
			// 进入全屏
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			int mWidth = display.getWidth();
			int mHeight = display.getHeight();
			// adjust size based on aspect ratio
			if (videoWidth > 0 && videoHeight > 0) {
				// Aspect ratios are compared by cross-multiplying. For a 640x480 video on a
				// 1920x1080 display, 640*1080 < 1920*480, so width becomes 1080*640/480 = 1440 and
				// height stays 1080. While the video size is still zero, the full display is used.
				if (videoWidth * mHeight > mWidth * videoHeight) {
					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					mWidth = mHeight * videoWidth / videoHeight;
				}
			}
			videoView.setVideoScale(mWidth, mHeight);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
			params.width = activity.getWindowManager().getDefaultDisplay().getWidth() * 5/7;
			params.height = mHeight;
			ll_pop_view.setLayoutParams(params);
		}

	}
	
	/**
	* 拉升POP界面
	* @param  width ：宽度
	* @param  height : 高度
	 */
	private void setPopScale(int width,int height){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
		// Uses half the given width, unlike the five-sevenths used in setVideoScale.
		params.width = width / 2;
		params.height =  height;
		ll_pop_view.setLayoutParams(params);
	}
	/**
	 * 全屏模式
	 */
	private void changeFullScreen() {
		WindowManager.LayoutParams attrs = activity.getWindow()
				.getAttributes();
		// Fullscreen is set on the window attributes, and layout-in-screen is added as a separate
		// flag; changeNoFullScreen clears both.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
	}

	/**
	 * 取消全屏
	 */
	private void changeNoFullScreen() {
		WindowManager.LayoutParams attrs2 = activity.getWindow()
				.getAttributes();
		attrs2.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setAttributes(attrs2);
		activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
	}

	@Override
	public void onClick(View v) {
		// 通用点击view播放逻辑
		if(v.getId() == R.id.playViewImg){
			// While controls are disabled, a tap on the start overlay goes to the host listener,
			// if one is set; otherwise it toggles play and pause.
			if(!isCanClickable){
				if(clickPlayViewImpl!=null){clickPlayViewImpl.clickPlayView();}
			}else{
				setStopOrPlay();
			}
		}
		// 可点击时才响应控制按钮
		if (isCanClickable) {
			switch (v.getId()) {
			// leftBtn and rightBtn are the resume popup's buttons from showMediaPlayTime: left
			// restarts from zero and right seeks to the saved point. Both clear isPlay and
			// playTime so the progress loop stops pausing, then send another progress tick.
			case R.id.leftBtn:// 从头播放
				isPlay = false;
				playTime = 0;
				againPlay(0);
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				timePup.dismiss();
				break;
			case R.id.rightBtn:// 继续播放
				// The resume point is copied before playTime is zeroed.
				int time = playTime;
				againPlay(time);
				isPlay = false;
				playTime = 0;
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				timePup.dismiss();
				break;

			case R.id.video_start_btn:// 暂停播放
				cancelDelayHide();
				// isPaused is flipped after either branch; unlike setStopOrPlay, pausing here does
				// not show the controller.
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
				isPaused = !isPaused;
				break;

			case R.id.video_fullscreen_btn:// 全屏幕播放
				// Only the orientation is requested here; the layout changes when
				// onConfigurationChanged is called.
				if (!isFullScreen) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.media_back:// 退出播放
				isExitActivity = true;
				playBack();
				break;
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Playback stops and seek bar drags stop seeking. The dialog appears only while
		// isPlayVedioNow is set: retry reopens the video through openVideo, and exit stops it
		// again. Returning false reports the error as not handled.
		videoView.stopPlayback();
		isOnline = false;
		if (isPlayVedioNow) {
			new AlertDialog.Builder(activity)
					.setTitle(ResourceUtils.getString(R.string.common_center_popup_title_txt))
					.setMessage(ResourceUtils.getString(R.string.offline_detail_course_play_fail_hint))
					.setNegativeButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_try),new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int whichButton) {
											videoView.openVideo();
										}
									})
					.setPositiveButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_exit),new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int whichButton) {
											videoView.stopPlayback();
											dialog.cancel();
										}
									}).setCancelable(false).show();
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// The loading dialog is dismissed only for non-cached playback. The duration in
		// milliseconds sets the seek bar range and, in seconds, is stored as the media length that
		// getStudyProgress divides by.
		if (isPlayVedioNow) {
			if (!isCarchLoad) {
				activity.loadDialog
						.loadDialogDismiss();
			}
			if (!isExitActivity) {
				if (isControllerShow) {
					showController();
				}
				int i = videoView.getDuration();
				seekbar.setMax(i);
				i /= 1000;
				mediaPlayBean.setVedioTime(i + "");
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				total_time.setText(String.format("%02d:%02d:%02d", hour, minute,
						second));
				hideControllerDelay();
				
				// A saved point of at least one second opens the resume popup while the progress
				// loop holds playback paused; otherwise playback restarts from zero.
				if (playTime >= 1000 && !isExitActivity) { // 是否显示视频播放记忆
					showMediaPlayTime();
				} else if (!isExitActivity){ // 默认从头播放视频
					isPlay = false;
					playTime = 0;
					againPlay(0);
				}

				if (!isExitActivity) {// 销毁了就不发消息
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
					// studentTime restarts at zero on each preparation, and any earlier timer is
					// cancelled so only one counts. The daemon timer posts to handler once per
					// second, and handler increments the count on the thread that created this
					// view.
					studentTime = 0L;
					try {
						if (timer != null) {
							timer.cancel();
						}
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

			}
		}
	}

	public long getStudyTime() {
		return studentTime;
	}

	/**
	 * 重新播放
	 */
	private void againPlay(int time) {
		// Seeks to the given millisecond position, starts, and shows the playing icon with the
		// start overlay hidden.
		videoView.seekTo(time);
		videoView.start();
		video_start_btn.setImageResource(R.drawable.player_off);
		playViewImg.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The shared position advances through playList. When no entry remains and a host listener
		// is set, controls are disabled and the listener is told to move on; in either case
		// playback stops and portrait is requested.
		int n = playList.size();
		isOnline = false;
		if (++position < n) {
			videoView.setVideoPath(playList.get(position).path);
		} else {
			if (clickPlayViewImpl != null){
				isCanClickable = false;
				clickPlayViewImpl.nextPlayVedio();
			}
			stopPlaybackAndCanCoutinue();
			playBack();
		}
	}
	
	/**
	 * 播放视频安内暂停，保存状态
	 */
	public void stopPlaybackAndCanCoutinue(){
		videoView.stopPlaybackAndCanCoutinue();
	}
	
	/**
	 * 清除一个播放记录
	 */
	public void resetVedioView(String url) {
		// Stops playback, restores the background image and returns to the idle state, where only
		// the start overlay is visible.
		stopPlaybackAndCanCoutinue();
		if (!StringUtils.isEmpty(url)) {
			try {
				videoView.setBackgroundDrawable(ImageViewUtils.setBackground(url));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils
						.BoxBlurFilter(bitmap));
			} 
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.course_bg_play_default);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
		playLogo.setVisibility(View.GONE);
		playLogoStop.setVisibility(View.GONE);
		mp3View.setVisibility(View.GONE);
		controlView.setVisibility(View.GONE);
		playViewImg.setVisibility(View.VISIBLE);
		iamge.setVisibility(View.GONE);
	}

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each message from the study timer adds one second.
				studentTime++;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek, and only while isOnline; setProgress calls from the progress loop
		// arrive with fromUser false.
		if (fromUser && isOnline) {
			videoView.seekTo(progress);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Dragging suspends the auto-hide, and releasing reschedules it, but only while controls
		// are enabled.
		if(isCanClickable){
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

	/**
	 * 视频播放时间提示
	 */
	private void showMediaPlayTime() {
		if (timePup == null) {
			timePup = new CenterPopupWindow(activity, true);
		}
		// The popup is created once and reused. Its buttons route back to onClick, and its message
		// has %s replaced with the formatted resume time.
		timePup.showPopup(timePup.getContentView());
		timePup.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		timePup.getContent().setText(ResourceUtils.getString(R.string.offline_detail_course_play_continue_hint).replace("%s",mediaPlayTime));
		timePup.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		timePup.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_continue_txt));
		timePup.getLeftBtn().setOnClickListener(this);
		timePup.getRightBtn().setOnClickListener(this);
	}

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public void setCanClickable(boolean isCanClickable) {
		this.isCanClickable = isCanClickable;
	}

	private void playBack() {
		activity
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public long getInTime() {
		return inTime;
	}

	public int getVideoViewCurrentPosition() {
		return videoView.getCurrentPosition() / 1000;
	}

	public void setClickPlayViewImpl(ClickPlayViewImpl cpv) {
		this.clickPlayViewImpl = cpv;
	}

	public interface ClickPlayViewImpl {
		/**
		 * 模拟点击VervieView播放
		 */
		public void clickPlayView();

		/**
		 * 播放下一个视频的Button
		 */
		public void nextPlayVedio();
	}

	public float getVideoProgress() {
		// The played position over the duration set in onPrepared, both in milliseconds.
		return (float) seekbar.getProgress() / seekbar.getMax();

	}

	public float getStudyProgress() {
		// Adds the seconds counted this session to the stored total and divides by the media
		// length in seconds: 120 counted plus 300 stored over 600 gives 0.7. It also stops the
		// study timer, so counting ends after the first call. A parse failure or a missing timer
		// returns 0, while a length of zero gives an infinite or NaN result instead of an
		// exception.
		float vedioTime = 0f;
		float totalTime = 0f;
		try {
			vedioTime = Float.parseFloat(mediaPlayBean.getVedioTime());
			totalTime = Float.parseFloat(mediaPlayBean.getTotalTime());
			timer.cancel();
			timer = null;
			return (studentTime + totalTime) / vedioTime;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public void setStopOrPlay() {
		// The same toggle as the play button, except that pausing shows the controller and playing
		// restarts the auto-hide countdown.
		if (isPaused) {// 播放
			setMP3ViewStart();
			videoView.start();
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			cancelDelayHide();
			hideControllerDelay();
		} else {// 暂停
			setMP3ViewStop();
			videoView.pause();
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
			cancelDelayHide();
			showController();
		}
		isPaused = !isPaused;
	}

	/**
	 * 设置开始Gif
	 * 
	 */
	private void setMP3ViewStart() {
		// Swaps between the animated and stopped logos only while the audio view is showing.
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置暂停Gif
	 * 
	 */
	private void setMP3ViewStop() {
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.GONE);
			playLogoStop.setVisibility(View.VISIBLE);
		}
	}

	public class MovieInfo {
		/**
		 * path is read by onCompletion when it advances through playList.
		 */
		String path;
		String displayName;

	}

	public LinearLayout getPopView() {
		return ll_pop_view;
	}

	public LinearLayout getPopViewOpen() {
		return ll_pop_view_open;
	}
}
