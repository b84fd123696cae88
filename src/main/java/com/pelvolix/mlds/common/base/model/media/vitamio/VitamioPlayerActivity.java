/*
 * Plays one audio or video stream full screen with Vitamio's VideoView, using the MediaPlayBean
 * passed in the intent, and reports playback and study figures back through the VideoActivity
 * getters. onCreate sets the stream URI and builds two popup windows, a bottom control bar and a
 * top back/title bar, that are shown, hidden and resized together. Taps, long presses, the play
 * button and the seek bar drive start, pause and seek. myHandler polls the position every 100 ms
 * and hides the controls after a delay, while a once-a-second Timer posts to handler, which counts
 * study seconds in studentTime. The back key, the back button and the end of the playlist all go
 * through playBack, which pauses and then hands off to videoImpl or finishes.
 */
package com.pelvolix.mlds.common.base.model.media.vitamio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.VideoActivity;
import com.pelvolix.mlds.common.base.model.media.VideoImpl;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MySizeChangeLinstener;
import io.vov.vitamio.widget.VideoView;

import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

// 实现vitamio视频播放的一个类

public class VitamioPlayerActivity extends VideoActivity implements
		View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

	public static final int DISCONNECT_NET = 0; // 未连接网络
	public static final int CONNECT_NET = 1; // 已连接网络
	/**
	 * Also used as the tick code for the separate study-time handler; because the handlers differ,
	 * removing it from myHandler never stops the study count.
	 */
	private static final int HIDE_CONTROLER = 1; // 视频播放区域按钮消失
	private static final int TIME = 6868; // 控制区域自动隐藏的延时（毫秒）

	private View mediaBackView; // 视频返回按钮
	private PopupWindow mediaBackWindow;
	private Uri uri;
	private VideoView videoView = null; // videoview

	private SeekBar seekbar = null; // 进度
	private TextView total_time = null; // 总时间
	private TextView play_time = null; // 已播放时间
	private ImageButton video_start_btn; // 开始播放或者暂停按钮
	private View openFullScreenBtn;
	private GestureDetector mGestureDetector = null; // 触摸事件

	private View controlView = null;
	private PopupWindow controler = null;
	/**
	 * Static sizes filled by getScreenSize and shared by every instance; screenWidth and
	 * screenHeight always hold the portrait-oriented width and height, whatever the current
	 * orientation.
	 */
	private static int screenWidth = 0; // 屏幕的宽
	private static int screenHeight = 0; // 屏幕的高

	private static int controlWidth = 0;
	private static int controlHeight;

	private boolean isControllerShow = true; // 控制区域是否显示，默认出现
	private boolean isPaused = false; // 视频是否暂停，默认没有暂停
	private boolean isFullScreen = false; // 是否满屏
	/**
	 * While true, the first PROGRESS_CHANGED tick pauses playback once; onPrepared, the resume
	 * popup buttons and the tick itself clear it.
	 */
	private boolean isPlay = true;
	/**
	 * Resume offset in milliseconds, parsed from the bean's saved position; a value of 1000 or
	 * more triggers the resume prompt and keeps the poller pausing playback until the user
	 * answers.
	 */
	private int playTime = 0;

	private static final int PROGRESS_CHANGED = 0;// 刷新进度条

	// 添加mp3动画
	private RelativeLayout mp3View;
	private GifView playLogo;
	private GifView playLogoStop;

	// 播放列表用到的参数
	public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();
	/**
	 * Index into the static playList, advanced in onCompletion.
	 */
	private static int position;
	private boolean isExitActivity; //是否退出当前Activity

	public class MovieInfo {
		String displayName;
		String path;
	}

	// 返回时的回调接口
	public static VideoImpl videoImpl;

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.media_activity_mp4_new);
		final Intent MP4Intent = getIntent();

		// A PopupWindow needs its anchor attached to a window, so both bars are first shown once
		// the main queue goes idle after layout; returning false removes this idle handler so it
		// runs once.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				if (controler != null && videoView.isShown()) {
					controler.showAtLocation(videoView, Gravity.BOTTOM, 0, 0);
					controler.update(0, 0, screenWidth, controlHeight);
				}
				if (mediaBackWindow != null && videoView.isShown()) {
					mediaBackWindow.showAtLocation(videoView, Gravity.TOP, 0, 0);
					mediaBackWindow.update(0, 0, screenWidth, controlHeight);
				}
				return false;
			}
		});

		// 是否暂停页面
		activityPause = false;

		videoView = (VideoView) this.findViewById(R.id.video_view);

		// 动画隐藏
		mp3View = (RelativeLayout) findViewById(R.id.mp3View);
		playLogo = (GifView) findViewById(R.id.playLogo);
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);

		// 获得嵌入videoview中的控制页面资源
		controlView = this.getLayoutInflater().inflate(
				R.layout.video_view_page, null);
		openFullScreenBtn = controlView
				.findViewById(R.id.video_fullscreen_btn);
		openFullScreenBtn.setVisibility(View.INVISIBLE);
		// 给PopupWindow加载控制页面
		controler = new PopupWindow(controlView);

		// 视频播放返回按钮
		mediaBackView = this.getLayoutInflater().inflate(
				R.layout.media_play_back_page, null);
		mediaBackWindow = new PopupWindow(mediaBackView);

		ImageButton media_back = (ImageButton) mediaBackView
				.findViewById(R.id.media_back);
		TextView media_title = (TextView) mediaBackView
				.findViewById(R.id.media_title);
		media_back.setOnClickListener(this);

		total_time = (TextView) controlView.findViewById(R.id.total_time);
		play_time = (TextView) controlView.findViewById(R.id.play_time);
		video_start_btn = (ImageButton) controlView
				.findViewById(R.id.video_start_btn);
		seekbar = (SeekBar) controlView.findViewById(R.id.seekbar);
		video_start_btn.setOnClickListener(this);

		videoView.setOnErrorListener(this);

		mediaPlayBean = (MediaPlayBean) MP4Intent
				.getSerializableExtra("serializeEntity");
		// 返回按钮和标题设置
		media_title.setText(mediaPlayBean.getMediaTitle());
		String suspenddata = mediaPlayBean.getSuspenddata();

		// The saved position arrives in seconds and is turned into a millisecond string, e.g.
		// "12.5" becomes "12500"; if parsing fails the text is left as it was.
		try {
			// 数据转化
			double playTime = Double.parseDouble(suspenddata);
			suspenddata = (long) (playTime * 1000) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayTime = TimeUtil.switchTime(suspenddata);

		// Parses the millisecond string into playTime, e.g. "12500" gives 12500; on any failure
		// playTime stays 0 and no resume prompt appears.
		try {
			double douSuspenddata = Double.parseDouble(suspenddata);
			playTime = (int) douSuspenddata;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An "mp3" source shows the animated logo over a background and locks the screen to
		// portrait; other sources hide the logo and make the view transparent.
		if (mediaPlayBean.getUrlType().equals("mp3")) { // 如果是MP3，添加动画
			videoView.setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.nav_left_bg));
			mp3View.setVisibility(View.VISIBLE);
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			// 设置播放竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// 隐藏动画
			mp3View.setVisibility(View.GONE);
			videoView
					.setBackgroundColor(ResourceUtils
							.getColor(io.vov.vitamio.R.color.transparent));
		}

		// 获取传递过来的url，转换为uri对象
		uri = Uri.parse(mediaPlayBean.getMideaUrl());
		if (null != uri) {
			// Any earlier playback is stopped before the new URI is set, and the headers from
			// addHeaderMediaPlay are attached when that call returns a map.
			videoView.stopPlayback();
			Map<String, String> map = HttpURLConnectionUtils
					.addHeaderMediaPlay();
			if (map != null) {
				videoView.setVideoURI(uri, map);
			} else {
				videoView.setVideoURI(uri);
			}
			// isOnline gates seeking from the seek bar and the buffer display; onError and
			// onCompletion clear it.
			isOnline = true;
			video_start_btn.setImageResource(R.drawable.player_off);
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
		}

		// 是否是视频缓存
		isCarchLoad = MP4Intent.getBooleanExtra("isCarchLoad", false);

		// The loading dialog is shown only for non-cached playback, and onPrepared dismisses it
		// under the same condition.
		if (!isCarchLoad) {
			loadDialog.loadDialogShow(); // 显示加载对话框
		}

		videoView.setMySizeChangeLinstener(new MySizeChangeLinstener() {
			public void doMyThings() {
				setVideoScale(SCREEN_DEFAULT);
			}
		});

		// 为按钮设置监听器
		video_start_btn.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);

		// 设置视频播放的默认尺寸
		getScreenSize();

		// A double tap toggles the full or default scale, a single tap toggles the bars with
		// auto-hide, and a long press toggles pause the same way the play button does.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					public boolean onDoubleTap(MotionEvent e) {
						if (isFullScreen) {
							// 缩小
							setVideoScale(SCREEN_DEFAULT);
						} else {
							// 放大
							setVideoScale(SCREEN_FULL);
						}
						isFullScreen = !isFullScreen;
						// Showing the bars again after rescaling re-applies their size over the
						// new layout.
						if (isControllerShow) {
							showController();
						}
						return true;
					}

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

					public void onLongPress(MotionEvent e) {
						if (isPaused) {
							setMP3ViewStart();
							videoView.start();
							video_start_btn
									.setImageResource(R.drawable.player_off);
							cancelDelayHide();
							hideControllerDelay();
						} else {
							setMP3ViewStop();
							if (mp3View.getVisibility() == View.VISIBLE) {
								playLogo.setVisibility(View.GONE);
								playLogoStop.setVisibility(View.VISIBLE);
								playLogoStop.setGifImage(R.drawable.mp3logo_stop);
							}
							videoView.pause();
							video_start_btn
									.setImageResource(R.drawable.player_play);
							cancelDelayHide();
							showController();
						}
						isPaused = !isPaused;
					}

				});
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		
		inTime = System.currentTimeMillis() / 1000;
	}

	/**
	 * Gestures go to the detector first, and the activity's default handling applies only when the
	 * detector does not consume the event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = mGestureDetector.onTouchEvent(event);

		if (!result) {
			result = super.onTouchEvent(event);
		}

		return result;
	}

	/**
	 * Orientation sets isChangeScreen before getScreenSize reads it, then the video is rescaled in
	 * its current mode and the bars are hidden and re-shown so they pick up the new controlWidth
	 * and controlHeight, with the auto-hide re-armed.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isChangeScreen = false;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isChangeScreen = true;
		}

		getScreenSize(); // 重新获取屏幕的高宽,在内部判断是横屏还是竖屏

		if (isFullScreen) {
			setVideoScale(SCREEN_FULL);
		} else {
			setVideoScale(SCREEN_DEFAULT);
		}
		cancelDelayHide();
		hideController();
		showController();
		hideControllerDelay();
		super.onConfigurationChanged(newConfig);
	}

	// 暂停vido播放
	private int playedTime;
	private boolean activityPause; // 是否处于暂停页面

	protected void onPause() {
		// 暂停视频播放并记录播放位置
		activityPause = true;
		// The position saved here is where onResume seeks back to.
		playedTime = (int) videoView.getCurrentPosition();
		videoView.pause();
		video_start_btn.setImageResource(R.drawable.player_play);
		super.onPause();
	}

	// 恢复播放
	protected void onResume() {
		// 继续播放
		if (false == isChangedVideo) {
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
		super.onResume();
	}

	protected void onDestroy() {
		// Setting isExitActivity makes a late onPrepared do nothing.
		isExitActivity = true;
		if (controler.isShowing()) {
			controler.dismiss();
			// The back bar is only dismissed together with the control bar because the two are
			// always shown and hidden as a pair.
			mediaBackWindow.dismiss();
		}
		// Messages 0 and 1 are PROGRESS_CHANGED and HIDE_CONTROLER, so this ends the
		// self-reposting 100 ms poll loop and any pending hide.
		myHandler.removeMessages(0);
		myHandler.removeMessages(1);

		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		// playList is static, so clearing it here empties it for every instance.
		playList.clear();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	// 显示控制器
	private void showController() {
		controler.showAtLocation(videoView, Gravity.BOTTOM, 0, 0);
		mediaBackWindow.showAtLocation(videoView, Gravity.TOP, 0, 0);
		mediaBackWindow.update(0, 0, controlWidth, controlHeight);
		controler.update(0, 0, controlWidth, controlHeight);
		isControllerShow = true;
	}

	private static final int SCREEN_FULL = 0; // 视频显示比例 全屏
	private static final int SCREEN_DEFAULT = 1;// 视频显示比例 默认

	/**
	 * In landscape the display's width and height are swapped so the fields keep portrait meaning.
	 * With a 1920x1080 landscape display, screenWidth is 1080, screenHeight 1920, controlWidth
	 * 1920 and controlHeight 1080/7 = 154. A 1080x1920 portrait display gives controlWidth 1080
	 * and controlHeight 1920/10 = 192.
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		if (!isChangeScreen) { // 未改变的时候获得的宽高是以默认的竖型来获得高宽的
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			controlWidth = screenWidth;
			controlHeight = screenHeight / 10;
		} else { // 横屏的时候高宽颠倒
			screenWidth = display.getHeight();
			screenHeight = display.getWidth();
			controlWidth = screenHeight;
			controlHeight = screenWidth / 7;
		}
	}

	private boolean isChangeScreen = false; // 是否改变屏幕，默认没有改变

	/**
	 * Only pending HIDE_CONTROLER messages are removed; the progress loop keeps running.
	 */
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	private void hideController() {
		if (controler.isShowing()) {
			controler.dismiss();
			mediaBackWindow.dismiss();
			isControllerShow = false;
		}
	}

	// 设置视频播放的尺寸
	private void setVideoScale(int flag) {
		// Fits the video inside the screen while keeping its aspect ratio by shrinking the
		// dimension that overflows. In portrait, with a 1080x1920 screen and a 1280x720 video,
		// 1280*1920 > 1080*720, so the height becomes 1080*720/1280 = 607, giving 1080x607. If the
		// video size is still unknown (0), the whole screen area is used.
		if (!isChangeScreen) { // 竖屏 不论横屏还是竖屏视频缩放都是以默认竖屏来进行的MediaPlayer
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int mWidth = screenWidth;
			int mHeight = screenHeight;

			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * mHeight > mWidth * videoHeight) {
					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					mWidth = mHeight * videoWidth / videoHeight;
				}
			}
			videoView.setVideoScale(mWidth, mHeight);
		} else { // 横屏 不论横屏还是竖屏视频缩放都是以默认竖屏来进行的MediaPlayer
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			// In landscape the swapped fields are swapped back to the real width and height, e.g.
			// 1920x1080; a 1280x720 video gives equal cross-products there, so 1920x1080 is kept.
			int mWidth = screenHeight;
			int mHeight = screenWidth;

			if (videoWidth > 0 && videoHeight > 0) {

				if (videoWidth * mHeight > mWidth * videoHeight) {

					mHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {

					mWidth = mHeight * videoWidth / videoHeight;
				}
			}
			videoView.setVideoScale(mWidth, mHeight);
		}
	}
	// 实现OnClickListener接口
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.media_back:
			isExitActivity = true;
			playBack();
			break;
		// "Continue" in the resume popup: playback resumes at playTime before it is zeroed, and
		// clearing isPlay and playTime stops the poller from pausing. isPressBackDiss is cleared
		// so dismissing the popup does not finish the activity.
		case R.id.rightBtn:
			isPressBackDiss = false;
			againPlay(playTime);
			isPlay =false;
			playTime = 0;
			myHandler.sendEmptyMessage(0);
			timePup.dismiss();
			break;
		// "Cancel" in the resume popup: playTime is zeroed first, so playback restarts from the
		// beginning.
		case R.id.leftBtn:
			isPressBackDiss = false;
			isPlay =false;
			playTime = 0;
			againPlay(playTime);
			myHandler.sendEmptyMessage(0);
			timePup.dismiss();
			break;
		// Pressing the button while playing pauses it and leaves the bars up, because the
		// auto-hide was just cancelled; resuming re-arms the auto-hide. isPaused is flipped after
		// either path.
		case R.id.video_start_btn:
			cancelDelayHide();
			if (isPaused) {
				setMP3ViewStart();
				videoView.start();
				video_start_btn.setImageResource(R.drawable.player_off);
				hideControllerDelay();
			} else {
				setMP3ViewStop();
				videoView.pause();
				video_start_btn.setImageResource(R.drawable.player_play);
			}

			isPaused = !isPaused;
			break;
		}
	}

	/**
	 * 播放失败监听事件
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Clearing isOnline makes later seek bar drags do nothing. The "try" button only closes
		// the dialog, while the "exit" button stops playback and finishes the activity.
		videoView.stopPlayback();
		isOnline = false;
		new AlertDialog.Builder(this)
				.setTitle(
						ResourceUtils
								.getString(R.string.common_center_popup_title_txt))
				.setMessage(
						ResourceUtils
								.getString(R.string.offline_detail_course_play_fail_hint))
				.setNegativeButton(
						ResourceUtils
								.getString(R.string.offline_detail_course_play_fail_try),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						})
				.setPositiveButton(
						ResourceUtils
								.getString(R.string.offline_detail_course_play_fail_exit),
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								videoView.stopPlayback();
								dialog.cancel();
								ActivityUtils.finishActivity(VitamioPlayerActivity.this);
							}
						}).setCancelable(false).show();
		return false;
	}

	/*
	 * 播放控件准备完成
	 * 
	 * @see io.vov.vitamio.MediaPlayer.OnPreparedListener#onPrepared(io.vov.vitamio
	 * .MediaPlayer)
	 */
	public void onPrepared(MediaPlayer mp) {
		// The duration in milliseconds becomes the seek bar maximum, so seek bar progress is in
		// milliseconds. The duration is also stored in the bean in seconds, e.g. 3725000 ms gives
		// "3725" and the text "01:02:05".
		if (!isCarchLoad) {
			loadDialog.loadDialogDismiss();// 加载对话框消失
		}
		if (!isExitActivity) {
			isFullScreen = false;
			if (isControllerShow) {
				showController();
			}

			int i = (int) videoView.getDuration();
			seekbar.setMax(i);
			i /= 1000;
			mediaPlayBean.setVedioTime(i + "");

			int minute = i / 60;
			int hour = minute / 60;
			int second = i % 60;
			minute %= 60;
			// 显示视频的总时间
			total_time.setText(String.format("%02d:%02d:%02d", hour, minute,
					second));
			
			videoView.start();
			video_start_btn.setImageResource(R.drawable.player_off);
			hideControllerDelay();

			// With a saved offset of at least 1 s the resume prompt is shown, and the poller keeps
			// the just-started video paused until a choice is made; otherwise playback restarts
			// from 0 and the poller no longer pauses it.
			if (playTime >= 1000  && !isExitActivity) {
				showMediaPlayTime();
			} else if (!isExitActivity) {
				isPlay =false;
				playTime = 0;
				againPlay(playTime);
			}

			if (!isExitActivity) {
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				studentTime = 0;
				// Each prepare resets studentTime and replaces any running timer with a daemon
				// timer that posts one tick per second, from now on, to handler.
				try {
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer(true);
					task = new TimerTask() {
						public void run() {
							Message message = new Message();
							message.what = HIDE_CONTROLER;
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

	private String mediaPlayTime;
	private CenterPopupWindow timePup;

	/**
	 * 继续播放
	 * 
	 * @param time
	 */
	private void againPlay(int time) {
		// Seeks to the given millisecond offset, starts playback and shows the pause icon.
		videoView.seekTo(time);
		videoView.start();
		video_start_btn.setImageResource(R.drawable.player_off);
	}

	/*
	 * 视频播放完成
	 * 
	 * @see io.vov.vitamio.MediaPlayer.OnCompletionListener#onCompletion(io.vov.vitamio
	 * .MediaPlayer)
	 */
	public void onCompletion(MediaPlayer mp) {
		// Advances the static position through playList. With an empty list the else branch runs,
		// so playback stops and playBack handles leaving.
		int n = playList.size();
		isOnline = false;
		position++;
		if (position < n) {
			Uri uri = Uri.parse(playList.get(position).path);
			videoView.setVideoURI(uri);
		} else {
			videoView.stopPlayback();
			playBack();
		}
	}

	/*
	 * （非 Javadoc）拖动进度条事件
	 * 
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
	 * .widget.SeekBar, int, boolean)
	 */
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// Only drags by the user seek, and only for a source marked online; progress is in
		// milliseconds because the maximum is the duration.
		if (fromUser && isOnline) {
			videoView.seekTo(progress);
		}
	}

	// 开始拖动进度条
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The auto-hide is held off while the thumb is dragged and re-armed for the full delay
		// once it is released.
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	// 停止拖动进度条后进行事件处理
	public void onStopTrackingTouch(SeekBar seekBar) {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 处理消息
			switch (msg.what) {
			// 刷新进度条
			case PROGRESS_CHANGED:
				// Each tick copies the position in milliseconds to the seek bar and scales the
				// buffer percentage to the same range, e.g. max 3725000 at 40% gives 1490000. It
				// then shows the time as hh:mm:ss and re-posts itself after 100 ms, so one message
				// keeps the loop alive until onDestroy removes it.
				if (isPlay || (playTime >= 1000)) {
					videoView.pause(); // 暂停播放					
					video_start_btn.setImageResource(R.drawable.player_play);
					isPlay = false;
				}
				int i = (int) videoView.getCurrentPosition(); // 获得当前已经播放的时长
				seekbar.setProgress(i); // 设置进度条的刻度
				if (isOnline) {// 判断是网络视频还是本地视频
					int j = videoView.getBufferPercentage();
					seekbar.setSecondaryProgress(seekbar.getMax() * j / 100);

				} else {
					seekbar.setSecondaryProgress(0);
				}
				// 将毫秒转换为秒
				i /= 1000;
				// 计算出当前播放进度的 时，分，秒
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				// 显示当前已播放的时间
				play_time.setText(String.format("%02d:%02d:%02d", hour, minute,
						second));
				// 每100毫秒发送一次更新进度请求，然后接收这个请求重新获取播放进度
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			// 隐藏控制区域
			case HIDE_CONTROLER:
				hideController();
				break;
			}
			super.handleMessage(msg);
		}
	};
	private boolean isCarchLoad;

	/*
	 * 监听点击返回键的事件 （非 Javadoc）
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果点击返回键视频关闭
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both this path and the back button set isExitActivity before playBack, so a later
			// onPrepared does nothing.
			isExitActivity = true;
			playBack();
		}
		return false;
	}

	private boolean isOnline = false;
	private MediaPlayBean mediaPlayBean;
	private long inTime = 0L;

	@Override
	public long getInTime() {
		return inTime;
	}



	@Override
	public int getVideoViewCurrentPosition() {
		// Playback position in whole seconds.
		return (int) (videoView.getCurrentPosition() / 1000);
	}

	/**
	 * The popup is created once and reused. Its dismiss callback finishes the activity only while
	 * isPressBackDiss is still true, that is, when it closes without either button being pressed.
	 * Both buttons route to this activity's onClick.
	 */
	private void showMediaPlayTime() {
		if (timePup == null) {
			timePup = new CenterPopupWindow(this, true);
		}
		timePup.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {
				if (isPressBackDiss) {
					ActivityUtils.finishActivity(VitamioPlayerActivity.this);
				}
			}
		});

		timePup.showPopup(timePup.getContentView());
		timePup.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		timePup.getContent().setText(
				ResourceUtils.getString(
						R.string.offline_detail_course_play_continue_hint)
						.replace("%s", mediaPlayTime));
		timePup.getLeftBtn().setText(
				ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		timePup.getRightBtn().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_continue_txt));
		timePup.getLeftBtn().setOnClickListener(this);
		timePup.getRightBtn().setOnClickListener(this);
	}

	@Override
	public MediaPlayBean getMediaPlayBean() {
		return this.mediaPlayBean;
	}

	// 续播提示框关闭时是否退出页面
	private boolean isPressBackDiss = true;

	/**
	 * 视频播放返回事件
	 */
	private void playBack() {
		// If playing, the click goes through onClick, which pauses playback and flips isPaused;
		// handling then goes to videoImpl when set, and otherwise the activity finishes.
		if (!isPaused && video_start_btn != null) {
			video_start_btn.performClick();
		}
		if (videoImpl != null) {
			videoImpl.playBack(this);
		} else {
			ActivityUtils.finishActivity(VitamioPlayerActivity.this);
		}
	}

	// 开启MP3动画
	private void setMP3ViewStart() {
		// 动画执行
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			playLogo.setGifImage(R.drawable.mp3logo_play);
		}
	}

	// 停止MP3动画
	private void setMP3ViewStop() {
		// 动画停止
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.GONE);
			playLogoStop.setVisibility(View.VISIBLE);
			playLogoStop.setGifImage(R.drawable.mp3logo_stop);
		}
	}

	// 获得视频播放进度
	@Override
	public float getProgress() {
		// Fraction of the seek bar filled, e.g. 1490000 of 3725000 gives 0.4; it is 0 when there
		// is no seek bar or the maximum is not yet set.
		float progress = 0;
		if (seekbar != null) {
			if (seekbar.getMax() > 0) {
				progress = (float) seekbar.getProgress() / (float) seekbar.getMax();
			} else {
				progress = 0;
			}
		} else {
			progress = 0;
		}
		return progress;
	}

	private boolean isChangedVideo = false;
	
	@Override
	public float getStudyProgress() {
		// The progress is (studentTime + totalTime) / vedioTime, e.g. (272 + 100) / 3725 ≈ 0.0999.
		// The timer is cancelled first, so this call stops further study counting; any exception
		// on the way returns 0.
		float progress =0;
		try {
			float vedioTime = Float.parseFloat(mediaPlayBean.getVedioTime());
			float totalTime = Float.parseFloat(mediaPlayBean.getTotalTime());
			timer.cancel();
			timer = null;
			progress = (studentTime+totalTime)/vedioTime;
		} catch (Exception e) {
			e.printStackTrace();
			progress = 0;
		}
		return progress;
	}

	@Override
	public long getStudyTime() {
		// Seconds counted by handler since the last prepare.
		return studentTime;
	}
	
	@Override
	public String getVedioTime() {

		// Duration in seconds as a string, set in onPrepared.
		return mediaPlayBean.getVedioTime();
	}


	
	private long studentTime; // 学习记录时间
	/**
	 * onPrepared replaces this with an identical task before it is scheduled.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = HIDE_CONTROLER;
			handler.sendMessage(message);
		}
	};
	private Timer timer; 
	/* 创建handler用于累计学习时间 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
			// 每秒累加一次学习时间
			case HIDE_CONTROLER:
				studentTime++;
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
}
