/*
 * Runs the header bar of the course detail screen, with a back button and a share button. The
 * layout is inflated and wired only when the context is CourseDetailActivity. Share builds a
 * ShareBean from the current detail bean and opens ShareDialog. Back goes through pressBack, which
 * either leaves full-screen video, saves video progress, or closes the screen.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 课程详情页头部View
 */
public class DetailTitleView extends RelativeLayout {
	
	private CourseDetailActivity activity;
	
	public DetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof CourseDetailActivity){
			activity = (CourseDetailActivity)context;
			LayoutInflater.from(context).inflate(R.layout.course_view_detail_title, this, true);
			findViewById(R.id.common_activity_backImage).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pressBack();
				}
			});
			// The global flag only hides the share button; its click listener is still attached
			// below.
			if (ZXYApplication.isHideShare) {
				findViewById(R.id.common_activity_share).setVisibility(View.GONE);
			}
			findViewById(R.id.common_activity_share).setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Built fresh on each tap from the current detail bean; the share type "1" is
					// also what ThirdContants.getUrl receives along with the course id to build
					// the link.
					ShareBean shareBean = new ShareBean();
					shareBean.setTitle(activity.getDetailBean().getName());
					shareBean.setBd_text(activity.getDetailBean().getDescription());
					shareBean.setId(activity.getDetailBean().getCourse_id());
					shareBean.setBd_pic(activity.getDetailBean().getCover_url());
					shareBean.setResource(R.drawable.default_course);
					shareBean.setShareType("1");
					shareBean.setTypeName(ResourceUtils.getString(R.string.main_tab_course));
					shareBean.setUrl(ThirdContants.getUrl("1",activity.getDetailBean().getCourse_id()));
					ShareDialog dialog = new ShareDialog(activity,shareBean);
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
			});
		}
	}
	
	public void showView(){
		if(activity == null)return;

	}
	
	/**
	 * 按下回退键回调
	 */
	public void pressBack(){
		// The cases are checked in order and only one runs. Full-screen video only switches to
		// portrait, and playing video only saves progress with the current media, position and
		// in-time, so in neither case does this method finish the activity.
		if(DetailVedioView.fullScreen){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if(VitamioPlayerLayout.isPlayVedioNow){
			activity.getController().getTabPagerController().getStudyController().saveCurrentToNextScorm(true, false,
					activity.getVedioView().getMediaPlayBean(), activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
		} else {
			// When the screen was opened through a share, MainActivity is started before
			// finishing, and the static flag is cleared so that later back presses just finish.
			if(CourseDetailActivity.isShare){
				ActivityUtils.startActivity(activity, MainActivity.class);
				CourseDetailActivity.isShare = false;
			}
			ActivityUtils.finishActivity(activity);
		}
	}

}
