/*
 * Displays a training class's detail screen with four radio tabs: guide, schedule, questionnaire
 * and a class community feed. The class detail comes from the launching intent, and each tab's
 * fragment is created on its first selection and then swapped in through
 * RadioGroupFragmentManager. The community tab opens only when the class has a community id;
 * otherwise the previously checked tab is checked again. Building the community tab also fills
 * communityBean and judgeIdentityBean, which the edit and friend icons later pass to the post and
 * classmate screens. The share button builds a ShareBean from the class detail, and back handling
 * returns to MainActivity when the screen was entered through a share.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.base.BaseCommunityTalkFragment;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.view.ClassmateListActivity;
import com.pelvolix.mlds.business.community.view.CommunityByDynamicTalkFragment;
import com.pelvolix.mlds.business.community.view.SendTalkActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.AnimUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class TrainDetailTabActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 1:报名
	 */
	public static final String SIGNED = "1";
	/**
	 * 2:未报名
	 */
	public static final String UN_SIGNED = "2";
	private RadioGroup mRgHost;
	private TextView sendBtn;
	private RadioGroupFragmentManager manager;
	private View baseView;
	/**
	 * Each tab fragment stays null until its tab is first chosen and is then reused;
	 * currentFragment is what the keyboard listener inspects.
	 */
	private Fragment guideFragment, scheduleFragment, questionnaireFragment, classmateFragment, currentFragment;
	/**
	 * Stays null until the community tab has been opened once.
	 */
	private JudgeIdentityBean judgeIdentityBean;
	private TrainClassDetail classDetailBean;
	private ImageView edit, friend;
	private View  view_space;
	private TextView actionbarTitle;
	public CommunityBean communityBean;
	/**
	 * Id of the last checked non-community tab, so a refused community switch can check it again.
	 */
	private int index = 0;
	//用于判断是否是分享进来 默认为false
	public static boolean isShare = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntentData();
		// The layout is inflated from the intent-populated state before super.onCreate, then
		// attached; initUi needs both baseView and classDetailBean in place.
		baseView = InflaterUtils
				.inflater(this, R.layout.train_fragment_detail_by_sign_up);
		super.onCreate(savedInstanceState);
		setContentView(baseView);
		initUi();
	}

	private void getIntentData() {
		// The intent must carry a TrainClassDetail under this key, because initUi reads it to set
		// the title.
		classDetailBean = (TrainClassDetail) getIntent().getSerializableExtra(
				"train_class_detail");
	}

	private void initUi() {
		baseView.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						pressBack();
					}
				});
		actionbarTitle = (TextView)baseView.findViewById(android.support.design.R.id.action_bar_title);
		sendBtn = (TextView)baseView.findViewById(R.id.btn_sgin);
        baseView.findViewById(R.id.send_btn).setVisibility(View.GONE);
		edit = (ImageView) baseView.findViewById(R.id.iv_edit);
		friend = (ImageView) baseView.findViewById(R.id.iv_friend);
		view_space =  baseView.findViewById(R.id.view_space);

		edit.setOnClickListener(this);
		friend.setOnClickListener(this);
		// 初始化FragmentManager
		manager = new RadioGroupFragmentManager(getSupportFragmentManager(),
				R.id.train_tab_content);
		mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
		// The first three tabs restore the share button, because the community tab hides it.
		mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					if (ZXYApplication.isHideShare) {
						findViewById(R.id.common_activity_share).setVisibility(
								View.GONE);

					} else {
						findViewById(R.id.common_activity_share).setVisibility(
								View.VISIBLE);
					}
					if (guideFragment == null)
						guideFragment =  new GuideTabFragment();
					manager.switchFragments(guideFragment);
					// Stored only for the first three tabs, so a rejected community switch at rb4
					// can fall back here.
					index = R.id.rb1;
					currentFragment = guideFragment;
					break;
				case R.id.rb2:
					if (ZXYApplication.isHideShare) {
						findViewById(R.id.common_activity_share).setVisibility(
								View.GONE);

					} else {
						findViewById(R.id.common_activity_share).setVisibility(
								View.VISIBLE);
					}
					if (scheduleFragment == null)
						scheduleFragment = new ScheduleTabFragment();
					manager.switchFragments(scheduleFragment);
					index = R.id.rb2;
					currentFragment = scheduleFragment;
					break;
				case R.id.rb3:
					if (ZXYApplication.isHideShare) {
						findViewById(R.id.common_activity_share).setVisibility(
								View.GONE);

					} else {
						findViewById(R.id.common_activity_share).setVisibility(
								View.VISIBLE);
					}
					if (questionnaireFragment == null)
						questionnaireFragment = new QuestionnaireTabFragment();
					manager.switchFragments(questionnaireFragment);
					index = R.id.rb3;
					currentFragment = questionnaireFragment;
					break;
				case R.id.rb4:
					findViewById(R.id.common_activity_share).setVisibility(
							View.GONE);
					// True only when the class has a community id; setCommunityData then builds
					// the feed fragment once.
					if (disabledCommunity()) {
						setCommunityData();
						manager.switchFragments(classmateFragment);
					} else {
						// Checking the old tab again fires this listener for that tab, which also
						// shows the share button again.
						mRgHost.check(index);
					}
					currentFragment = classmateFragment;
					break;
				default:
					break;
				}
			}
		});
		// Clicking the group's first child drives the change listener above, so the first tab's
		// fragment is shown at start.
		mRgHost.getChildAt(0).performClick();
		
		((HiddenKeyBookLayout) this.findViewById(R.id.HiddenKeyBookLayout)).setOnResizeListener(new HiddenKeyBookLayout.InputListener() {
			@Override
			public void OnInputListener(boolean isHideInput) {
				// Reacts only while a community talk fragment is current. With the keyboard
				// hidden, the tabs return and the operation layout closes. With it shown, the tabs
				// hide only when that layout is visible.
				if (currentFragment instanceof BaseCommunityTalkFragment) {
					if (isHideInput) {
						mRgHost.setVisibility(View.VISIBLE);
						if (((BaseCommunityTalkFragment) currentFragment).optLayout != null)
							((BaseCommunityTalkFragment) currentFragment).optLayout.setVisibility(View.GONE);
					} else {
						if (((BaseCommunityTalkFragment) currentFragment).optLayout != null) {
							if (((BaseCommunityTalkFragment) currentFragment).optLayout.getVisibility() == View.VISIBLE)
								mRgHost.setVisibility(View.GONE);
							else
								mRgHost.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		// The initial share visibility follows the global isHideShare flag, as each non-community
		// tab also does.
		if (ZXYApplication.isHideShare) {
			findViewById(R.id.common_activity_share).setVisibility(View.GONE);

		} else {
			findViewById(R.id.common_activity_share).setVisibility(
					View.VISIBLE);
		}
		findViewById(R.id.common_activity_share).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShareBean shareBean = new ShareBean();
						shareBean.setTitle(classDetailBean.getName());
						shareBean.setBd_text(classDetailBean
								.getTrain_introduction());
						shareBean.setResource(R.drawable.default_class);
						// The share type "4" is used both for the share URL and for the bean,
						// keyed by the class's my_id.
						shareBean.setUrl(ThirdContants.getUrl("4",
								classDetailBean.getMy_id()));
						shareBean.setShareType("4");
						shareBean.setBd_pic(classDetailBean.getCover());
						shareBean.setId(classDetailBean.getMy_id());
						shareBean.setTypeName(ResourceUtils
								.getString(R.string.main_menu_train));

						ShareDialog dialog = new ShareDialog(
								TrainDetailTabActivity.this, shareBean);
						// The dialog was just created, so this check passes every time it runs
						// here.
						if(!dialog.isShowing()){
							dialog.show();
						}
					}
				});
		actionbarTitle.setText(classDetailBean.getName());
	}

	/**
	 * Shows a toast and returns false when the class has no community id; otherwise returns true.
	 */
	private boolean disabledCommunity() {
		if (StringUtils.isEmpty(classDetailBean.getCommunity_id())) {
			ToastUtils.show(this,
					ResourceUtils.getString(R.string.train_not_community));
			return false;
		}
		return true;
	}

	// 班级圈数据
	private void setCommunityData() {
		// Runs its body only on the first community selection; later selections reuse the same
		// fragment and beans.
		if (classmateFragment == null) {
			communityBean = new CommunityBean();
			communityBean.setMy_id(classDetailBean.getCommunity_id());
			communityBean.setName(classDetailBean.getName());
			communityBean.setCommunity_type("2");

			judgeIdentityBean = new JudgeIdentityBean();
			judgeIdentityBean.setIs_company("1");
			judgeIdentityBean.setCommunity_type("2");
			// The caller's identity in the class comes from the class detail, so the community
			// screen can judge what the user may do.
			judgeIdentityBean.setIdentity(classDetailBean.getIdentity());
			classmateFragment = new CommunityByDynamicTalkFragment();
			((CommunityByDynamicTalkFragment) classmateFragment).setDatas(communityBean,
					judgeIdentityBean, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 打开同学圈输入窗口
		case R.id.iv_edit:
			// The communityBean entry is optional here, but classmateFragment must already exist,
			// which means the community tab has been opened once. The result goes to that fragment
			// under request code 20.
			Map<String, Object> map = new HashMap<String, Object>();
			if (communityBean != null) {
				map.put("serializeEntity", communityBean);
			}
			classmateFragment.startActivityForResult(ActivityUtils.setIntent(TrainDetailTabActivity.this, SendTalkActivity.class, map), 20);
			AnimUtils.inAnim(this);
			break;
		// 打开同学成员列表
		case R.id.iv_friend:
			map = new HashMap<String, Object>();
			// communityBean and judgeIdentityBean are null if the community tab was never opened.
			map.put("serializeEntity", communityBean);
			map.put("judge_identity", judgeIdentityBean);
			ActivityUtils.startActivity(this, ClassmateListActivity.class,
					map);
			break;
		}
	}

	public TrainClassDetail getClassDetailBean() {
		return classDetailBean;
	}

	public void setClassDetailBean(TrainClassDetail classDetailBean) {
		this.classDetailBean = classDetailBean;
	}

	public TextView getSendBtn() {
		return sendBtn;
	}

	/**
	 * A Button is also a TextView, so it fits the sendBtn field.
	 */
	public void setSendBtn(Button sendBtn) {
		this.sendBtn = sendBtn;
	}

	public ImageView getEdit() {
		return edit;
	}

	public void setEdit(ImageView edit) {
		this.edit = edit;
	}

	public ImageView getFriend() {
		return friend;
	}

	public void setFriend(ImageView friend) {
		this.friend = friend;
	}
	public View getSpaceView(){
		return view_space;
	}

	public void setActionbarTitle(TextView actionbarTitle) {
		this.actionbarTitle = actionbarTitle;
	}


	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back runs pressBack. Every key, back included, returns false, so the event is reported
		// as not handled.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			pressBack();
		}
		return false;
	};
	
	private void pressBack() {
		// When the screen was entered through a share, MainActivity is started and the flag is
		// cleared before this screen finishes.
		if (isShare) {
			ActivityUtils.startActivity(this, MainActivity.class);
			isShare = false;
		}
		ActivityUtils.finishActivity(this);
	}
}
