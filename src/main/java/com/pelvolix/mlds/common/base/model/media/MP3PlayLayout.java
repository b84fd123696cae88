/*
 * An audio player view that inflates a layout with a play/pause button, a seek bar, time labels
 * and two animated logos, and drives an MP3View playback object. startViewPlay loads the bean,
 * turns the saved resume point from seconds into milliseconds and sets the URI; onPrepared then
 * shows the duration, starts playback, and either opens a resume popup or plays from the start,
 * and begins a 100 ms handler loop that refreshes progress and elapsed time. The fields playTime
 * and isPlay make the first loop tick pause playback while the resume popup waits for a choice,
 * and isPaused follows the play/pause toggle. Calls are expected in order: construct with a
 * SimpleActivity context, call startViewPlay, then onDestroy, whose isExitActivity flag stops
 * dialogs and later prepare work.
 */
package com.pelvolix.mlds.common.base.model.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;

import java.util.LinkedList;

public class MP3PlayLayout extends FrameLayout implements View.OnClickListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {


    /**
     * 定时隐藏播发控制器
     */
    private final static int HIDE_CONTROLER = 1;

    /**
     * Delay in milliseconds before the HIDE_CONTROLER message is delivered.
     */
    private final static int TIME = 6868;

    /**
     * seekbar进度改变执行
     */
    private static final int PROGRESS_CHANGED = 0;

    /**上下文环境*/
    private SimpleActivity activity;
    /** 布局加载器*/
    private LayoutInflater mInflater;

    /**
     * 连接网络
     */
    public static final int CONNECT_NET = 1;

    /**
     * 断开网络
     */
    public static final int DISCONNECT_NET = 0;

    /**
     * Set true once a URI is loaded and false on error or completion; while false, user drags on
     * the seek bar do not seek and the buffer bar shows 0.
     */
    private boolean isOnline = false;

    /**
     * Static index into the static playList, so it is shared by every instance and is not reset
     * here.
     */
    private static int position = 0;

    private MP3View videoView = null;
    /**
     * 视频总时间
     */
    private TextView total_time = null;
    /**
     * 播放时间
     */
    private TextView play_time = null;
    /**
     * 播放按钮
     */
    private ImageButton video_start_btn;
    /**
     * MP3播放层
     */
    private GifView playLogo,stopLogo;
    /**
     * 播放进度
     */
    private SeekBar seekbar = null;
    /** 媒体播放消息 */
    private MediaPlayBean mediaPlayBean;
    /**
     * 是否显示控制条
     */
    private boolean isControllerShow = true;
    /**
     * 是否暂停
     */
    private boolean isPaused = false;
    /** 媒体标题*/
    private TextView media_title;
    /**
     * Set only by onDestroy; once true, onPrepared and onError skip their UI work.
     */
    private boolean isExitActivity;
    /**加载播放状态*/
    private boolean isCarchLoad;
    private Uri uri;

