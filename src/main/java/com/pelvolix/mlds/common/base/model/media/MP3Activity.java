/*
 * Plays one audio item, described by a serialized MediaPlayBean, in an MP3View with play/pause, a
 * seek bar, elapsed and total time, and two GIF icons that switch between playing and stopped.
 * onCreate reads the intent, turns the saved resume point into milliseconds and sets the URI.
 * onPrepared sets the bar maximum, starts playback, and either offers a resume popup or seeks to
 * zero. It then starts a 100 ms progress loop in myHandler and a one-second Timer whose ticks
 * raise studentTime through handler. onCompletion moves to the next entry of the static playList
 * or leaves through playBack, and the overridden getters report position, progress and study time.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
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
 * 
 * @Description:MP3列表播放界面
 **/
public class MP3Activity extends VideoActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	
	public static final int CONNECT_NET  =  1;  // 连接网络
	
	public static final int DISCONNECT_NET = 0; // 断开网络
	
	/**
	 * Set true once a URI is assigned and cleared on error and completion; it gates both the
	 * buffered-progress display and user seeking.
	 */
	private boolean isOnline = false;

	/**
	 * Static; when non-null, playBack hands leaving to it, otherwise the activity finishes itself
	 * through ActivityUtils.
	 */
	public static VideoImpl videoImpl;

	private Uri uri;

	/**播放数据的实体类*/
	private MediaPlayBean  mediaPlayBean;

	private static final int PROGRESS_CHANGED = 0; // 进度条

	private static final int HIDE_CONTROLER = 1; // 隐藏控制

	private MP3View videoView = null; // 视频播放器

	private SeekBar seekbar = null; // 进度条

	private TextView total_time = null; // 总播放时间

	private TextView play_time = null; // 当前播放进度

	private ImageButton video_start_btn; // 播放/暂停响应按钮

	/**正在播放时的图标*/
	private GifView playLogo;
	
	/**停止播放时的图标*/
	private GifView stopLogo;	

	private boolean isControllerShow = true;; // 控制器是否显示

	private boolean isPaused = false; // 是否暂停

	/**
	 * Seconds since the epoch at creation, returned by getInTime.
	 */
	private long inTime = 0;

	/**
	 * Static and shared by every instance; cleared in onDestroy.
	 */
	public static LinkedList<MovieInfo> playList = new LinkedList<MP3Activity.MovieInfo>();

	/**
	 * Static index into playList, pre-incremented in onCompletion.
	 */
	private static int position = 0;

	/** 是否已关闭当前页 */
	private boolean isExitActivity;

	/**
	 * Stays true until the first progress tick applies the resume pause, or onPrepared clears it
	 * when there is no resume point, so that pause happens at most once.
	 */
	private boolean isPlay = true;
	private String mediaPlayTime;
	private CenterPopupWindow timePup;
	/**
	 * Resume point in milliseconds; a value of 1000 or more makes onPrepared show the resume
	 * popup.
	 */
	private int playTime = 0;
	private boolean isCarchLoad;
	/**
	 * Whole seconds counted by the timer since the last preparation.
	 */
	private long studentTime;
	private Timer timer;
	/**
	 * Delay in milliseconds before a HIDE_CONTROLER message is delivered.
	 */
	private final static int TIME = 6868;

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED: {
				// 判断是否为离线状态和断点时间
				if (isPlay && playTime >= 1000) {
					videoView.pause();
					video_start_btn.setImageResource(R.drawable.player_play);
					isPaused = true;
					isPlay = false;
				}
				int position = videoView.getCurrentPosition(); // 得到当前播放时间
				seekbar.setProgress(position); // 重置进度条滚动
				if (isOnline) {
					int percent = videoView.getBufferPercentage();
					// Scales the buffer percentage to the bar's millisecond range, e.g. max 200000
					// at 40% gives 80000.
					seekbar.setSecondaryProgress(seekbar.getMax() * percent / 100);
				} else {
					seekbar.setSecondaryProgress(0);
				}
				// 当前播放进度转成时分秒格式
				position /= 1000; // 将seekBar的时间换成秒

				// Example: 3725 s gives 1 hour, (3725/60)%60 = 2 minutes and 3725%60 = 5 seconds,
				// shown as 01:02:05.
				int currHour, currMinu, currSeco;
				currHour = position / (60 * 60);

				currMinu = (position / 60) % 60;
				currSeco = position % 60;

				play_time.setText(String.format("%02d:%02d:%02d", currHour, currMinu, currSeco));
				// 每100毫秒刷新一次进度
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
			}
			}
			super.handleMessage(msg);
		}
	};

	// 每秒累计一次学习时间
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
				studentTime++;
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.view_mp3_play);
		Intent MP3Intent = getIntent();
		videoView = new MP3View(this);

		ImageButton media_back = (ImageButton) findViewById(R.id.media_back);
		TextView media_title = (TextView) findViewById(R.id.media_title);

		media_back.setOnClickListener(this);

		total_time = (TextView) findViewById(R.id.total_time);
		play_time = (TextView) findViewById(R.id.play_time);
		video_start_btn = (ImageButton) findViewById(R.id.video_start_btn);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		 playLogo = (GifView) findViewById(R.id.playLogo);
		 stopLogo = (GifView) findViewById(R.id.stopLogo);
		
		 playLogo.setGifImage(R.drawable.mp3logo_play);
		 stopLogo.setGifImage(R.drawable.mp3logo_stop);
		 setMP3Logo(true);
		
		 video_start_btn.setOnClickListener(this);
		 videoView.setOnErrorListener(this);
		
		// The intent must carry this extra; if it is absent the next line throws.
		mediaPlayBean=(MediaPlayBean) MP3Intent.getSerializableExtra("serializeEntity");
		media_title.setText(mediaPlayBean.getMediaTitle());
		String suspenddata = mediaPlayBean.getSuspenddata();
		// 断点时间
		try {
			double playTime = Double.parseDouble(suspenddata);
			playTime = playTime * 1000;
			suspenddata = playTime + "";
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
		// The cast truncates the value; an unparseable value leaves 0, so no resume popup is
		// shown.
		playTime = (int) douSuspenddata;
		
		uri = Uri.parse(mediaPlayBean.getMideaUrl());
		 if (uri != null) {
		 videoView.stopPlayback();
		 videoView.setVideoURI(uri);
			 isOnline = true;
			 video_start_btn.setImageResource(R.drawable.player_off);
		 } else {
		 video_start_btn.setImageResource(R.drawable.player_play);
		 }
		
		// When false, the loading dialog stays up until onPrepared dismisses it.
		isCarchLoad = MP3Intent.getBooleanExtra("isCarchLoad", false);
		if (!isCarchLoad) {
			loadDialog.loadDialogShow();
		}
		// 注册事件
		 video_start_btn.setOnClickListener(this);
		 seekbar.setOnSeekBarChangeListener(this);
		 videoView.setOnPreparedListener(this);
		// 播放完成回调
		 videoView.setOnCompletionListener(this);
		inTime = System.currentTimeMillis() / 1000;
	}

	@Override
	protected void onDestroy() {
		// Set first so that callbacks arriving during teardown skip their UI work, since onError
		// and onPrepared check it.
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

		super.onDestroy();
	}

	/*
	 * 显示控制播放器界面
	 */
	private void showController() {
		try {
			isControllerShow = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/*
	 * 延迟自动隐藏播放器控制界面
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_start_btn:// 播放和暂停
			cancelDelayHide();
			// Resuming also queues the auto-hide message; pausing only cancels it, and the flag
			// flips in both cases.
			if (isPaused) {
				 setMP3Logo(true);
				videoView.start();
				video_start_btn.setImageResource(R.drawable.player_off);
				hideControllerDelay();
			} else {
				 setMP3Logo(false);
				videoView.pause();
				video_start_btn.setImageResource(R.drawable.player_play);
			}
			isPaused = !isPaused;
			break;
		case R.id.media_back: {
			isExitActivity = true;
			playBack();
			break;
		}
		default:
			// Popup buttons: the right one continues from the saved point and the left one starts
			// from 0. Clearing playTime keeps the progress tick from pausing again.
			if (timePup != null && (v == timePup.getLeftBtn() || v == timePup.getRightBtn())) {
				timePup.dismiss();
				setMP3Logo(true);
				againPlay(v == timePup.getRightBtn() ? playTime : 0);
				playTime = 0;
				isPaused = false;
			}
			break;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Shows the stopped icon and, unless the screen is closing, a non-cancelable dialog
		// offering a retry through openVideo or an exit.
		setMP3Logo(false);
		videoView.stopPlayback();
		isOnline = false;
		if (!isExitActivity) {
			// 提示用户视频播放失败
			new AlertDialog.Builder(this).setTitle(ResourceUtils.getString(R.string.common_center_popup_title_txt))
					.setMessage(ResourceUtils.getString(R.string.course_cannot_play_to_contact))
					.setNegativeButton(ResourceUtils.getString(R.string.course_retry), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							 setMP3Logo(false);
							videoView.openVideo(); // 重试播放

						}
					}).setPositiveButton(ResourceUtils.getString(R.string.course_exit), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setMP3Logo(false);
							videoView.stopPlayback(); // 直接关闭播放界面
							dialog.cancel();
							finish();
						}
					}).setCancelable(false).show();
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!isCarchLoad) {
			loadDialog.loadDialogDismiss();
		}
		// The loading dialog is dismissed first, so it closes even when the screen is already
		// exiting.
		if (!isExitActivity) {
			if (isControllerShow) // 如果控制栏是显示的
				showController(); // 显示控制栏
			int position = videoView.getDuration(); // MP3文件总时间
			seekbar.setMax(position); // 初始化进度条最大值
			position /= 1000; // 将seekBar的时间换成秒
			int maxHour, maxMinu, maxSeco;
			maxHour = position / (60 * 60);
			maxMinu = (position / 60) % 60;
			maxSeco = position % 60;

			// Uses the same hour, minute and second split as the progress tick, applied to the
			// total duration.
			total_time.setText(String.format("%02d:%02d:%02d", maxHour, maxMinu, maxSeco));
			videoView.start();
			video_start_btn.setImageResource(R.drawable.player_off);

			hideControllerDelay();
		

			// A resume point of 1000 ms or more asks the user; otherwise playback restarts from 0
			// and the one-time pause is disabled.
			if (playTime >= 1000 && !isExitActivity) {
				try {
					showMediaPlayTime();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (!isExitActivity) {
					isPlay = false;
					playTime = 0;
					againPlay(0);
				}
			}
			if (!isExitActivity) {
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				studentTime = 0;
				// Each preparation, such as a retry or the next playlist item, restarts the count
				// from 0 with a single new timer.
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
			}
		}
	}

	private void againPlay(int playTime) {
		videoView.seekTo(playTime);
		videoView.start();
		video_start_btn.setImageResource(R.drawable.player_off);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		int size = playList.size();
		isOnline = false;
		// Pre-increment: with three entries and position 0, entries 1 and 2 play before the screen
		// leaves.
		if (++position < size) {

			videoView.setVideoPath(playList.get(position).path);
		} else {
			videoView.stopPlayback();
			//视频播放完返回上一个界面
			playBack();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

		// Only user drags seek, and only while online; setProgress from the tick passes fromUser
		// as false, so it does not feed back into seeking.
		if (fromUser && isOnline) {
			//播放时刻，滑动屏幕
			videoView.seekTo(progress);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including back after playBack has run.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			isExitActivity = true;
			playBack();
		}
			break;
		}
		return false;
	}

	/**
	 * 设置弹出框显示
	 * */
	private void showMediaPlayTime() {
		// The popup is created once and reused; texts and listeners are set again each time it is
		// shown.
		if (timePup == null) {
			timePup = new CenterPopupWindow(this, true);
		}
		timePup.showPopup(timePup.getContentView());
		timePup.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// The %s placeholder is replaced with the formatted resume time.
		timePup.getContent().setText(ResourceUtils.getString(R.string.offline_detail_course_play_continue_hint).replace("%s", mediaPlayTime));
		timePup.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		timePup.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_continue_txt));
		timePup.getLeftBtn().setOnClickListener(this);
		timePup.getRightBtn().setOnClickListener(this);
	}

	/**
	 * @Description:设置显示控件的背景
	 * @param isVisible true：正在播放 ，false：停止播放
	 * 
	 */
	private void setMP3Logo(boolean isVisible) {
		//当正在播放时，
		if (isVisible) {
			playLogo.setVisibility(View.VISIBLE);
			stopLogo.setVisibility(View.GONE);
		} else {
			playLogo.setVisibility(View.GONE);
			stopLogo.setVisibility(View.VISIBLE);

		}
	}
	
	@Override
	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}
	
	private void playBack() {
		// If playback is running, clicking the button pauses it through onClick, so the icon and
		// isPaused are updated before leaving.
		if (!isPaused) {
			if (video_start_btn != null) {
				video_start_btn.performClick();
			}
		}
		if (videoImpl != null) {
			videoImpl.playBack(this);
		}else {
			ActivityUtils.finishActivity(MP3Activity.this);
		}
	
	}

	/**
	 * 
	 * 获取视频播放器当前时间 单位:秒
	 * 
	 * @return int
	 */
	@Override
	public int getVideoViewCurrentPosition() {
		// Milliseconds converted to whole seconds.
		return videoView.getCurrentPosition() / 1000;
	}

	/**
	 * 
	 * 获取当前视频进度
	 * 
	 * @return float
	 */
	@Override
	public float getProgress() {
		// Fraction of the bar that is filled, e.g. 30000 of 120000 gives 0.25; 0 before the
		// maximum is set.
		if (seekbar != null && seekbar.getMax() > 0) {
			return (float) (seekbar.getProgress()) / seekbar.getMax();
		}
		return 0;
	}

	/**
	 * 记录打开时间
	 * 
	 * @return
	 */
	@Override
	public long getInTime() {
		return inTime;
	}

	/**
	 * 
	 * 用于反馈
	 * 
	 * @return float
	 */
	@Override
	public float getStudyProgress() {
		//当前课程学习的进度
		float studyProgress = 0;
		try {
			// Stops the study timer and returns (studentTime + total time) / video time, e.g. (30
			// + 60) / 180 = 0.5. A parse failure or a null timer, as on a second call, is caught,
			// and 0 is returned.
			float videoTime = Float.parseFloat(mediaPlayBean.getVedioTime());
			float currentProgress = Float.parseFloat(mediaPlayBean.getTotalTime());
			timer.cancel();
			timer = null;
			studyProgress = (studentTime + currentProgress) / videoTime;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return studyProgress;
	}
	
	@Override
	public long getStudyTime() {
		return studentTime;
	}

	@Override
	public String getVedioTime() {
		return mediaPlayBean.getVedioTime();
	}
	/**
	 * playList entry; only path is read here, by onCompletion.
	 */
	public class MovieInfo {
		String displayName;

		/**
		 * 文件路径
		 */
		String path;
}
}
