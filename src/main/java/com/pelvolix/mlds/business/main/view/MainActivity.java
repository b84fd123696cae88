/*
 * Hosts the main screen: five bottom radio buttons swap tab fragments into the content container
 * through a RadioGroupFragmentManager. Each tab fragment is built on first use and then reused,
 * except the personal tab, which is rebuilt on every selection. onCreate restores the saved skin,
 * builds the layout, then wires push handling, the tab listener, the network-observer list and a
 * broadcast receiver. The first window focus runs a one-time device login through MainController.
 * onActivityResult sends results back to tabs or, for a scanned code, posts a sign-in request
 * whose reply is shown as a toast by onSuccess.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvolix.mlds.business.active.view.ActiveFragment;
import com.pelvolix.mlds.business.active.view.ActiveTestFragment;
import com.pelvolix.mlds.business.home.view.HomePageFragment;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.controller.FragmentController;
import com.pelvolix.mlds.business.main.controller.MainActivityRecevierImpl;
import com.pelvolix.mlds.business.main.controller.MainController;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.question.view.main.QuestionFragment;
import com.pelvolix.mlds.business.search.view.NSearchActivity;
import com.pelvolix.mlds.business.setting.view.SettingActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinManager;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;
import com.pelvolix.mlds.component.third.baidu.BaiduPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 主布局
 */