    /**record start play enter time*/
    private long inTime = 0l;
    /**
     * Layout inflation and view lookup run only when the context is a SimpleActivity; with any
     * other context every view field stays null.
     */
    public MP3PlayLayout(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        if(context instanceof SimpleActivity){
            activity = (SimpleActivity) context;
            mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.media_palyview_mp3, this, true);
            initView();
        }
    }

    private void initView() {
        // The playback object is created in code with the activity, not looked up from the
        // inflated layout.
        videoView=new MP3View(activity);
        ((ImageButton)findViewById(R.id.media_back)).setVisibility(INVISIBLE);
        media_title = (TextView) findViewById(R.id.media_title);
        total_time = (TextView) findViewById(R.id.total_time);
        play_time = (TextView) findViewById(R.id.play_time);
        video_start_btn = (ImageButton) findViewById(R.id.video_start_btn);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        playLogo=(GifView) findViewById(R.id.playLogo);
        stopLogo=(GifView) findViewById(R.id.stopLogo);
        playLogo.setGifImage(R.drawable.mp3logo_play);
        stopLogo.setGifImage(R.drawable.mp3logo_stop);
        // The view starts showing the playing animation.
        setMP3Logo(true);
        video_start_btn.setOnClickListener(this);
        videoView.setOnErrorListener(this);
    }

    /**
     * 初始化界面
     *
     * @param playBean media bean数据
     */
    public void startViewPlay(VedioDatasBean playBean) {
        mediaPlayBean = playBean.getMediaPlayBean();
        media_title.setText(mediaPlayBean.getMediaTitle());//课程名称
        String suspenddata = mediaPlayBean.getSuspenddata();
        try {
            // The saved point is read as seconds, so "12.5" becomes "12500" milliseconds; text
            // that fails to parse falls back to "0".
            double playTime = Double.parseDouble(suspenddata);
            suspenddata = "" + (long) (playTime * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            suspenddata = "0";
        }
        // Display text for the resume popup, built from the millisecond value.
        mediaPlayTime = TimeUtil.switchTime(suspenddata);
        double douSuspenddata = Double.parseDouble(suspenddata);
        // Resume point in milliseconds; onPrepared and the handler treat 1000 or more as a real
        // resume point.
        playTime = (int) douSuspenddata;
        uri = Uri.parse(mediaPlayBean.getMideaUrl());
        if (uri != null) {
            // Stops any earlier source before the new URI is set, so a reused view does not keep
            // two streams.
            videoView.stopPlayback();
            videoView.setVideoURI(uri);
            isOnline=true;
            // player_off is the icon shown while playing; player_play is shown while paused.
            video_start_btn.setImageResource(R.drawable.player_off);
        } else {
            video_start_btn.setImageResource(R.drawable.player_play);
        }

        // Decides whether onPrepared dismisses the activity's loading dialog.
        isCarchLoad = playBean.isCarchLoad();
        video_start_btn.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // Entry time in whole seconds since the epoch, read back through getInTime.
        inTime = System.currentTimeMillis()/1000;
    }


    /**
     * 退出清空canvas释放内存<br>
     * 停止播放视频,释放资源
     */
    public void onDestroy() {
        isExitActivity = true;
        // Removing queued messages stops the 100 ms progress loop, which would otherwise keep
        // reposting itself.
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.removeMessages(HIDE_CONTROLER);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        // playList is static, so clearing it here empties it for every instance and makes
        // onCompletion stop playback.
        playList.clear();
    }

    public class MovieInfo {
        String displayName;
        String path;
    }

    /**
     * Read by onCompletion to pick the next path after a track ends.
     */
    public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();

    /**
     * 设置界面显示或隐藏<br>
     * 显示或隐藏播放控制条
     */
    private void showController() {
        try {
            isControllerShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时隐藏播放控制器
     */
    private void hideControllerDelay() {
        // Each call queues another delayed message; cancelDelayHide removes all pending ones.
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * 取消定时隐藏播放控制器
     */
    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_start_btn:// 播放或者暂停
                cancelDelayHide();
                if (isPaused) {// 如果停止了，继续播放
                    setMP3Logo(true);
                    // Clearing playTime keeps the handler's next tick from pausing playback again.
                    playTime = 0;
                    videoView.start();
                    video_start_btn.setImageResource(R.drawable.player_off);
                    hideControllerDelay();
                } else {// 如果播放，暂停
                    setMP3Logo(false);
                    videoView.pause();
                    video_start_btn.setImageResource(R.drawable.player_play);
                }
                // The toggle runs after both branches, so isPaused always matches the state just
                // applied.
                isPaused = !isPaused;
                break;
            default:
                // The two resume-popup buttons share this listener; the right one resumes from
                // playTime and the left one restarts from 0.
                if (timePup != null && (view == timePup.getLeftBtn() || view == timePup.getRightBtn())) {
                    timePup.dismiss();
                    setMP3Logo(true);
                    againPlay(view == timePup.getRightBtn() ? playTime : 0);
                    // Cleared after the seek so the progress loop stops forcing a pause.
                    playTime = 0;
                    isPaused = false;
                }
                break;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setMP3Logo(false);
        videoView.stopPlayback();
        // Marks the stream as unusable, so seek-bar drags are ignored and the buffer bar drops to
        // 0.
        isOnline = false;
        if (!isExitActivity) {
            // The dialog cannot be dismissed by back or outside taps; only retry or exit closes
            // it.
            new AlertDialog.Builder(activity)
                    .setTitle(
                            ResourceUtils.getString(R.string.common_center_popup_title_txt))
                    .setMessage(//视频播放异常
                            ResourceUtils.getString(R.string.course_cannot_play_to_contact))
                    .setNegativeButton(//重试
                            ResourceUtils.getString(R.string.course_retry),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setMP3Logo(false);
                                    // Retry reopens the same source through MP3View.
                                    videoView.openVideo();
                                }
                            }
                    )
                    .setPositiveButton(//退出
                            ResourceUtils.getString(R.string.course_exit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setMP3Logo(false);
                                    videoView.stopPlayback();
                                    dialog.cancel();
                                }
                            }
                    ).setCancelable(false).show();
        }
        // False reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A cached load shows no loading dialog, so there is nothing to dismiss.
        if (!isCarchLoad) {
            activity.loadDialog.loadDialogDismiss();
        }
        if (!isExitActivity) {
        if (isControllerShow) {
            showController();
        }
        // Duration in milliseconds becomes the seek bar's max, so progress values are positions in
        // milliseconds. Example: 3725000 ms is 3725 s, giving minute 62, hour 1, second 5, then
        // minute 2, shown as "01:02:05".
        int i = videoView.getDuration();
        seekbar.setMax(i);
        i /= 1000;
        int minute = i / 60;
        int hour = (minute / 60);
        int second = (i % 60);
        minute %= 60;
        total_time.setText(String
                .format("%02d:%02d:%02d", hour, minute, second));
            // Playback starts even when a resume point exists; the first PROGRESS_CHANGED tick
            // pauses it because playTime is still 1000 or more.
            videoView.start();
            video_start_btn.setImageResource(R.drawable.player_off);

        hideControllerDelay();
        // A resume point under one second is treated as no resume point.
        if (playTime >= 1000 && !isExitActivity) {//续播

                try {
                    showMediaPlayTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if(!isExitActivity) {
            // Clearing isPlay and playTime keeps the progress loop from pausing a fresh start.
            isPlay = false;
            playTime = 0;
            againPlay(playTime);

        }
        if(!isExitActivity) {
            // Starts the self-reposting progress loop.
            myHandler.sendEmptyMessage(PROGRESS_CHANGED);
        }
    }
    }

    /**
     * 重新播放
     *
     * @param time 时间
     */
    private void againPlay(int time) {
        // time is in milliseconds, matching the resume point and seek bar scale.
        videoView.seekTo(time);
        videoView.start();
        video_start_btn.setImageResource(R.drawable.player_off);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        int n = playList.size();
        isOnline = false;
        // Example: with three entries and position 0, position becomes 1 and the path at index 1
        // is loaded; when position reaches the size, playback stops.
        if (++position < n) {
            videoView.setVideoPath(playList.get(position).path);
        } else {
            videoView.stopPlayback();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 用户拖动进度条时，跳转到对应播放位置
        if (fromUser) {
            // progress is already in milliseconds because the seek bar max is the duration.
            if (isOnline) {
                videoView.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 滑动条手指触碰时，取消定时隐藏布局
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 滑动条手指离开时，延时开启定时隐藏布局
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // seekbar进度尽快改变
                case PROGRESS_CHANGED:
                    // Runs on the first tick after prepare: a pending resume point or an unset
                    // isPlay pauses playback until the user answers; isPlay is then cleared so
                    // later ticks do not pause.
                    if (isPlay || playTime >= 1000) {
                        videoView.pause();
                        video_start_btn.setImageResource(R.drawable.player_play);
                        isPaused = true;
                        isPlay=false;
                    }
                    int i = videoView.getCurrentPosition();
                    seekbar.setProgress(i);
                    if (isOnline) {
                        int j = videoView.getBufferPercentage();
                        // Buffer percent scaled to the max; with max 200000 and 40 percent the
                        // secondary progress is 80000.
                        seekbar.setSecondaryProgress(seekbar.getMax() * j / 100);
                    } else {
                        seekbar.setSecondaryProgress(0);
                    }
                    i /= 1000;
                    int minute = i / 60;
                    int hour = (minute / 60);
                    int second = (i % 60);
                    minute %= 60;
                    play_time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                    // Reposts itself every 100 ms until onDestroy removes PROGRESS_CHANGED.
                    sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private String mediaPlayTime;
    /**
     * Starts true so the first progress tick pauses playback unless onPrepared clears it.
     */
    private boolean isPlay = true;
    /**断点播放时间*/
    private int playTime = 0;
    /**
     * Created on first use and reused for later resume prompts.
     */
    private CenterPopupWindow timePup;

    /**
     * 停留位置
     */
    private void showMediaPlayTime() {
        if (timePup == null) {
            timePup = new CenterPopupWindow(activity, true);
        }
        timePup.showPopup(timePup.getContentView());
        timePup.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        // The "%s" placeholder in the hint is replaced with the formatted resume time from
        // startViewPlay.
        timePup.getContent().setText(ResourceUtils.getString(R.string.offline_detail_course_play_continue_hint).replace("%s", mediaPlayTime));
        timePup.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
        timePup.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_continue_txt));
        // Both buttons route into onClick's default branch.
        timePup.getLeftBtn().setOnClickListener(this);
        timePup.getRightBtn().setOnClickListener(this);
    }

    /** 播放mp3图片
     * @param isVisible 是否播放
     * */
    private void setMP3Logo(boolean isVisible){
            // Exactly one of the two animations is visible at a time: the play logo while playing,
            // the stop logo otherwise.
            if(isVisible){
                playLogo.setVisibility(VISIBLE);
                stopLogo.setVisibility(GONE);
            }else {
                playLogo.setVisibility(GONE);
                stopLogo.setVisibility(VISIBLE);
            }
    }

    /**
     * 获取 视频流实体
     * @return 视频实体
     */
    public MediaPlayBean getMediaPlayBean(){
        return mediaPlayBean;
    }

    /**
     * 获取当前播放位置
     * @return 当前播放位置（秒）
     */
    public int getVideoViewCurrentPosition() {
        // Milliseconds cut down to whole seconds, so 12999 ms returns 12.
        return videoView.getCurrentPosition() / 1000;
    }

    public long getInTime() {
        // Seconds value set in startViewPlay; 0 until that method is called.
        return inTime;
    }
}
