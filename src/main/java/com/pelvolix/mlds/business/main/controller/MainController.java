/*
 * Drives the main screen's start-up after launch: it either runs a chained network sequence that
 * reloads the organisation config and logs the stored user in again, or starts the post-login work
 * directly. In the auto-login path, requestOrg answers into orgHandler, and setOrg saves site data
 * and calls requestAutoLogin. That leads either through mldsHandler or straight to requestLogin,
 * whose loginHandler saves the fresh user and then fires the share, skin, offline-upload and
 * home-layout requests. Every step reads the user from the last stored UserBean row and keeps
 * settings in the PreferencesDB singleton. Share links are resolved twice: requestShare sends the
 * request, and onSuccess reads StartActivity.share_type again to choose the detail screen.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.home.bean.HomeLoadLayoutBean;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.HistoryOrgBean;
import com.pelvolix.mlds.business.main.bean.OrgBean;
import com.pelvolix.mlds.business.main.bean.SitesBean;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.StartActivity;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.controller.OfflineBatchRunnable;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinAPKImpl;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinApkNew;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinManager;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinParams;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.SurveyRequestParams;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 
 * <p>Title:MainController</p>
 * <p> description :主页面逻辑处理</p>
 *
 */
public class MainController implements LoadSkinAPKImpl,LoadRequesHandlerCallBack{
	/**
	 * Each Handler here is built with only a Callback and no Looper, so it binds to the looper of
	 * the thread that constructs the controller; the branches that touch the activity run there.
	 * Returning true marks every message as consumed. This one handles the update-date response:
	 * code 3 passes the body to doUpgradeInfo, codes 4 and 7 only clear the update flag, and code
	 * 8 shows the timeout text.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 3:
				doUpgradeInfo((String) message.obj);
				break;
			case 4:
			case 7:
				PreferencesDB.getInstance().setIsUpdata(false);
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_timeout_error));
				break;

			default:
				break;
			}
			return true;
		}
	});
	
	/**
	 * 获取单点登录跳转地址
	 */
	Handler mldsHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					// The "siteAddr" value becomes the base address stored with setMlds, so it
					// must be written before requestLogin builds its request URL.
					PreferencesDB.getInstance().setMlds(JsonUtils.getKeyResult((String)msg.obj, "siteAddr"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Login still runs when parsing fails, because the exception is caught above; in
				// that case it uses whatever address was stored before.
				requestLogin();
				break;
			case 4:
				ToastUtils.show(activity,ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
				break;
			case 7:
				// For code 7 the handler expects msg.obj to be a BaseJson, not a string, and shows
				// its message text.
				ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_timeout_error));
				break;
			}
			return true;
		}
	});
	
	/**
	 * 请求推荐列表
	 */
	private Handler recommendHandler = new Handler(new Handler.Callback() {
		// Loads the home layout. Code 1 shows the refresh dialog, code 3 hands the parsed layout
		// to the home fragment, and codes 4 and 7 restart the app at the login screen through
		// relog.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					activity.loadDialog.loadDialogShow();
					activity.loadDialog.dialog.setMessageText(activity.getString(R.string.common_refresh_ui_hint));
					break;
				case 3:
					try {
						HomeLoadLayoutBean response =  JsonUtils.parseToObjectBean((String) msg.obj, HomeLoadLayoutBean.class);
						// If parsing or the fragment lookup throws, the error is only printed and
						// the home list keeps its earlier content.
						activity.getHomeFragment().setHomeListBeans(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
				case 7:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					// After the toast, relog ends the process, so nothing after this point in the
					// app keeps running.
					relog();
					break;
			}
			return true;
		}
	});
	/**
	 * 自动登陆
	 */
	Handler loginHandler = new Handler(new Handler.Callback() {
		// Handles the login response. Code 3 rebuilds the stored user, and codes 4 and 7 close the
		// dialog and reset its text to the login wording before showing an error.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.commont_loading_datas));
					activity.loadDialog.loadDialogShow();
					break;
				case 3:
					// The response is not the only source for the stored user: org, login name and
					// password are copied from the previous row. This has to happen before
					// deleteAll, or findLast would find no row. The new row is then saved, so
					// later findLast calls see it.
					UserBean user_bean =  JsonUtils.parseToObjectBean((String) msg.obj, UserBean.class);
					user_bean.setLogin_org(DataSupport.findLast(UserBean.class).getLogin_org());
					user_bean.setLogin_name(DataSupport.findLast(UserBean.class).getLogin_name());
					user_bean.setPassword(DataSupport.findLast(UserBean.class).getPassword());
					
					//清除原来存在的缓存数据
					DataSupport.deleteAll(UserBean.class);
					user_bean.getUnread_count();
					user_bean.save();
	
					// The dialog text is reset to the login wording after dismissal, so the next
					// time it is shown it starts with that text.
					activity.loadDialog.loadDialogDismiss();
					activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));

					try {
						// These requests all run after the new user row is saved, because
						// requestShare and requestAppSkin read company_id and skin fields through
						// findLast. If one throws, the ones after it in this block are skipped.
						requestShare();
						requestAppSkin();
						requestOfflineUpdate();
						requestRecommend();
						activity.refreshMenu(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					activity.loadDialog.loadDialogDismiss();
					activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
					ToastUtils.show(activity,ResourceUtils.getString(R.string.common_request_exception));
					break;
				case 7:
					activity.loadDialog.loadDialogDismiss();
					activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
					ToastUtils.show(activity,((BaseJson)msg.obj).getMsg());
					break;
			}
			return true;
		}
	});
	
	/**
	 * Passed to LoadCheckUpdata in requestCheckUpdate; its callback consumes every message without
	 * acting on it.
	 */
	Handler upgradeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			return true;
		}
	});
	
	/**
	 * 
	 * <p>Title:orgHandler</p>
	 * <p> description :检查企业更新</p>
	 *
	 */
	Handler orgHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 3:
				// setOrg runs first because it stores the forceUpdate flag that requestCheckUpdate
				// reads. setOrg also sends the login request, so the update check starts after
				// login has been requested.
				setOrg((String)msg.obj);
				requestCheckUpdate();
				break;
			}
			
			return true;
		}
	});
	
	/**
	 * The owning screen. Every dialog, toast and navigation call goes through it, and it is also
	 * the context for share requests.
	 */
	private MainActivity activity;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * requestHandle reports its results back to this controller through onSuccess, which is why
	 * the controller implements LoadRequesHandlerCallBack.
	 */
	public MainController(MainActivity activity){
		this.activity = activity;
		requestHandle = new BaseLoadRequestHandler(activity, this);
	}
	public void LoginContrall(boolean isAutoLogin){
		if(isAutoLogin){
			AutoLoginContrall();
		}else{
			noAutologinContrall();
		}
	}
	//自动登录逻辑处理
	private void AutoLoginContrall(){
		try {
			// App-wide org and user ids are set from the stored user before any request, since
			// requestOfflineUpdate and the request helpers may read them. If no user row exists,
			// getLogin_org throws and the catch skips everything, cache cleanup included.
			UserBean userBean = DataSupport.findLast(UserBean.class);
			ZXYApplication.org_name = userBean.getLogin_org();
			ZXYApplication.user_id = userBean.getMy_id();

			// With no network the config, login and home requests never start, but the unused-file
			// cleanup still runs.
			if(PhoneUtils.isNetworkOk(activity)){
				//请求企业更新
				requestOrg();
			}
			deleteCarchNoUsed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//非自动登录逻辑处理
	private void noAutologinContrall(){
		// No login request is sent on this path; it assumes the stored user is already current and
		// starts the post-login work directly. A failure in one step skips the rest, including
		// refreshMenu and cleanup.
		try {
			requestShare();
			requestAppSkin();
			requestCheckUpdate();
			requestOfflineUpdate();
			//获取首页列表
			requestRecommend();
			activity.refreshMenu(true);
			deleteCarchNoUsed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 批量上传离线学习记录
	 */
	private void requestOfflineUpdate() {
		// Selects offline study records saved for the current org and user only. The batch upload
		// is created only when at least one such record exists.
		List<OfflineUploadCourseString> hItemLists = DataSupport.where("orgName = ? and userId = ?",
				ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2()).find(OfflineUploadCourseString.class);
		if (hItemLists.size()>0) {
			OfflineBatchRunnable batchData = new OfflineBatchRunnable();
			batchData.batchData(activity);
		}
	}
	/*
	 * 清除缓存
	 */
	private void deleteCarchNoUsed() {
		// File cleanup runs on a plain background thread so disk scanning does not block the
		// thread that called it.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				FileUtils.cleanUnUseCourseFile();
				FileUtils.cleanUnUseDocFile();
			}
		}).start();
		
	}

	private void requestCheckUpdate(){
		try {
			// The force-update flag is read when the thread starts, so setOrg must have stored it
			// beforehand for the new config to apply.
			new Thread(new LoadCheckUpdata(activity, upgradeHandler, PreferencesDB.getInstance().getForceUpdate())).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void requestCheckUpdateAuto(){
		try {
			if(PhoneUtils.isNetworkOk(activity)){
				// The response goes to the first handler, where code 3 calls doUpgradeInfo, which
				// saves the date and then calls requestOrg.
				RequestTask.sourceTask("http://config.example/app-spic/update-date.json",null,handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doUpgradeInfo(String response){
		// An empty response changes nothing and does not request the org config.
		if(!StringUtils.isEmpty(response)){
			String updateDate = JsonUtils.getKeyResult(response, "date");
			PreferencesDB.getInstance().setServerUpdate(updateDate);      
			requestOrg();
		}
	}
	
	/*
	 * 请求企业站点信息
	 */
	private void requestOrg(){
		// The JSON config reply arrives in orgHandler, whose code 3 branch passes it to setOrg.
		RequestTask.sourceTask("http://config.example/app-spic/android-config.json",null,orgHandler);
	}
	
	/**
	 * 自动登录请求
	 */
	private void requestAutoLogin(){
		// The stored type from setOrg decides the route. Type "a" first asks for the site address,
		// and mldsHandler continues with requestLogin; any other type logs in straight away.
		if(PreferencesDB.getInstance().getType().equals("a")){//adapter类型 获取单点登录地址
			String orgName = DataSupport.findLast(UserBean.class).getLogin_org();
			
			if (PhoneUtils.isNetworkOk(activity)) {
				// getAUrl is used here instead of getUrl, so this request goes to the adapter
				// address that setOrg stores for type "a".
				RequestTask.task(RequestTask.getAUrl("user/loadSiteAddr"), RequestParams.get_LOGIN_MLDS(orgName), mldsHandler);
			} else {
				ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			}
		}else{//直接登录
			requestLogin();
		}
	}
	
	/**
	 * 请求登录
	 */
	public void requestLogin(){
		// Credentials come from the last stored UserBean. loginHandler later copies these same
		// three fields into the replacement row.
		String org_name = DataSupport.findLast(UserBean.class).getLogin_org();
		String user_name = DataSupport.findLast(UserBean.class).getLogin_name();
		String password = DataSupport.findLast(UserBean.class).getPassword();
		
		String phoneModel = "";
		String sdkVersion = "";
		try {
			// Device model and OS release are sent with the login. They stay empty strings if
			// reading them throws.
			phoneModel = Build.MODEL;
			sdkVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (PhoneUtils.isNetworkOk(activity)) {
			//设置地址和密码发送请求返回登录用户信息
			RequestTask.task(RequestTask.getUrl("user/login"), RequestParams.get_LOGIN(org_name,user_name,password,phoneModel,sdkVersion), loginHandler);
		} else {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	private void requestRecommend(){
		// The response reaches recommendHandler, where a failure code sends the user back to the
		// login screen.
		RequestTask.task(RequestTask.getUrl("sys/loadIndexLayout"), RequestParams.get_SYS_INDEXINFO(), recommendHandler);
	}
	/**
	 * 重新启动
	 */
	private void relog(){
		try {
			//不需要自动登陆
			PreferencesDB.getInstance().setIsAutoLogin(false);
			Intent intent =new Intent(activity,LoginActivity.class);
            // NEW_TASK is required because the intent is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isReLogin", true);
            ZXYApplication.getContext().startActivity(intent);
			if (!ListUtils.isEmpty(BaseActivity.activities)) {
				// This loop variable hides the controller's activity field; each tracked activity
				// is finished, then the main screen, before System.exit ends the process.
				for(Activity activity : BaseActivity.activities){
					ActivityUtils.finishActivity(activity);
				}	
			}
			ActivityUtils.finishActivity(MainActivity.mContext);
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void requestShare(){
		// Share deep links are acted on only when the shared company id matches the logged-in
		// user's company. The request is sent only if both share id and share type are non-empty.
		if(StartActivity.share_copid.equalsIgnoreCase(DataSupport.findLast(UserBean.class).getCompany_id())){//有shareID 切当前登陆企业与分享企业一致时 直接跳转进详情。
			if(!StringUtils.isEmpty(StartActivity.share_id) && !StringUtils.isEmpty(StartActivity.share_type)){
				if("1".equalsIgnoreCase(StartActivity.share_type)){//课程
					// Each branch sends the detail request for one shared content type. Its reply
					// arrives in onSuccess, which checks share_type again, so that value must stay
					// the same until the response arrives.
					requestHandle.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"),RequestParams.getCourseScormCategory(StartActivity.share_id));
				}else if("3".equalsIgnoreCase(StartActivity.share_type)){//文档
					requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),RequestParams.get_Doc_Detail(StartActivity.share_id));
				}else if("7".equalsIgnoreCase(StartActivity.share_type)){//考试
					requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"),RequestParams.get_Exam_Detail(StartActivity.share_id));
				}else if("9".equalsIgnoreCase(StartActivity.share_type)){//直播
					requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),TrianRequestParams.liveDetail(StartActivity.share_id));
				}else if("2".equalsIgnoreCase(StartActivity.share_type)){//学习路径
					requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"),RequestParams.getPathScormCategory(StartActivity.share_id));
				}else if("8".equalsIgnoreCase(StartActivity.share_type)){//专题
					requestHandle.sendRequest(RequestTask.getUrl("subject/findSubjectInfo"),RequestParams.getTopicDetail(StartActivity.share_id));
				}else if("4".equalsIgnoreCase(StartActivity.share_type)){//培训详情
					requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"),TrianRequestParams.trianDetail(StartActivity.share_id));
				}else if("10".equalsIgnoreCase(StartActivity.share_type)) {//问题
                    requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"),
                            QuestionRequestParams.getQuestionDetail(StartActivity.share_id));
                } else if("11".equalsIgnoreCase(StartActivity.share_type)) {//讨论
                    requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"),
                            QuestionRequestParams.getDiscussDetail(StartActivity.share_id));
                }else if("5".equalsIgnoreCase(StartActivity.share_type)) {//调查
                    requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"),
                            SurveyRequestParams.surveyDetail(StartActivity.share_id));
                }
			}
		}
	}
	
	/**
	 * 设置企业地址
	 * @param json
	 */
	public void setOrg(String json) {
		// An empty config string is ignored, so requestAutoLogin is never reached and login does
		// not happen on this path.
		if (!StringUtils.isEmpty(json)) {
			try {
				PreferencesDB.getInstance().setType(JsonUtils.getKeyResult(json, "type"));
				// The first entry of "sites" supplies the URL: type "a" stores it as the adapter
				// URL, and other types store it as the direct site address. An empty list makes
				// get(0) throw, which the catch absorbs, and every later step, login included, is
				// skipped.
				if (PreferencesDB.getInstance().getType().equals("a")) {
					List<SitesBean> adapterUrlList = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "sites"), SitesBean.class);
					PreferencesDB.getInstance().setAdapterUrl(adapterUrlList.get(0).getMurl());
				}else{
					List<SitesBean> mldsUrlList = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(json, "sites"), SitesBean.class);
					PreferencesDB.getInstance().setMlds(mldsUrlList.get(0).getMurl());
				}
				// The "alert_msg" value is handed to ShowAlertMsgPop.judgeAlertMsg with the
				// activity.
				ShowAlertMsgPop.judgeAlertMsg(activity, JsonUtils.getKeyResult(json, "alert_msg"));
				
				//本地保存服务器返回的数据(二维码地址，版本号，描述，站点，地址，描述)
				PreferencesDB.getInstance().setServerQrUrl(JsonUtils.getKeyResult(json, "qrurl"));
				PreferencesDB.getInstance().setServerVersion(JsonUtils.getKeyResult(json, "version"));
				PreferencesDB.getInstance().setServerDescription(JsonUtils.getKeyResult(json, "description"));
				PreferencesDB.getInstance().setServerDsite(JsonUtils.getKeyResult(json, "dsite"));
				PreferencesDB.getInstance().setServerDurl(JsonUtils.getKeyResult(json, "durl"));
				PreferencesDB.getInstance().setServerVDesc(JsonUtils.getKeyResult(json, "vdesc"));
				// The update flag is set here and cleared by codes 4 and 7 in the first handler.
				PreferencesDB.getInstance().setIsUpdata(true);
				// Must come after setServerDsite, because saveOrgDB looks up the org whose name
				// equals the stored dsite.
				saveOrgDB(JsonUtils.getKeyResult(json, "sites"));
				
				/**
				 * 升级方式
				 * 2 强制升级，其他为普通方式
				 */
				if("2".equalsIgnoreCase(JsonUtils.getKeyResult(json, "reminderFlag"))){
					PreferencesDB.getInstance().setForceUpdate(true);
				}else{
					PreferencesDB.getInstance().setForceUpdate(false);
				}
				// Login is requested only after every config value and the force-update flag have
				// been saved, since the login path reads the stored type and addresses.
				requestAutoLogin();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the whole OrgBean table with the parsed list, then adds a HistoryOrgBean for the
	 * org named by the stored dsite. For example, a dsite of "A" and a site list containing "A"
	 * gives one new history row with A's murl and the current time in milliseconds.
	 */
	public static void saveOrgDB(String json) {
		//保存机构信息
		List<OrgBean> orgList = JsonUtils.parseToObjectList(json, OrgBean.class);
		DataSupport.deleteAll(OrgBean.class);
		DataSupport.saveAll(orgList);
		// If no org has that name, no history row is written. Each call that finds a named match
		// adds another row.
		List<OrgBean> orgBeans = DataSupport.where(" name = ?",PreferencesDB.getInstance().getServerDsite()).find(OrgBean.class);
		if(!ListUtils.isEmpty(orgBeans)) {
			HistoryOrgBean historyOrgBean = new HistoryOrgBean();
			if (!StringUtils.isEmpty(orgBeans.get(0).getName())){
				historyOrgBean.setMurl(orgBeans.get(0).getMurl());
				historyOrgBean.setName(orgBeans.get(0).getName());
				historyOrgBean.setCreateTime(System.currentTimeMillis());
				historyOrgBean.save();
			}
		}
	}

	public void exitAppController(){
		// The FragmentController singleton is cleared so the next use builds a new one instead of
		// reusing the one bound to this session.
		FragmentController.instance = null;
		// The document cache folder is deleted only if it exists; course files are left for
		// deleteCarchNoUsed.
		File docCarchFile =  new File(GlobalConstants.saveDocCarchFileDir());
		if(docCarchFile.exists()){
			FileUtils.deleteFile(docCarchFile);
		}
		PreferencesDB.getInstance().setIsExitAPP(true);
	}

    private void requestAppSkin() {
        // Skin URL and name come from the last stored user. This controller is the callback, so
        // the load finishes in completeLoadSkinApk or errorLoadSkinApk.
        UserBean user = DataSupport.findLast(UserBean.class);
        LoadSkinParams params = new LoadSkinParams(activity,user.getSkin_url(),user.getSkin_name(),this);
        LoadSkinApkNew task = new LoadSkinApkNew(params);
        task.loadSkinApk();
    }

    @Override
    public void loadingSkinApk(int updateCount) {
        
    }

    @Override
    public void completeLoadSkinApk() {
        // The old skin package is cleared before the new name is set, and observers are told only
        // after that, so they load the new skin.
        LoadSkinManager.cleanDlPluginPackage();
        LoadSkinManager.setDlPluginPackage(DataSupport.findLast(UserBean.class).getSkin_name());
        ChangeSkinObservedSubject.getInstance().notifySkinChange();
    }

    @Override
    public void errorLoadSkinApk() {
        ToastUtils.show(activity, ResourceUtils.getString(R.string.mian_login_load_skin_fail_hint));
    }

    /**
     * 处理分享的课程跳转登录后打开
     */
    @Override
    public void onSuccess(Map<String, Object> param, String result) {
        // A null result does nothing. Parsed beans are null-checked before starting a screen,
        // except in the question, discussion and training branches.
        if(result != null){
            if ("1".equalsIgnoreCase(StartActivity.share_type)) {//课程
                ScormCategoryBean scromCategory = JsonUtils.parseToObjectBean(result, ScormCategoryBean.class);
                if(scromCategory != null){
                    // A shared course opens only when its client type is "2"; any other value
                    // leaves the user on the main screen with no message.
                    if(scromCategory.getClient_type().equals("2")){
                        ActivityUtils.startCourseActivity(activity, scromCategory, 0);
                    }
                }
            }else if ("3".equalsIgnoreCase(StartActivity.share_type)) {//文档
                DocDetailBean detailBean = JsonUtils.parseToObjectBean(result, DocDetailBean.class);
                if (detailBean!=null) {
                    ActivityUtils.startDocActivity(activity, detailBean);
                }
            }else if("7".equalsIgnoreCase(StartActivity.share_type)){//考试
                ExamDetailBean examDetailBean = JsonUtils.parseToObjectBean(result, ExamDetailBean.class);
                if(examDetailBean != null){
                    ActivityUtils.startExamActivity(activity, examDetailBean,ExamDetailActivity.class);
                }
            }else if ("9".equalsIgnoreCase(StartActivity.share_type)) {//直播

                LiveBean liveBean = JsonUtils.parseToObjectBean(result, LiveBean.class);

                if (liveBean!=null) {
                    // The live bean is passed to the detail screen under the key "bean".
                    Map<String,Object> params = new HashMap<String, Object>();
                    params.put("bean", liveBean);
                    ActivityUtils.startActivity(activity, LiveDetailActivity.class, params);
                }
            }else if ("2".equalsIgnoreCase(StartActivity.share_type)) {//学习路径
                PathDetailBean pathDetailBean = JsonUtils.parseToObjectBean(result, PathDetailBean.class);
                if (pathDetailBean!=null) {
                    ActivityUtils.startPathDetailActivity(activity, pathDetailBean);
                }
            }else if ("8".equalsIgnoreCase(StartActivity.share_type)) {//专题
                TopicBean topicBean = JsonUtils.parseToObjectBean(result, TopicBean.class);
                if (topicBean!=null) {
                    ActivityUtils.startActivity(activity, TopicDetailsActivity.class, topicBean);
                }
            }else if ("4".equalsIgnoreCase(StartActivity.share_type)) {//培训
                // TrainParseJsonHandler parses the result, and CurrentUserRoleManage picks the
                // training detail screen from it.
                CurrentUserRoleManage.intoDetail(activity, TrainParseJsonHandler.parseJson(result));
            }else if ("10".equalsIgnoreCase(StartActivity.share_type)) {//问题
                //向上实例化问题详情参与人员以及内容参数
                QQuestionDetailBean detailBean = JsonUtils.parseToObjectBean(result, QQuestionDetailBean.class);
                // The detail bean is handed over through a static field, which must be set before
                // startActivity so the new screen can read it.
                QQuestionDetailActivity.detailBean = detailBean;
                ActivityUtils.startActivity(activity, QQuestionDetailActivity.class);
            }else if ("11".equalsIgnoreCase(StartActivity.share_type)) {//讨论
                //向上实例化讨论详情信息
                QDiscussDetailBean detailBean = JsonUtils.parseToObjectBean(result, QDiscussDetailBean.class);
                // As with questions, the static field is filled before the discussion screen
                // starts.
                QDiscussDetailActivity.detailBean = detailBean;
                ActivityUtils.startActivity(activity, QDiscussDetailActivity.class);
            }else if("5".equalsIgnoreCase(StartActivity.share_type)){//调查
                SurveyDetailBean surveyDetailBean=JsonUtils.parseToObjectBean(result, SurveyDetailBean.class);
                if (surveyDetailBean!=null) {
                    ActivityUtils.startActivity(activity, SurveyDetailTwoActivity.class, surveyDetailBean);
                }
            }
        }
    }
}
