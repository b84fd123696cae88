/*
 * Title bar of the path detail screen, built only when hosted by PathDetailActivity. It inflates
 * its layout, wires the back image to pressBack and the share image to a ShareDialog filled from
 * the activity's detail bean. pressBack has three outcomes: in full-screen video it forces
 * portrait and stays on the page; while a video is playing it saves progress through the study
 * controller; otherwise it finishes the activity, first starting MainActivity when the page was
 * opened from a share.
 */
package com.pelvolix.mlds.business.path.view;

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
 * 路径详细页面 title
 *
 */
public class DetailTitleView extends RelativeLayout {
	private PathDetailActivity activity;
	public DetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof PathDetailActivity) {
			activity = ((PathDetailActivity) context);
			LayoutInflater.from(context).inflate(R.layout.course_view_detail_title, this, true);
			findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pressBack();
				}
			});
			// The global flag only hides the share image; the click listener below is still
			// attached.
			if(ZXYApplication.isHideShare){
				findViewById(R.id.common_activity_share).setVisibility(View.GONE);
			}
			findViewById(R.id.common_activity_share).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ShareBean shareBean = new ShareBean();
					shareBean.setTitle(activity.getDetailBean().getPath_name());
					shareBean.setResource(R.drawable.default_route);
					// The same type "2" is used for the share URL and the share type, with the
					// path id as the target.
					shareBean.setUrl(ThirdContants.getUrl("2", activity.getDetailBean().getPath_id()));
					shareBean.setShareType("2");
					shareBean.setBd_pic(activity.getDetailBean().getCover_url());
					shareBean.setId(activity.getDetailBean().getPath_id());
					shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_path));
					ShareDialog dialog = new ShareDialog(activity, shareBean);
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
			});
		}
	}

	public void showView() {
		if (activity == null) {
			return;
		}

	}

	/** 按返回健*/
	public void pressBack() {
		// In full screen, back only forces portrait; the activity is neither saved nor finished.
		if(DetailVedioView.fullScreen){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			if(VitamioPlayerLayout.isPlayVedioNow){
				activity.getPathDetailController().getTabPagerController().getStudyController().saveCurrentToNextScorm(true,
						false, activity.getVedioView()
								.getMediaPlayBean(),
								activity.getVedioView()
								.getVideoViewCurrentPosition(), activity.getVedioView()
								.getInTime());
			}else{
				// MainActivity is started before this page finishes, and isShare is flipped from
				// true to false so it is not started again.
				if (activity.isShare) {
					ActivityUtils.startActivity(activity, MainActivity.class);
					activity.isShare = !activity.isShare;
				}
				ActivityUtils.finishActivity(activity);
			}
		}

	}
}
