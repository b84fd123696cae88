/*
 * Drives the first-entry recommendation flow of the question screen. requestRecomData asks the
 * server for recommended topics and experts, and recomHandler parses the reply and hands the lists
 * to the fragment. After the user ticks items, requestIndexFollowthese sends the chosen ids as
 * comma-joined strings, and indexflowHandler calls the stored UIHandler when the server answers
 * with code success. Both handlers share the activity's load dialog: message 1 shows it, and each
 * other handled message dismisses it. Only the two-argument constructor sets activity and
 * fragment, which the handlers dereference.
 */
package com.pelvolix.mlds.business.question.controller.recom;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.view.main.QuestionActivity;
import com.pelvolix.mlds.business.question.view.main.QuestionFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

public class QRecomController  implements SimpleActivity.SimpleControllerImpl{
	private MainActivity activity;
	private QuestionFragment fragment;
	private UIHandler uiHandler;

	public QRecomController(QuestionActivity activity) {

	}
	public QRecomController(MainActivity activity, QuestionFragment fragment) {
		this.activity=activity;
		this.fragment=fragment;
	}
	/**
	 * 请求入口推荐数据
	 */
	public void requestRecomData(){
		// The reply arrives as messages on recomHandler, so the controller must have been built
		// with the two-argument constructor before this is called.
		RequestTask.task(RequestTask.getUrl("question/indexGoto"), QuestionRequestParams.getIndexGoto(), recomHandler);
	}
	/**
	 * The Handler is created while the controller is constructed, using the Looper of the
	 * constructing thread. The controller must therefore be built on a thread with a Looper, such
	 * as the main thread, and every callback then runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler recomHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					activity.loadDialog.loadDialogShow();
					break;
				case 3:
					try{
					String checkFirst=JsonUtils.getKeyResult((String)msg.obj, "check_first");
					// check_first picks the outcome: "0" parses topic_list and expert_list and
					// passes them with true, "1" passes false with no lists, and any other value
					// shows the generic error toast.
					if(!StringUtils.isEmpty(checkFirst)&&checkFirst.equals("0")){//有推荐数据
						String topic_list=JsonUtils.getKeyResult((String)msg.obj, "topic_list");
						String expert_list=JsonUtils.getKeyResult((String)msg.obj, "expert_list");
						List<QTopicBean> qTopicBeanList=JsonUtils.parseToObjectList(topic_list, QTopicBean.class);
						List<QExpertBean> qExpertBeanList=JsonUtils.parseToObjectList(expert_list, QExpertBean.class);
						fragment.setRecomData(true,qTopicBeanList,qExpertBeanList);
					}else if(checkFirst.equals("1")){
						fragment.setRecomData(false,null,null);
					}else{
						ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					}
						// Dismissal sits both inside the try and in the catch, so the dialog
						// closes whether parsing succeeds or throws.
						activity.loadDialog.loadDialogDismiss();
					}catch(Exception e){
						e.printStackTrace();
						ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						activity.loadDialog.loadDialogDismiss();
					}
					break;
				case 4:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					activity.loadDialog.loadDialogDismiss();
					break;
				case 8:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					activity.loadDialog.loadDialogDismiss();
					break;
				case 7:
					// For message 7 the payload is a BaseJson rather than a raw string, and its
					// own msg is shown.
					ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
					activity.loadDialog.loadDialogDismiss();
					break;
			}
			return true;
		}
	});

	/**
	 * 入口个性化推荐选择之后 请求/question/indexFollowthese数据
	 * @param topicBeanList  话题列表，选中的话题id以，分隔提交
	 * @param expertBeanList 专家列表，选中的专家id以，分隔提交
	 * @param uiHandler      请求成功后的回调
	 */
	public void requestIndexFollowthese(List<QTopicBean> topicBeanList,List<QExpertBean> expertBeanList, UIHandler uiHandler){
		// Kept in a field because the reply is handled later in indexflowHandler; a second call
		// before the first reply arrives replaces the callback.
		this.uiHandler=uiHandler;
		String topicList="";
		// Only items whose check_follow is "1" are joined. For example, ids 5 and 9 give "5,9,",
		// and the trim below yields "5,9"; with nothing selected the string stays empty and is
		// sent that way.
		for(QTopicBean topicBean:topicBeanList){
			if(topicBean.getCheck_follow().equals("1"))
				topicList+=topicBean.getMy_id()+",";
		}
		if(topicList.endsWith(","))
			topicList=topicList.substring(0, topicList.lastIndexOf(","));
		String expertList="";
		for(QExpertBean expertBean:expertBeanList){
			if(expertBean.getCheck_follow().equals("1"))
				expertList+=expertBean.getMy_id()+",";
		}
		if(expertList.endsWith(","))
			expertList=expertList.substring(0, expertList.lastIndexOf(","));
		RequestTask.task(RequestTask.getUrl("question/indexFollowthese"), QuestionRequestParams.getIndexFollowthese(topicList,expertList), indexflowHandler);
	}

	public interface UIHandler {
		public void backHandler();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler indexflowHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					activity.loadDialog.loadDialogShow();
					break;
				case 3:
					try {
						String resultCode = JsonUtils.getKeyResult((String)msg.obj, "code");
						// The callback runs only when code is exactly success and a callback was
						// stored. Otherwise the server's msg is toasted, or the generic error when
						// msg is empty.
						if(uiHandler!=null  && "success".equals(resultCode)) {
							uiHandler.backHandler();
						}else{
							String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
							if(StringUtils.isEmpty(errorMsg)){
								ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
							}else{
								ToastUtils.show(activity, errorMsg);
							}
						}
					}catch (Exception e){
						ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					}
					// Placed outside the try so the dialog closes on success, on a server error
					// and on a parse failure alike.
					activity.loadDialog.loadDialogDismiss();
					break;
				case 4:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					activity.loadDialog.loadDialogDismiss();
					break;
				case 8:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					activity.loadDialog.loadDialogDismiss();
					break;
				case 7:
					ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
					activity.loadDialog.loadDialogDismiss();
					break;
			}

			return true;
		}
	});



}
