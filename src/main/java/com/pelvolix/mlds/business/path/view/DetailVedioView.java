/*
 * Embeds a VitamioPlayerLayout in the path detail screen, and builds its contents only when the
 * host context is a PathDetailActivity. The constructor puts a CoursePlayItemView into the
 * player's pop panel and an arrow image into the panel's opener, and hides both. Tapping the
 * opener sizes the panel to five sevenths of the screen width and slides it in. Most public
 * methods forward to the player, the activity relays lifecycle and orientation changes here, and
 * the player calls back through clickPlayView and nextPlayVedio.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.VedioDatasBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class DetailVedioView extends RelativeLayout implements VitamioPlayerLayout.ClickPlayViewImpl{
	/**
	 * Static, so it is shared by every instance; the constructor resets it to false and
	 * onConfigurationChanged sets it true only for landscape.
	 */
	public static boolean fullScreen;//全屏标记
	private PathDetailActivity activity;
	private CoursePlayItemView coursePlayItemView;
	private VitamioPlayerLayout mp4PlayView;
	private VedioDatasBean datasBean;
	
	public DetailVedioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any other host gets no inflated layout, so activity, mp4PlayView and datasBean stay
		// null.
		if(context instanceof PathDetailActivity){
			fullScreen=false;
			activity = (PathDetailActivity) context;
			LayoutInflater.from(context).inflate(R.layout.course_view_detail_vedio, this, true);
			mp4PlayView = (VitamioPlayerLayout)findViewById(R.id.mp4PlayView);
			datasBean = new VedioDatasBean();
			// Must follow the findViewById above, because both helpers add children to the
			// player's pop views.
			addPopView(context);
			addPopViewOpen(context);
			mp4PlayView.setClickPlayViewImpl(this);
		}	
	}
	
	private void addPopView(Context context) {
		coursePlayItemView = new CoursePlayItemView(context);
		mp4PlayView.getPopView().addView(coursePlayItemView);
		mp4PlayView.getPopView().setVisibility(View.GONE);
	}
	
	private void addPopViewOpen(final Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.common_btn_category_arrow_right);
		mp4PlayView.getPopViewOpen().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// Landscape reads the width from the window manager's display, portrait from
				// PhoneUtils; a 1400-pixel width gives 1400*5/7 = 1000 pixels. The cast needs the
				// pop view to sit in a FrameLayout.
				if(fullScreen){
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mp4PlayView.getPopView().getLayoutParams();
					params.width = activity.getWindowManager().getDefaultDisplay().getWidth()*5/7;
			        mp4PlayView.getPopView().setLayoutParams(params);
				}else{
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mp4PlayView.getPopView().getLayoutParams();
					params.width = PhoneUtils.getScreenWidth(activity)*5/7;
			        mp4PlayView.getPopView().setLayoutParams(params);
				}
		        // The panel slides in and the opener slides out, so after a tap only the panel is
		        // visible.
		        mp4PlayView.getPopView().setVisibility(android.view.View.VISIBLE);  
				mp4PlayView.getPopView().setAnimation(AnimationUtils.makeInAnimation(context, false));
				mp4PlayView.getPopViewOpen().setVisibility(android.view.View.GONE);
				mp4PlayView.getPopViewOpen().setAnimation(AnimationUtils.makeOutAnimation(context, true));				
			}
		});
		mp4PlayView.getPopViewOpen().addView(imageView);
		mp4PlayView.getPopViewOpen().setVisibility(View.GONE);
	}
	
	/**
	 *
	 * 开始播放视频
	 *
	 */
	public void startCoursePlay(MediaPlayBean mediaPlayBean,boolean isCarchLoad,String VedioType) {	
		// Does nothing when the host is not PathDetailActivity; datasBean is reused and
		// overwritten on each call.
		if(activity!=null){
			datasBean.setMediaPlayBean(mediaPlayBean);
			datasBean.setCarchLoad(isCarchLoad);
			mp4PlayView.startViewPlay(datasBean,VedioType,"url");
		}
	}
	
	public void onPause(){
		// Pause and resume reach the player only while its static isPlayVedioNow flag is set.
		if(VitamioPlayerLayout.isPlayVedioNow){
			mp4PlayView.onPause();
		}
	}
	public void onResume(){
		if(VitamioPlayerLayout.isPlayVedioNow){
			mp4PlayView.onResume();
		}
	}
	
	public void setStopOrPlay() {
		mp4PlayView.setStopOrPlay();
	}
	/**
	 * 销毁播放器
	 */
	public void onDestroy(){
		mp4PlayView.onDestroy();
	}
	
	//点击播放
	public void setCanClickable(){
		mp4PlayView.setCanClickable(VitamioPlayerLayout.isPlayVedioNow);
	}
	
	public void onConfigurationChanged(int orientation){
		// Every orientation other than landscape, undefined included, clears the full screen flag.
		fullScreen = (orientation==Configuration.ORIENTATION_LANDSCAPE)?true:false;
		mp4PlayView.onConfigurationChanged(orientation);
	}

	public MediaPlayBean getMediaPlayBean(){
		return mp4PlayView.getMediaPlayBean();
	}
	
	public int getVideoViewCurrentPosition(){
		return mp4PlayView.getVideoViewCurrentPosition();
	}
	
	public long getInTime(){
		return mp4PlayView.getInTime();
	}
	
	public float getStudyProgress(){
		return mp4PlayView.getStudyProgress();
	}
	
	public float getVideoProgress(){
		return mp4PlayView.getVideoProgress();
	}
	
	@Override
	public void clickPlayView() {
		// A status of "0" shows the not-registered toast; every other status returns with no
		// action here. getApply_status must not be null for this call.
		if(activity.getDetailBean().getApply_status().equalsIgnoreCase("0")){
			ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_noregister));
			return;
		}
	}
	
	@Override
	public void nextPlayVedio() {
		// The current media bean, playback position and in-time all come back through the activity
		// from this same view and go to saveCurrentToNextScorm with the flags false and true.
		activity.getPathDetailController().getTabPagerController().getStudyController().saveCurrentToNextScorm(false,true,activity.getVedioView().getMediaPlayBean(),
				activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
	}
	
	public void resetVedioView(){
		mp4PlayView.resetVedioView(activity.getDetailBean().getCover_url());
	}
	
	public void stopPlaybackAndCanCoutinue(){
		mp4PlayView.stopPlaybackAndCanCoutinue();
	}

	public void setDefaultImg() {
		mp4PlayView.setDefaultImg(activity.getDetailBean().getCover_url(), "path");
	}
	
	public CoursePlayItemView getCouerseDirView(){
		return coursePlayItemView;
	}
	
	public LinearLayout getPopView() {
		return mp4PlayView.getPopView();
	}
	
	public LinearLayout getPopViewOpen() {
		return mp4PlayView.getPopViewOpen();
	}
}
