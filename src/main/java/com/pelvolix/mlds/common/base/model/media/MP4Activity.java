/*
 * Plays one audio or video item described by a MediaPlayBean from the launching Intent, with a
 * bottom control bar and a top back bar shown as PopupWindows over an MP4View. onCreate reads the
 * saved position from the bean, sets the URI and wires the listeners. onPrepared then sets the
 * duration, starts playback, asks whether to resume when at least one second was saved, and starts
 * a 100 ms progress loop on myHandler plus a one-second Timer that counts study seconds on
 * handler. Taps, long presses, double taps, the seek bar and the play button all share the
 * isPaused, isControllerShow and isFullScreen flags. Leaving goes through playBack, which pauses
 * first and then hands off to the static videoImpl or finishes the page.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.Display;
import android.view.Gravity;
import android.view.GestureDetector;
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
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述(MP4Activity)：VideoView单独使用的类  
 */
public class MP4Activity extends VideoActivity  
					implements View.OnClickListener,  
							   MediaPlayer.OnErrorListener,  
							   MediaPlayer.OnPreparedListener,  
							   MediaPlayer.OnCompletionListener,  
							   SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Read from the "isCarchLoad" extra; when false, the loading dialog is shown in onCreate and
	 * dismissed in onPrepared.
	 */
	private boolean isCarchLoad;
	
	/**
	 * Set true once a URI is given to the view and cleared by onError and onCompletion; while
	 * false, seek bar drags are ignored and no buffer progress is drawn.
	 */
	private boolean isOnline = false;// 是否是在线路径
	
	private boolean isChangedVideo = false;
	
	private MP4View videoView = null;

	private SeekBar seekbar = null;
	private TextView total_time = null;
	private TextView play_time = null;
	private GestureDetector mGestureDetector = null;
	private View controlView = null;
	private PopupWindow controler = null;
	private View mediaBackView = null;
	private PopupWindow mediaBackWindow = null;
	private RelativeLayout mp3View;

	/**
	 * Starts true, so onPrepared shows both bars on the first prepare.
	 */
	private boolean isControllerShow = true;
	private boolean isPaused = false;
	private boolean isFullScreen = false;
	private ImageButton video_start_btn;
	private View openFullScreenBtn;
	
	private final static int SCREEN_FULL = 0;
	private final static int SCREEN_DEFAULT = 1;
	/**
	 * Static and shared by every instance; getScreenSize rewrites these on create and on each
	 * configuration change.
	 */
	private static int screenWidth = 0, screenHeight = 0;
	private static int controlWidth = 0, controlHeight = 0;

	/**
	 * Saved position in milliseconds, parsed from the bean; at 1000 or more, onPrepared shows the
	 * continue prompt.
	 */
	private Uri uri;
	//离线课程---播放之前时间
	private String mediaPlayTime;
	//能播放在线视频标示
	private boolean isPlay = true;
	public static final int CONNECT_NET = 1;
	public static final int DISCONNECT_NET = 0;

	private int playTime = 0;
	/**
	 * Position captured in onPause and restored in onResume.
	 */
	private int playedTime;
	/**
	 * Wall-clock seconds at the end of onCreate, returned by getInTime.
	 */
	private long inTime = 0;
	
	private MediaPlayBean mediaPlayBean;

	/**
	 * True while the configuration is landscape; it decides whether getScreenSize swaps the
	 * display width and height.
	 */
	private boolean isChangeScreen = false;
	
	/**播放logo页面**/
	private GifView playLogo;
	private GifView playLogoStop;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.media_activity_mp4);

		Intent MP4Intent = getIntent();
		
		// 使用Looper的静态方法，空闲时显示控制栏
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
		
		videoView = (MP4View) findViewById(R.id.video_view);
		mp3View = (RelativeLayout) findViewById(R.id.mp3View);
		playLogo = (GifView) findViewById(R.id.playLogo);
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);
		
		controlView = getLayoutInflater().inflate(
				R.layout.video_view_page, null);  //加载控制栏
		openFullScreenBtn = controlView.findViewById(R.id.video_fullscreen_btn);
		openFullScreenBtn.setVisibility(View.INVISIBLE);
		controler = new PopupWindow(controlView);
		
		mediaBackView = getLayoutInflater().inflate(
				R.layout.media_play_back_page, null);  //加载返回栏
		mediaBackWindow = new PopupWindow(mediaBackView);
		//添加播放组件返回按钮
		ImageButton media_back = (ImageButton) mediaBackView.findViewById(R.id.media_back);
		//添加视频播放标题
		TextView media_title = (TextView) mediaBackView.findViewById(R.id.media_title);
		media_back.setOnClickListener(this);

		total_time = (TextView) controlView.findViewById(R.id.total_time);
		play_time = (TextView) controlView.findViewById(R.id.play_time);
		video_start_btn = (ImageButton) controlView.findViewById(R.id.video_start_btn);
		seekbar = (SeekBar) controlView.findViewById(R.id.seekbar);
		
		video_start_btn.setOnClickListener(this);
		videoView.setOnErrorListener(this);
		// The bean must be present; its title, saved position, URL type and URL all drive the rest
		// of setup.
		mediaPlayBean = (MediaPlayBean) MP4Intent.getSerializableExtra("serializeEntity");
		media_title.setText(mediaPlayBean.getMediaTitle());
		
		/**是否有播放记录**/
		String suspenddata = mediaPlayBean.getSuspenddata();
		// The saved value is in seconds, e.g. "12.5" becomes "12500.0" ms; any value that fails to
		// parse, including null, falls back to "0".
		try {
			double playTime = Double.parseDouble(suspenddata);
			suspenddata = playTime * 1000 + "";
		} catch (Exception e) {
			e.printStackTrace();
			suspenddata = "0";
		}
		mediaPlayTime = TimeUtil.switchTime(suspenddata);
		double douSuspenddata = Double.parseDouble(suspenddata);
		playTime = (int) douSuspenddata;
		// For "mp3" items, the logo area is shown over a drawable background and the screen is
		// locked to portrait.
		if(mediaPlayBean.getUrlType().equals("mp3")){
			videoView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.nav_left_bg));
			mp3View.setVisibility(View.VISIBLE);
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			playLogo.setGifImage(R.drawable.mp3logo_play);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			mp3View.setVisibility(View.GONE);
			videoView.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
		}
		uri = Uri.parse(mediaPlayBean.getMideaUrl());
		if (uri != null) {
			// Playback is stopped before the new URI is set, so any earlier source is released
			// first.
			videoView.stopPlayback();
			videoView.setVideoURI(uri);
			isOnline = true;
			video_start_btn.setImageResource(R.drawable.player_off);
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
		}
		isCarchLoad = MP4Intent.getBooleanExtra("isCarchLoad", false);
		//初次加载动画展示
		if (!isCarchLoad) {
			loadDialog.loadDialogShow();
		}
		
		videoView.setMySizeChangeLinstener(new MP4View.MySizeChangeLinstener() {
			
			@Override
			public void doMyThings() {
				setVideoScale(SCREEN_DEFAULT);
			}
		});
		video_start_btn.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);

		getScreenSize();//计算控制栏需要的宽高

		// Double tap changes scale and re-shows the bars at the new size; a confirmed single tap
		// toggles the bars; a long press toggles pause the same way the play button does.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {  
					@Override
					public boolean onDoubleTap(MotionEvent e) {  
						if (isFullScreen) {
							setVideoScale(SCREEN_DEFAULT);
						} else {
							setVideoScale(SCREEN_FULL);
						}
						// Double tap flips isFullScreen only after setVideoScale runs, so the
						// branch above reads the state from before the tap.
						isFullScreen = !isFullScreen ? true : false;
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
						if (isPaused) {
							//设置logo标示
							setMP3ViewStart();
							videoView.start();
							video_start_btn.setImageResource(R.drawable.player_off);
							cancelDelayHide();
							hideControllerDelay();
						} else {
							//设置logo标示
							setMP3ViewStop();
							if(mp3View.getVisibility() == View.VISIBLE){
								playLogo.setVisibility(View.GONE);
								playLogoStop.setVisibility(View.VISIBLE);
								playLogoStop.setGifImage(R.drawable.mp3logo_stop);
							}
							videoView.pause();
							video_start_btn.setImageResource(R.drawable.player_play);
							cancelDelayHide();
							showController();
						}
						// Flipped last, so the branch above acts on the state from before the
						// press.
						isPaused = !isPaused ? true : false;
					}
				});
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		inTime = System.currentTimeMillis()/1000;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures get the event first; the Activity's default handling runs only when the
		// detector does not consume it.
		boolean result = mGestureDetector.onTouchEvent(event);
		if (!result) {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isChangeScreen = false;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isChangeScreen = true;
		}
		// Sizes are recomputed before rescaling, because setVideoScale reads the new screen sizes;
		// hiding and re-showing the bars then resizes the popups to the new controlHeight.
		getScreenSize();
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

	@Override
	protected void onPause() {
		// The position is captured before pausing, so onResume can seek back to it.
		playedTime = videoView.getCurrentPosition();
		videoView.pause();
		video_start_btn.setImageResource(R.drawable.player_play);
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Seeks to the saved position and restarts unless isChangedVideo is set; in that case the
		// flag is only cleared.
		if(!isChangedVideo){
			videoView.seekTo(playedTime);
			videoView.start();	
		}else{
			isChangedVideo = false;
		}
		if (videoView.isPlaying()) {
			video_start_btn.setImageResource(R.drawable.player_off);
			hideControllerDelay();
		}
		super.onResume();
	}

	private boolean isExitActivity;

	@Override
	protected void onDestroy() {
		// Set first, so an onPrepared callback that arrives during teardown returns early.
		isExitActivity = true;
		if (controler.isShowing()) {
			controler.dismiss();
			mediaBackWindow.dismiss();
		}
		// Removing both message types stops the self-rescheduling progress loop and any pending
		// hide.
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if(videoView.isPlaying())
			videoView.stopPlayback();
		// playList is static, so clearing it here empties the list for the whole class.
		playList.clear();
		super.onDestroy();
	}

	private void showController() {
		controler.showAtLocation(videoView, Gravity.BOTTOM, 0, 0);  
		mediaBackWindow.showAtLocation(videoView, Gravity.TOP, 0, 0);
		// The popups are built without a size; update gives both bars the full control width and
		// controlHeight.
		mediaBackWindow.update(0, 0, controlWidth, controlHeight);
		controler.update(0, 0, controlWidth, controlHeight);
		isControllerShow = true;
	}

	/**
	 * 获取控制栏需要的各种宽度及高度
	 */
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		// Portrait, e.g. 720x1280: width 720, bar height 128. Landscape, e.g. 1280x720:
		// screenWidth takes the display height 720, controlWidth becomes 1280 and the bar height
		// is 720/7 = 102.
		if (!isChangeScreen) {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			controlWidth = screenWidth;
			controlHeight = screenHeight / 10;
		} else {
			screenWidth = display.getHeight();
			screenHeight = display.getWidth();
			controlWidth = screenHeight;
			controlHeight = screenWidth / 7;
		}
	}

	/**
	 * 若控制栏一直是显示状态，则remove消息
	 */
	private void cancelDelayHide() {  
		// Paired with hideControllerDelay, so only one pending hide exists and the bars stay up
		// for a full TIME after the last action.
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * 延时指定时间后发送隐藏控制栏的命令  
	 */
	private void hideControllerDelay() {  
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	/**
	 * 隐藏控制栏
	 */
	private void hideController() {
		if (controler.isShowing()) {
			controler.dismiss();  
			mediaBackWindow.dismiss();
			isControllerShow = false;
		}
	}

	/**
	 * Delay in milliseconds before the bars auto-hide.
	 */
	private final static int TIME = 6868;
	private final static int HIDE_CONTROLER = 1;

	/**
	 * 设置VideoView显示为全屏或默认大小
	 * @param flag 值为0时设置为全屏，值为1时为默认显示
	 */
	private void setVideoScale(int flag) {
		// Fits the video inside the screen while keeping its aspect ratio, e.g. on a 720x1280
		// screen a 1280x720 video gives 1280*1280 > 720*720, so the height becomes 720*720/1280 =
		// 405. With no video size yet (zero), the full screen size is used.
		if (!isChangeScreen) {
			// 得到视频的宽高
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
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			// In landscape, getScreenSize stored the sizes swapped, so swapping them back here
			// gives the display's own width and height.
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
	private final static int PROGRESS_CHANGED = 0;
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {  
			switch (msg.what) {  
			case HIDE_CONTROLER:  
				hideController();
				break;
			case PROGRESS_CHANGED:  
				// 在选择是否继续播放之前保持暂停
				if (isPlay || playTime >= 1000) {
					videoView.pause();
					video_start_btn.setImageResource(R.drawable.player_play);
					isPlay = false;
				}
				int i = videoView.getCurrentPosition();
				seekbar.setProgress(i);
				if(isOnline){
					int j = videoView.getBufferPercentage();
					// Buffer percent scaled to the seek bar range in milliseconds, e.g. max 200000
					// at 40% gives 80000.
					seekbar.setSecondaryProgress(seekbar.getMax() * j / 100);
				} else {
					seekbar.setSecondaryProgress(0);
				}
				// Same h:m:s split as in onPrepared, e.g. 3725000 ms gives 3725 s and "01:02:05".
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				play_time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
				// The tick reschedules itself every 100 ms until onDestroy removes the messages.
				myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;  
			default:
				break;
			}  
			super.handleMessage(msg);  
		}  
	}; 
	
	/**
	 * When set by other code, playBack hands exit handling to it instead of finishing the page.
	 */
	public static VideoImpl videoImpl;
	/**
	 * Index into playList; it is static, so it keeps its value across instances.
	 */
	private static int position;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮点击事件
		case R.id.media_back:
			isExitActivity = true;
			playBack();
			break;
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
			// Flipped after the branch, so the branch reads the old state; playBack depends on
			// this path to pause.
			isPaused = isPaused ? false : true;
			break;
		case R.id.rightBtn:// 从上次播放位置继续
			// Resumes at the saved millisecond position; clearing playTime and isPlay right after
			// stops the progress tick from pausing again.
			againPlay(playTime);
			isPlay = false;
			playTime = 0;
			myHandler.sendEmptyMessage(PROGRESS_CHANGED);
			timePup.dismiss();
			
			break;
		case R.id.leftBtn://0秒
			isPlay = false;
			playTime = 0;
			againPlay(0);
			myHandler.sendEmptyMessage(PROGRESS_CHANGED);
			timePup.dismiss();
		    break;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Playback stops and isOnline is cleared, so seek bar drags are ignored until a new source
		// is set. The non-cancelable dialog offers a retry through openVideo or an exit that
		// finishes the page.
		videoView.stopPlayback();
		isOnline = false;
		new AlertDialog.Builder(MP4Activity.this)
		// 设置标题
		.setTitle(ResourceUtils.getString(R.string.common_center_popup_title_txt))
		// 设置设置显示的信息
		.setMessage(ResourceUtils.getString(R.string.offline_detail_course_play_fail_hint))
		// 添加按钮1与事件监听
		.setNegativeButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_try),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						videoView.openVideo();
					}
				})
		// 添加按钮2与事件监听
		.setPositiveButton(ResourceUtils.getString(R.string.offline_detail_course_play_fail_exit),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						videoView.stopPlayback();
						dialog.cancel();
						ActivityUtils.finishActivity(MP4Activity.this);
					}
				}).setCancelable(false).show();
		return false;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!isCarchLoad) {
			loadDialog.loadDialogDismiss();
		}
		// If the page is already leaving, nothing else here runs, which keeps a late prepare from
		// restarting playback or timers.
		if (isExitActivity) {
			return;
		}else{
			isFullScreen = false;
			if (isControllerShow) {
				showController();
			}
			int i = videoView.getDuration();
			// Seek bar range is the duration in milliseconds; the bean stores the whole seconds as
			// a string for getStudyProgress and getVedioTime.
			seekbar.setMax(i);
			i /= 1000;
			mediaPlayBean.setVedioTime(i +"");
			int minute = i / 60;
			int hour = minute / 60;
			int second = i % 60;
			minute %= 60;
			total_time.setText(String.format("%02d:%02d:%02d",hour, minute, second));
			videoView.start();
			video_start_btn.setImageResource(R.drawable.player_off);
			hideControllerDelay();
			
			// A saved position of at least one second shows the resume prompt; otherwise playback
			// starts from zero at once.
			if(playTime >= 1000 && !isExitActivity){
				//如果需要加载播放浮出框
				showMediaPlayTime();
			}else if(!isExitActivity){
					isPlay = false;
					playTime = 0;
					againPlay(0);
			}
			
			if(!isExitActivity){
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				
				// Study seconds restart at zero on each prepare, and any older timer is cancelled
				// so two timers never count at once.
				studentTime = 0;
				if (timer != null) {
					timer.cancel();
				}
				task = new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(1);
					}
				};
				// A daemon Timer posts to handler every second, so studentTime is only changed on
				// the main thread.
				timer = new Timer(true);
				timer.schedule(task, 0, 1000);
			}
		}
	}
	
	/**
	 * 在线视频播放
	 */
	private void againPlay(int time) {
		// Seek comes before start, so playback begins at the given millisecond position.
		videoView.seekTo(time);
		videoView.start();
		video_start_btn.setImageResource(R.drawable.player_off);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		int i = playList.size();
		isOnline = false;
		// Moves on to the next entry of the static playList; once past the end, playback stops and
		// the page leaves through playBack.
		if ((++position) < i)
			videoView.setVideoPath(playList.get(position).path);
		else {
			videoView.stopPlayback();
			playBack();
		}
	}
	
	/**
	 * 进度条拖动时改变视频状态
	 */
	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Only user drags seek, and only while isOnline; progress set by the 100 ms tick passes
		// fromUser false and does not seek.
		if (fromUser && isOnline)
			videoView.seekTo(progress);
	}
	
	/**
	 * 进度条拖动开始
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Keeps the bars visible during a drag; onStopTrackingTouch schedules the hide again.
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * 进度条拖动结束
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is sent through playBack so the pause and hand-off happen before leaving; false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isExitActivity = true;
			playBack();
		}
		return false;
	}
	
	@Override
	public long getInTime() {
		return inTime;
	}

	/**
	 * Whole seconds counted by the Timer since the last prepare.
	 */
	private long studentTime;
	private Timer timer;
	/**
	 * This first task is never scheduled; onPrepared replaces it before starting the timer.
	 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each Timer tick adds one second of study time.
				studentTime = studentTime + 1;
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public class MovieInfo {
		String path;
		String displayName;
	}
	
	public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();

	/**
	 * 返回当前播放位置
	 */
	@Override
	public int getVideoViewCurrentPosition() {
		// Milliseconds to whole seconds, truncated, e.g. 12999 gives 12.
		int i = videoView.getCurrentPosition()/1000;
		return i;
	}
	
	private CenterPopupWindow timePup;
	/**
	 * 显示是否继续播放
	 */
	private void showMediaPlayTime() {
		 // Created once and reused; both buttons route to onClick through their leftBtn and
		 // rightBtn ids.
		 if (timePup == null) {
			 timePup = new CenterPopupWindow(this, true);
		 }
		 timePup.showPopup(timePup.getContentView());
		 timePup.getTitle().setText(ResourceUtils.getString(
				 R.string.common_center_popup_title_txt));
		 
		 // The hint's "%s" placeholder is replaced with the saved position text built in onCreate.
		 timePup.getContent().setText(ResourceUtils.getString
				 (R.string.offline_detail_course_play_continue_hint).replace
				(	"%s", mediaPlayTime
		 ));
		 timePup.getLeftBtn().setText(ResourceUtils.getString
				 (R.string.common_center_popup_cancle_txt));
		 timePup.getRightBtn().setText(ResourceUtils.getString
				 (R.string.common_center_popup_continue_txt));
		 timePup.getLeftBtn().setOnClickListener(MP4Activity.this);
		 timePup.getRightBtn().setOnClickListener(MP4Activity.this);

	}

	@Override
	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}
	
	/**
	 * 退出播放：有videoImpl时交由其处理，否则直接关闭页面
	 */
	private void playBack() {
		//执行click方法 使视频暂停
		if(!isPaused){
			// performClick on the play button reuses its pause branch, which flips isPaused and
			// switches the logo to its stopped state.
			if(video_start_btn != null)
				video_start_btn.performClick();
		}
		
		if(videoImpl != null){
			videoImpl.playBack(this);
		}else{
			ActivityUtils.finishActivity(MP4Activity.this);
		}
	}

	@Override
	public float getProgress() {
		// Fraction 0..1 of position over duration; before prepare the max is 0, so 0 is returned.
		if (seekbar != null && seekbar.getMax() > 0) {
			return (float)seekbar.getProgress() / seekbar.getMax();
		}
		return 0;
	}
	
	/**
	 * 设置播放logo动画 开始
	 */
	private void setMP3ViewStart(){
		// Only acts for mp3 items, where mp3View was made visible in onCreate.
		if(mp3View.getVisibility() == View.VISIBLE){
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			playLogo.setGifImage(R.drawable.mp3logo_play);
		}
	}
	
	/**
	 * 设置播放logo动画 停止
	 */
	private void setMP3ViewStop(){
		if(mp3View.getVisibility() == View.VISIBLE){
			playLogo.setVisibility(View.GONE);
			playLogoStop.setVisibility(View.VISIBLE);
			playLogoStop.setGifImage(R.drawable.mp3logo_stop);
		}
	}
	
	/**
	 * 返回学习进度
	 */
	@Override
	public float getStudyProgress(){
	    String str;
	    float fStudyProgress = 0;
        try {
        	// Progress is (totalTime + studentTime) / vedioTime, e.g. 120 saved seconds plus 180
        	// counted over a 600 s item gives 0.5. The timer is cancelled here, so counting stops
        	// at the first call, and any exception in this block leaves the result at 0.
        	str= mediaPlayBean.getVedioTime();
    		float fVedioTime = Float.parseFloat(str);
    		str= mediaPlayBean.getTotalTime();
    		float totalTime = Float.parseFloat(str);
    		timer.cancel();//取消掉计时器
    		timer = null;
    		fStudyProgress = (float)(totalTime + studentTime) / fVedioTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
		return fStudyProgress;
	}
	@Override
	public long getStudyTime() {
		return studentTime;
	}

	@Override
	public String getVedioTime() {
		return mediaPlayBean.getVedioTime();
	}
	
}