public class MainActivity extends ActionBarActivity implements
		NetWorkReceiverImpl,FragmentController.SwitchFragmentImpl,LoadRequesHandlerCallBack {

	// 上下文
	public static Context mContext;

	// Fragmentmanager管理者
	private RadioGroupFragmentManager manager;

	/**
	 * Bottom tab bar; the setClick helpers press its children by index (0 home, 1 course, 3
	 * question), so reordering its children in the layout changes which tab they open.
	 */
	private RadioGroup mRgHost;

	// 获取百度推送消息
	private BaiduPushManager baiduPushManager;
	// 获取百度推送传输过来的Intent
	private Intent receiveBaiduIntent;


	// 网络观察者监听集合(各个需要监听网络变化的Fragment添加到此集合)
	private List<NetWorkReceiverImpl> childViewNetWorks;
	
	// 此Activity接收器
	private MainActivityRecevierImpl recevierImpl;

	// 连按两次返回键退出App【记录第一次按下的时间】
	private long mFirstExitTime;

	/**
	 * Stays null until the first window focus creates it, so getController returns null before
	 * then.
	 */
	private MainController controller;

	/**
	 * Tab fragments are created on first selection and kept afterwards; homeFragment is also
	 * created in initView so it already exists when the network-observer list is built.
	 */
	private HomePageFragment homeFragment;
	private CourseFragment courseFragment;
	private ActiveFragment activeFragment;
	private ActiveTestFragment activeTestFragment;
	private QuestionFragment questionFragment;
	private com.pelvolix.mlds.business.person.view.MyFragment myFragment;
	
	/**
	 * Created in initView and public so other classes can show or hide the loading indicator.
	 */
	public BaseLoadDialog loadDialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first because initEvent, the handlers and other classes read this static reference.
		mContext = this;
		// The launching intent is kept so initEvent can pass any push payload it carries to the
		// push manager.
		receiveBaiduIntent = getIntent();
		// Resolves the skin package before initView inflates the layout.
		initDefaultkin();
		initView();
		initEvent();

	}
	
	
	/**
	 * 初始化默认皮肤
	 * <p>
	 * 用于获取用户之前设置的皮肤信息，传递皮肤包名称给皮肤加载管理器
	 */
	private void initDefaultkin() {
		// findLast gives the most recently stored user row, or null when none exist; with no user
		// or an empty skin name the default skin stays in place.
		UserBean user = DataSupport.findLast(UserBean.class);
		if (user != null && !StringUtils.isEmpty(user.getSkin_name())) {
			LoadSkinManager.setDlPluginPackage(user.getSkin_name());
		}
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		setContentView(R.layout.main_activity_main_new);
		// Clears the stored exit flag on every launch.
		PreferencesDB.getInstance().setIsExitAPP(false);
		// 默认初始化主页
		homeFragment = new HomePageFragment();
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		// 友盟分析数据初始化
		MobclickAgent.updateOnlineConfig(mContext);

		// 百度推送消息
		baiduPushManager = BaiduPushManager.getInstance(mContext);
		// Starts push handling, then processes the intent that launched the activity; onNewIntent
		// repeats the second call for later intents.
		baiduPushManager.baiduPushMessage();
		baiduPushManager.recevierBaiduMessage(mContext, receiveBaiduIntent);

		// 设置Fragment
		setFragment();
		// 设置需要监听网络状态的子View
		setChildViewNetWorks();

		// 初始化接收器
		recevierImpl = new MainActivityRecevierImpl(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		recevierImpl.registerRecevier();

		// 默认首页
		GlobalConstants.CURRENT_FRAGMENT_MANE = ResourceUtils
				.getString(R.string.main_menu_fragment_tag_home);

		// This activity is both the context and the callback, so replies to sendRequest arrive in
		// onSuccess.
		baseLoadRequestHandler  = new BaseLoadRequestHandler(this, this);
	}

	/**
	 * 初始化Fragment
	 */
	private void setFragment() {

		// 初始化
		manager = new RadioGroupFragmentManager(getSupportFragmentManager(),
				R.id.content);

		mRgHost = (RadioGroup) findViewById(R.id.rgHost);
		mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// performClick on a button fires this listener exactly as a user tap does, which
				// is how the setClick helpers and onActivityResult change tabs.
				switch (checkedId) {
				// 首页
				case R.id.rb1:
					if (homeFragment == null) {
						homeFragment = new HomePageFragment();
					}
					manager.switchFragments(homeFragment);
					break;
				// 课程
				case R.id.rb2:
					if (courseFragment == null) {
						courseFragment = new CourseFragment();
					}
					manager.switchFragments(courseFragment);
					break;
					
				// 考试
				case R.id.rb3:
					if (activeTestFragment == null) {
						activeTestFragment = new ActiveTestFragment();
					}
					manager.switchFragments(activeTestFragment);
					break;
					
				// 问答论坛
				case R.id.rb4:
					if (questionFragment == null) {
						questionFragment = new QuestionFragment();
					}
					manager.switchFragments(questionFragment);
					break;
					
				// 我的
				case R.id.rb5:
					// 【我的】每次重新实例化
					myFragment = new com.pelvolix.mlds.business.person.view.MyFragment();
					manager.switchFragments(myFragment);
					break;

				default:
					break;
				}

			}
		});
		// 默认第一个导航
		mRgHost.getChildAt(0).performClick();
	}

	/**
	 * 设置需要监听网络变化的子View 各个Fragment观察者
	 */
	private void setChildViewNetWorks() {
		// Stores the references held at this moment; assigning a new instance to a field later
		// does not update this list.
		childViewNetWorks = new ArrayList<NetWorkReceiverImpl>();
		childViewNetWorks.add(homeFragment);
		childViewNetWorks.add(myFragment);
	}

	public List<NetWorkReceiverImpl> getChildViewNetWorks() {
		return childViewNetWorks;
	}

	/**
	 * Guards the login in onWindowFocusChanged so it runs once per activity instance.
	 */
	private boolean isAutoRequest = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes many times over the activity's life, so the flag is cleared before the
		// login starts.
		if (isAutoRequest) {
			isAutoRequest = false;
			// The cast holds because mContext was set to this in onCreate.
			controller = new MainController((MainActivity) mContext);
			// 进行设备登录到服务器
			controller.LoginContrall(PreferencesDB.getInstance()
					.getIsAutoLogin());
			// The login call gets the previously stored value, and only later launches see true.
			PreferencesDB.getInstance().setIsAutoLogin(true);
		}
	}

	/**
	 * 双击退出应用程序
	 */
	@Override
	public void onBackPressed() {
		// mFirstExitTime starts at 0, so the first press always shows the hint; for example, a
		// press at 10000 ms is stored, and a second press at 11500 ms (gap 1500, not over 3000)
		// exits.
		if (System.currentTimeMillis() - mFirstExitTime > 3000) {
			ToastUtils.show(mContext, ResourceUtils
					.getString(R.string.common_app_exit_hint));
			mFirstExitTime = System.currentTimeMillis();
		} else {
			// Runs the controller's exit steps, finishes the activity, then ends the process.
			new MainController(this).exitAppController();
			ActivityUtils.finishActivity(mContext);
			try {
				System.exit(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 去搜索
	 * 
	 * @param view
	 */
	public void toSerch(View view) {
		ActivityUtils.startActivity(mContext, new Intent(this,
				NSearchActivity.class));
	}

	/**
	 * 去设置页面
	 * 
	 * @param view
	 */
	public void toSet(View view) {
		// Request code 60003 is checked in onActivityResult, where a RESULT_OK result closes the
		// app.
		ActivityUtils.startActivityForResult(this, new Intent(this,
				SettingActivity.class),
				60003);
	}

	/**
	 * 消息
	 * 
	 * @param view
	 */
	public void toMessage(View view) {
		ActivityUtils.startActivity(mContext, new Intent(this,
				MessageActivity.class));
	}

	public HomePageFragment getHomeFragment() {
		return homeFragment;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Points the shared request task at whichever activity is currently in the foreground.
		RequestTask.currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
	

	@Override
	protected void onDestroy() {
		//取消注册广播
		recevierImpl.unRegisterRecevier();
		//将当前Activity观察者列表清空
		ChangeSkinObservedSubject.getInstance().detachAll();
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		//主要是在百度推送推送消息的之后调用
		super.onNewIntent(intent);
		receiveBaiduIntent = intent;
		// When the activity is already running, new push intents arrive here instead of in
		// onCreate.
		baiduPushManager.recevierBaiduMessage(mContext, receiveBaiduIntent);
	}
	
	@Override
	public void netWorkConnected() {
	}

	@Override
	public void netWorkDisConnected() {
	}

	/**
	 * Only shows a toast when the network is down; it returns nothing for callers to check.
	 */
	public void isNetworkOk() {
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}

	/**
	 * 打开设置界面
	 */
	public void setNetWork(View view) {
		// Opens the general system settings screen by its action string.
		Intent netWorkIntent = new Intent("android.settings.SETTINGS");
		startActivity(netWorkIntent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 课程tag=50009　资料tag=50010　头像tag=50011
		if (requestCode == 60001
				|| requestCode == 60002) {
			// 去首页
			findViewById(R.id.rb1).performClick();
		} else if (requestCode == 60003
				&& resultCode == RESULT_OK) {
			ActivityUtils.finishActivity(mContext);
			System.exit(0);
		}else if (requestCode == 50009) {// 传过来的课程ID
			Fragment f = FragmentController.getInstance(this, this)
					.findFragmentByName(
							ResourceUtils
									.getString(R.string.main_menu_fragment_tag_course));
			if (f != null)
				f.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 50010) {// 传过来的资料ID
			Fragment f = FragmentController.getInstance(this, this)
					.findFragmentByName(
							ResourceUtils
									.getString(R.string.main_menu_fragment_tag_survey));
			if (f != null)
				f.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 50011) {// 头像修改结果
			if (data != null && data.getExtras() != null) {
				data.getExtras().getString("updatePhotoResult");
			}
		}else if (requestCode == 1) {
			//扫描二维码回调
			if (data != null && data.getExtras() != null) {
				// Request code 1 is the code-scan return; the scanned "result" string is signed
				// with "0" and posted to train/class/sign, and the reply comes back through
				// onSuccess.
				Map<String, Object> params=TrianRequestParams.sign(data.getExtras().getString("result"),"0");
				baseLoadRequestHandler.sendRequest(RequestTask
						.getUrl("train/class/sign"),params);
			}
			
		}
		// Called for every request code, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void switchFragment(Fragment to, String fragmentTag, String title) {
		
	}
	
	/**
	 * Passes the visibility flag to the indicator image of each of these two fragments that
	 * exists.
	 */
	public void setHitImageGone(int flage){
		if(myFragment != null){
			myFragment.setHitImageGone(flage);
		}
		if(homeFragment != null){
			homeFragment.setHitImageGone(flage);
		}
		
	}
	
	public MainController getController() {
		return controller;
	}
	
	private BaseLoadRequestHandler baseLoadRequestHandler;

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// An empty JSON array counts as a failed sign-in; any other reply shows its "message"
		// field.
		if(result.equals("[]")){
			// 签到返回空数组时提示签到错误
			ToastUtils.show(this, ResourceUtils.getString(R.string.sign_error));
		}else{
			ToastUtils.show(this, JsonUtils.getKeyResult(result, "message"));
		}
	}
	
	/**
	 * 显示签到失败的类容
	 */
	private void showSignFailure() {
		// The popup is shown first, then its title, text and confirm button are filled in; the
		// button only dismisses it.
		final CenterPopupWindow pw = new CenterPopupWindow(this, true, true);

		pw.showPopup(pw.getContentView());

		pw.getTitle().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(
				ResourceUtils.getString(R.string.sign_failed_please_re_scan));
		pw.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}
	
	public void refreshMenu(boolean isLogin) {
		// With isLogin the stored unread count only sets the indicator; otherwise it is first
		// lowered by one and saved, for example 1 becomes 0 and the indicator turns invisible.
		int unMsg = DataSupport.findLast(UserBean.class).getUnread_count();
		if (isLogin) {
			if (unMsg > 0) {
				setHitImageGone(View.VISIBLE);
			} else {
				setHitImageGone(View.INVISIBLE);
			}
		} else {
			unMsg -= 1;
			try {
				ContentValues mContentValues = new ContentValues();
				mContentValues.put("unread_count", unMsg);
				// 修改所有的符合条件的数据
				DataSupport.updateAll(UserBean.class, mContentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (unMsg > 0) {
				setHitImageGone(View.VISIBLE);
			} else {
				setHitImageGone(View.INVISIBLE);
			}

		}
	}


	/**
	 * This and the forwarding methods below do nothing until their target fragment has been
	 * created.
	 */
	public void updateImage(){
		if(myFragment != null){
			myFragment.updateImage();
		}
	}
	
	public void remenber(String flag){
		if(activeTestFragment != null){
			activeTestFragment.remenber(flag);
		}
	}
	
	public void showremenber(String flag){
		if(activeTestFragment != null){
			activeTestFragment.showremenber(flag);
		}
	}
	
	public void ActiveonRefreshComplete(){
		if(activeTestFragment != null){
			activeTestFragment.onRefreshComplete();
		}
	}
	
	/**
	 * 获取问答论坛界面
	 * @return 问答论坛界面
	 */
	public QuestionFragment getQuestionFragment(){
		return this.questionFragment;
	}
	
	/**
	 * 触发点击课程
	 */
	public void setClickCourse(){
		// Clicking the button runs the same listener as a user tap, which creates the course tab
		// if needed.
		mRgHost.getChildAt(1).performClick();
	}
	
	/**
	 * 触发点击论坛问答
	 */
	public void setClickQuestion(){
		mRgHost.getChildAt(3).performClick();
	}
	
	/**
	 * 触发点击首页
	 */
	public void setClickHome(){
		mRgHost.getChildAt(0).performClick();
	}
	
	
}
