/*
 * Tab pager for the path detail screen with three tabs, directory, brief and discussion,
 * identified by class-name flags. Selecting a page recolours the tab labels and refreshes that
 * tab, and other views call updateTabView with a flag to refresh a tab by name. A "more" button
 * opens a drop-down with score and abandon actions. Both require the path to be applied for and
 * talk to the server through RequestTask, with results handled in two Handlers. Scoring records
 * the new score in the detail bean; abandoning either saves video progress through the study
 * controller or finishes the activity.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.model.tabpager.TabViewPager;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.NewScorePopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.ScorePopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import org.json.JSONObject;

public class DetailTabViewPager  extends TabViewPager implements NewScorePopupWindow.ScoreClick{
	private PathDetailActivity activity;
	private Button path_sb_detail_more;
	/**
	 * Drop-down created by showPop; the score and abandon branches dismiss it, and their buttons
	 * only exist inside it, so showPop has always run before those branches.
	 */
	private PopupWindow popupWindow;
	private ScorePopupWindow scorePopup;
	/**
	 * Score from the last clickResult, written into the detail bean only when the request
	 * succeeds; a second pick before the response replaces it.
	 */
	private int mScore;
	private NewScorePopupWindow newScorePopupWindow;
	public DetailTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof PathDetailActivity) {
			activity = (PathDetailActivity) context;
		}
	}
	@Override
	protected int getTabChildLayout() {
		return R.layout.path_view_detail_tab;
	}
	@Override
	protected String[] getTabFlags() {
		// The order gives each tab its index: 0 directory, 1 brief, 2 discussion, matching
		// updateTabView(String) and getDetailDirView.
		return new String[] {
				"com.pelvolix.mlds.business.path.view.DetailDirView",
				"com.pelvolix.mlds.business.path.view.DetailBriefView",
				"com.pelvolix.mlds.business.path.view.DetailDisView" };
	}
	@Override
	protected ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return new SimplePagerChangelListener() {
			@Override
			public void onPageSelected(int arg0) {
				// i runs in step with tabChildViews, so the label at the selected position gets
				// the pressed colour and all others the normal one; selecting page 2 colours the
				// third label.
				int i = 0;
				for (View view : tabChildViews) {
					if (i == arg0) {
						((TextView) view).setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_pre_color")));
					} else {
						((TextView) view).setTextColor(ZXYApplication.skinResources.getColorStateList(CPResourceUtil.getColorId("tab_menu_nor_color")));
					}
					i++;
				}
				DetailTabViewPager.this.updateTabView(arg0);
			}
		};
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	public void updateTabView(String flag){
		// A flag not in this list is ignored silently and no tab is refreshed.
		if(flag.equals("com.pelvolix.mlds.business.path.view.DetailDirView")){
			this.updateTabView(0);
		}else if(flag.equals("com.pelvolix.mlds.business.path.view.DetailBriefView")){
			this.updateTabView(1);
		}else if(flag.equals("com.pelvolix.mlds.business.path.view.DetailDisView")){
			this.updateTabView(2);
		}
	}
	public DetailDirView getDetailDirView(){
		// The cast holds because getTabFlags puts the directory view first.
		return (DetailDirView) this.getTabView(0);
	}
	@Override
	protected int getLayout() {
		return R.layout.path_pager_detailtab;
	}
	@Override
	protected void initEvent() {
		// The same MoreClickListener class handles this button and both popup buttons, telling
		// them apart by view id.
		path_sb_detail_more = (Button) findViewById(R.id.path_sb_detail_more);
		path_sb_detail_more.setOnClickListener(new MoreClickListener());
	}

	private void showPop(View parent) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.path_popupwindow_detail_more, null);
		Button path_details_more_score = (Button) view.findViewById(R.id.path_details_more_score);// 评分
		Button path_details_more_abandon = (Button) view.findViewById(R.id.path_details_more_abandon);// 放弃
		path_details_more_score.setOnClickListener(new MoreClickListener());
		path_details_more_abandon.setOnClickListener(new MoreClickListener());
		//这里的宽度要注意
		popupWindow = new PopupWindow(view, parent.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 设置背景，使点击外部可关闭弹出窗体
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(parent);
		}
	}
	/** 判断是否已报名 */
	private boolean isAppleStudy(String content) {
		boolean isSuccess = true;
		// apply_status "0" means not applied: a toast is shown with "%s" replaced by the action
		// label and false is returned; any other status returns true.
		if (activity.getDetailBean().getApply_status()
				.equalsIgnoreCase("0")) {
			ToastUtils
					.show(activity, ResourceUtils
							.getString(
									R.string.path_detail_head_study_nostart)
							.replace("%s", content));
			isSuccess = false;
		}
		return isSuccess;
	}

	/** 放弃学习提示框 */
	private void abandonStudyHintDialog() {
		// This local popup hides the drop-down field. The left button only dismisses it; the right
		// button dismisses it and then sends the abandon request to abandonHandler.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.path_detail_bottom_unregist_content_hint));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_cancle_hint));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_sure_hint));
		
		popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				popupWindow.dismiss();
				RequestTask.task(RequestTask.getUrl("path/abandonStudy"), 
						RequestParams.getPathAbandonStudy(activity.getDetailBean().getPath_id()),
						abandonHandler);
			}
		});
	}

	/** 更多按钮 点击事件 */
	class MoreClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			//关闭回复框
			activity.getInputContentView().closeView();
			InputMethodManagerUtils.hideSoftInput(activity,DetailTabViewPager.this);
			switch (v.getId()) {
			case R.id.path_sb_detail_more:
				showPop(v);
				break;
			case R.id.path_details_more_score:
				popupWindow.dismiss();
				// isAppleStudy方法 判断是否已报名
				if (isAppleStudy(ResourceUtils
						.getString(R.string.course_detail_head_study_nostart_hint2))) {
					String i_Scored = activity.getDetailBean()
							.getIs_scored();
					// An is_scored of "0" or empty opens the score popup with false and 1; any
					// other value is treated as an earlier score and passed with true.
					if (i_Scored.equals("0") || i_Scored.equals("")) {
						newScorePopupWindow = new NewScorePopupWindow(
								activity, DetailTabViewPager.this, false, 1,
								0);
						newScorePopupWindow.showPopup(activity
								.findViewById(R.id.layoutPath));
					} else {
						// The stored score is parsed as a double and truncated, so "3.8" opens the
						// popup at 3.
						double douScore = Double.parseDouble(i_Scored);
						int intScore = (int) douScore;
						newScorePopupWindow = new NewScorePopupWindow(
								activity, DetailTabViewPager.this, true, intScore,
								0);
						newScorePopupWindow.showPopup(activity
								.findViewById(R.id.layoutPath));
					}
				}
				break;
			case R.id.path_details_more_abandon:
				popupWindow.dismiss();
				// isAppleStudy方法 判断是否已报名
				if (isAppleStudy(ResourceUtils
						.getString(R.string.path_detail_tab_abandon))) {
					// The network is checked first; only then is can_abandon read, where "1" opens
					// the confirmation dialog and any other value shows the cannot-abandon toast.
					if (PhoneUtils.isNetworkOk(mContext)) {
						// 判断是否可以放弃学习
						boolean canAbandon = activity.getDetailBean()
								.getCan_abandon().equals("1");
						if (canAbandon) {
							abandonStudyHintDialog();
						} else {
							ToastUtils
									.show(mContext,
											ResourceUtils
													.getString(R.string.path_detail_bottom_unregist_hint));
						}
					} else {
						ToastUtils
								.show(mContext,
										ResourceUtils
												.getString(R.string.common_network_wrong));
					}
				}
				break;
			}
		}
	}

	/** 路径评分 */
	@Override
	public void clickResult(int score) {
		// Callback from NewScorePopupWindow: the score is kept for sendScoreHandler and sent to
		// "path/score" with an empty third parameter.
		mScore = score;
		RequestTask.task(
				RequestTask.getUrl("path/score"), RequestParams
						.getPathScore(activity.getDetailBean().getPath_id(),
								score, ""), sendScoreHandler);
	}

	private Handler sendScoreHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Recording the score makes the next score click open the popup in scored mode at
				// this value.
				activity.getDetailBean().setIs_scored(String.valueOf(mScore));
				ToastUtils.show(activity, ResourceUtils
						.getString(R.string.course_detail_bottom_score_success));
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils
						.getString(R.string.course_detail_bottom_score_fail));
				break;
			case 7:
				BaseJson base = (BaseJson) msg.obj;
				ToastUtils.show(activity, base.getMsg());
				break;
			default:
				break;

			}
			return true;
		}
	});
	private Handler abandonHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Only a parsed status of 1 counts as abandoned; 0, including a parse failure,
				// gets the failure toast.
				int result = parseStatusParams((String) msg.obj);
				if (result == 1) {
					ToastUtils.show(activity,
							ResourceUtils
									.getString(R.string.course_detail_bottom_abandon_success));
					// While a video is playing, progress is handed to the study controller's
					// saveCurrentToNextScorm instead of finishing the activity here.
					if(VitamioPlayerLayout.isPlayVedioNow){
						activity.getPathDetailController().getTabPagerController().getStudyController().saveCurrentToNextScorm(true,
								false, activity.getVedioView()
										.getMediaPlayBean(),
										activity.getVedioView()
										.getVideoViewCurrentPosition(), activity.getVedioView()
										.getInTime());
					}else{
						ActivityUtils.finishActivity(activity);
					}
				} else {
					ToastUtils
							.show(activity,
									ResourceUtils
											.getString(R.string.course_detail_bottom_abandon_fail));
				}
				break;
			case 4:
				ToastUtils
						.show(activity,
								ResourceUtils
										.getString(R.string.course_detail_bottom_abandon_fail));
				break;
			case 7:
				BaseJson base = (BaseJson) msg.obj;
				ToastUtils.show(activity, base.getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});
	/** 解析返回状态参数 */
	public int parseStatusParams(String jsonStr) {
		// Stays 0 when the JSON is invalid or has no integer "status", which callers treat as
		// failure.
		int status = 0;
		try {
			JSONObject json = new JSONObject(jsonStr);
			status = json.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
}
