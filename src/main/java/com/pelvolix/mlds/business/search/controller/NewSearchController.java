/*
 * Runs the search screens: a list of results for one category, the category picker, a combined
 * "search all" request, and opening a tapped result. The two-argument constructor picks an adapter
 * and a JSON bean class for the category code. setUIDao then fills in the list, the query params
 * and the view, and requestList starts the pull-to-refresh load. A tapped item goes through
 * onItemClick, which fetches its detail through requestHandle. The reply returns to onSuccess,
 * which opens the matching detail screen. Both steps branch on the shared type field, and for
 * paths they also share pathBean.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.business.search.bean.NewSearchAllListBean;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.business.search.view.NSearchActivity;
import com.pelvolix.mlds.business.search.view.NewSearchContentActivity;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.SurveyRequestParams;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

/**
 * Acts as its own request callback, so every detail reply sent through requestHandle lands in
 * onSuccess. The local-cache hooks it implements do nothing.
 */
public class NewSearchController implements LocalDateInterface,
		LoadRequesHandlerCallBack {
	/**
	 * Created only by the two-argument constructor; it collects the adapter, bean class, URL,
	 * list, params and base view for one category list.
	 */
	private SimpleFragmentDao dao;
	private Activity mContext;
	/**
	 * Category code from "0" to "9", the same codes searchClick passes to the picker; onItemClick
	 * overwrites it on each tap.
	 */
	private String type;//搜索类型
	private BasePullToRefreshListView baseListView;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * Last tapped path result, kept so onSuccess can copy its cover onto the fetched path detail.
	 */
	private NewSearchTypeBean pathBean;
	public NewSearchController(Activity mContext) {
		super();
		this.mContext = mContext;
		// Builds no dao and sets no type; onItemClick sets type before it sends any request.
		this.requestHandle = new BaseLoadRequestHandler(mContext, this);
	}	
	public NewSearchController(Activity mContext,String type) {
		super();
		this.mContext = mContext;
		this.type = type;
		this.requestHandle = new BaseLoadRequestHandler(mContext, this);
		// Codes "3", "4" and "5" have their own item beans and adapters. Every other code shares
		// NewSearchTypeBean and the general adapter. type must be non-null here.
		dao = new SimpleFragmentDao();
		if(type.equals("3")){
			searchQuestion();
		}else if(type.equals("4")){
			searchTopic();
		}else if(type.equals("5")){
			searchExpert();
		}else{
			search();
		}
		}
	/**
	 * 搜索话题
	 */
	private void searchTopic() {
		// Each setup method casts the context, so this constructor needs a
		// NewSearchContentActivity.
		dao.setAdapter(((NewSearchContentActivity) mContext).getNewSearchTopicAdapter());
		dao.setJsonBean(QTopicBean.class);
		// All four setups call the same search endpoint; the category is sent in the params that
		// setUIDao builds.
		dao.setRequestUrl(RequestTask.getUrl("sys/search"));
		
	}
	/**
	 * 搜索专家
	 */
	private void searchExpert() {
		dao.setAdapter(((NewSearchContentActivity) mContext).getNewSearchExpertAdapter());
		dao.setJsonBean(QExpertBean.class);
		dao.setRequestUrl(RequestTask.getUrl("sys/search"));
	}
	/**
	 * 搜索问题
	 */
	private void searchQuestion() {
		dao.setAdapter(((NewSearchContentActivity) mContext).getNewSearchQuestionAdapter());		
		dao.setJsonBean(QQuestionBean.class);
		dao.setRequestUrl(RequestTask.getUrl("sys/search"));
	}

	/**
	 * 搜索其他类型
	 */
	private void search() {
		dao.setAdapter(((NewSearchContentActivity) mContext).getNewSearchAdapter());		
		dao.setJsonBean(NewSearchTypeBean.class);
		dao.setRequestUrl(RequestTask.getUrl("sys/search"));
	}

	/**
	 * Needs the dao from the two-argument constructor. The query params combine the type chosen
	 * there with the typed text.
	 */
	public void setUIDao(List<Object> list, String content,View baseView) {
		dao.setList(list);
		dao.setParams(RequestParams.getSearch(type,content));
		dao.setBaseView(baseView);

	}
	/**
	 * Mode.BOTH lets the list be pulled from either end. The SimpleFragmentController gets this
	 * object as its LocalDateInterface.
	 */
	public void requestList(SimpleFragmentDao dao) {
		baseListView = new BasePullToRefreshListView(mContext,
				new SimpleFragmentController(dao, this),
				PullToRefreshBase.Mode.BOTH);
		baseListView.startRequest();

	}

	public SimpleFragmentDao getDao() {
		return dao;
	}

	/**
	 * 搜索全部点击类型选择
	 * 
	 * @param v 被点击的类型视图
	 */
	public void searchClick(View v) {
		// Each known view id sends a label, a category code and the shared hint to
		// NSearchActivity, so the context must be one: search_all gives "0", course "1", activity
		// "2" and so on up to subject "9". Any other id is ignored.
		switch (v.getId()) {
		case R.id.search_all:
			((NSearchActivity) mContext).setCotegoryProperty(v,
					R.string.search_all, "0", R.string.search_all_hint);
			break;
		case R.id.search_course:
			((NSearchActivity) mContext).setCotegoryProperty(v,
					R.string.main_menu_course, "1", R.string.search_all_hint);
			break;
		case R.id.search_active:
			((NSearchActivity) mContext).setCotegoryProperty(v,
					R.string.main_tab_train, "2", R.string.search_all_hint);
			break;
		case R.id.search_question:
			((NSearchActivity) mContext).setCotegoryProperty(v,
					R.string.question_tab_topic_allquesiton, "3", R.string.search_all_hint);
			break;
		case R.id.search_topic:
			((NSearchActivity) mContext)
			.setCotegoryProperty(v, R.string.question_tab_topic_name, "4",
					R.string.search_all_hint);
			break;
		case R.id.search_expert:
			((NSearchActivity) mContext)
					.setCotegoryProperty(v, R.string.question_tab_expert_name, "5",
							R.string.search_all_hint);
			break;
		case R.id.search_doc:
			((NSearchActivity) mContext)
					.setCotegoryProperty(v, R.string.main_menu_doc, "6",
							R.string.search_all_hint);
			break;
		case R.id.search_new:
			((NSearchActivity) mContext)
					.setCotegoryProperty(v, R.string.main_menu_news, "7",
							R.string.search_all_hint);
			break;
		case R.id.search_path:
			((NSearchActivity) mContext)
			.setCotegoryProperty(v, R.string.person_centrality_path, "8",
					R.string.search_all_hint);
			break;
		case R.id.search_top:
			((NSearchActivity) mContext)
			.setCotegoryProperty(v, R.string.main_menu_topic, "9",
					R.string.search_all_hint);
			break;
		default:
			break;
		}
	}

	/**
	 * 搜索全部
	 * @param type 全部
	 * @param content 搜索内容
	 * @param baseLoadRequestHandler 请求回调
	 */
	public  void searchAll(String type,String content,BaseLoadRequestHandler baseLoadRequestHandler) {		
		// The reply goes to the handler passed in, not to this controller's onSuccess.
		baseLoadRequestHandler.sendRequest(RequestTask.getUrl("sys/search"),
				RequestParams.sendSearchMsgRequest(5, 1, type, content));
	}
	
	/**
	 * 判断是否有搜索结果
	 * @param parseJson
	 * @return 任一列表不为空时返回true
	 */
	public boolean getcount(NewSearchAllListBean parseJson) {
		// True as soon as any of the nine lists is non-null and has items. For example, an empty
		// course list and a doc list of size 2 give true. A null bean, or one where all lists are
		// null or empty, gives false.
		if (parseJson != null) {
			if (
				// 课程
					(parseJson.getCourse_list() != null && parseJson
							.getCourse_list().size() > 0)
							// 文档
							|| (parseJson.getDoc_list() != null && parseJson
									.getDoc_list().size() > 0)
							// 活动
							|| (parseJson.getActivity_list() != null && parseJson
									.getActivity_list().size() > 0)
							//问题
							|| (parseJson.getQuestion_list() != null && parseJson
									.getQuestion_list().size() > 0)
							//专家
							|| (parseJson.getExpert_list() != null && parseJson
									.getExpert_list().size() > 0)
							//新闻
							|| (parseJson.getNews_list() != null && parseJson
									.getNews_list().size() > 0)
							//路径
							|| (parseJson.getPath_list() != null && parseJson
									.getPath_list().size() > 0)
							//话题
							|| (parseJson.getTopic_list() != null && parseJson
									.getTopic_list().size() > 0)
							//专题
							|| (parseJson.getSubject_list() != null && parseJson
									.getSubject_list().size() > 0)
									) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Nothing is restored from a local cache.
	 */
	@Override
	public void findLocalData() {
		
	}

	@Override
	public boolean isNeedSave() {
		// Reports that results need not be stored.
		return false;
	}

	@Override
	public void save(List<Object> savelist) {
	}

	/**
	 * obj must match type: QQuestionBean for "3", QTopicBean for "4", QExpertBean for "5", and
	 * NewSearchTypeBean for the other codes, or the cast throws. Code "0" and unknown codes do
	 * nothing.
	 */
	public void onItemClick(Object obj, String type) {
		// Stored before the request because onSuccess reads it when the reply arrives. A second
		// tap before then changes which branch handles the first reply.
		this.type = type;			
		// With no network, no request is sent and only a toast is shown.
		if (PhoneUtils.isNetworkOk(LitePalApplication.getContext())) {// 先判断网络
			switch (type) {
			case "1":// 课程
				NewSearchTypeBean cBean = (NewSearchTypeBean) obj;
				// 调用课程详情
				requestHandle.sendRequest(RequestTask
						.getUrl("course/scorm/scormCategoryList"), RequestParams
						.getCourseScormCategory(cBean.getMy_id()));
				break;
			case "2":// 活动
				NewSearchTypeBean aBean = (NewSearchTypeBean) obj;
				// Each activity result carries its own sub-type. Each request is tagged with the
				// same number, 1 to 5, so onSuccess can tell the replies apart with
				// MapParamsUtils.getTag. Other sub-types send nothing.
				switch (aBean.getType()) {
				case "1":// 培训
					requestHandle.sendRequest(RequestTask
							.getUrl("train/class/classDetail"), TrianRequestParams
							.trianDetail(aBean.getMy_id()), MapParamsUtils.callbackTag(1));
					break;
				case "2":// 调查
					requestHandle.sendRequest(RequestTask
									.getUrl("survey/surveyBrief"),
									SurveyRequestParams.surveyDetail(aBean.getMy_id()),MapParamsUtils.callbackTag(2));		
					break;
				case "3":// 考试				
					requestHandle.sendRequest(
							RequestTask.getUrl("exam/examDetail"),
							RequestParams.get_Exam_Detail(aBean.getMy_id()), MapParamsUtils.callbackTag(3));
					break;
				case "4":// 直播
					requestHandle.sendRequest(
							RequestTask.getUrl("gensee/getGenseeDetail"),
							TrianRequestParams.liveDetail(aBean.getMy_id()), MapParamsUtils.callbackTag(4));
					break;
				case "5":// 模拟考试					
					requestHandle.sendRequest(
							RequestTask.getUrl("exam/simulate/examDetail"),
							RequestParams.get_Exam_Detail(aBean.getMy_id()), MapParamsUtils.callbackTag(5));
					break;
				}
				break;
			case "3":// 问题
				QQuestionBean qBean = (QQuestionBean) obj;				
				requestHandle.sendRequest(
						RequestTask.getUrl("question/questionDetail"),
						QuestionRequestParams.getQuestionDetail(qBean.getMy_id()));
				break;
			case "4":// 话题
				QTopicBean qtBean = (QTopicBean) obj;				
				requestHandle.sendRequest(
						RequestTask.getUrl("question/topicDetail"),
						QuestionRequestParams.getTopicDetail(qtBean.getMy_id()));
				break;
			case "5":// 专家
				QExpertBean eBean = (QExpertBean) obj;				
				requestHandle.sendRequest(
						RequestTask.getUrl("question/expertDetail"),
						QuestionRequestParams.getExpertDetail(eBean.getMy_id()));
				break;
			case "6":// 文档
				NewSearchTypeBean dBean = (NewSearchTypeBean) obj;		
				requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),
						RequestParams.get_Doc_Detail(dBean.getMy_id()));
				break;
			case "7":// 新闻
				NewSearchTypeBean nBean = (NewSearchTypeBean) obj;
				// News opens the item's URL in an HTML page at once, without a request, so
				// onSuccess has no "7" branch.
				ActivityUtils
						.startActivity(mContext, BaseHTMLActivity.class,
								new HTMLParamsBean(nBean.getUrl(), ""));
				break;
			case "8"://路径
				// Kept in the field, not a local, because onSuccess later reads its cover.
				pathBean = (NewSearchTypeBean) obj;		
				requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"),
						RequestParams.getPathScormCategory(pathBean.getMy_id()));
				break;
			case "9":// 专题
				NewSearchTypeBean tBean = (NewSearchTypeBean) obj;		
				requestHandle.sendRequest(RequestTask.getUrl("subject/findSubjectInfo"),
						RequestParams.getTopicDetail(tBean.getMy_id()));
				break;
			}
		} else {// 没有网络
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		try {
		// Branches on the type that onItemClick stored when the request was sent.
		switch (type) {
		case "1":// 课程						
			ScormCategoryBean scromCategory = JsonUtils.parseToObjectBean(
					result, ScormCategoryBean.class);
			if (scromCategory != null) {
				// The course opens only when client_type is "2"; any other value shows a toast
				// that the course can't be viewed. A reply that doesn't parse shows the
				// request-exception toast.
				if (scromCategory.getClient_type().equals("2")) {
					// 可以访问
					ActivityUtils.startCourseActivity(mContext,
							scromCategory, 0);
				} else {
					ToastUtils.show(mContext, ResourceUtils
							.getString(R.string.can_view_course_detail));
				}
			} else {
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
			break;
		case "2":// 活动									
			// The tag set in onItemClick tells which activity sub-type this reply belongs to.
			switch (MapParamsUtils.getTag(res)) {
			case 1:// 培训		
				// Training replies go through TrainParseJsonHandler and CurrentUserRoleManage,
				// which decide how the detail opens.
				CurrentUserRoleManage.intoDetail(mContext,
						TrainParseJsonHandler.parseJson(result));
				break;
			case 2:// 调查			
				SurveyDetailBean surveyDetailBean = JsonUtils
				.parseToObjectBean(result,SurveyDetailBean.class);
				if(surveyDetailBean !=null){
					ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class
							, surveyDetailBean);		
				}
				break;
			case 3:// 考试	
				ExamDetailBean examDetailBean = JsonUtils
				.parseToObjectBean(result,ExamDetailBean.class);
				if(examDetailBean !=null){	
					ActivityUtils.startExamActivity(mContext,
						examDetailBean,ExamDetailActivity.class);
				}
				break;
			case 4:// 直播
				LiveBean liveBean = JsonUtils.parseToObjectBean(result,
						LiveBean.class);
				if (liveBean != null) {
					// The live detail screen receives the bean in a map under the key "bean".
					Map<String, Object> map = new HashMap<>();
					map.put("bean", liveBean);
					ActivityUtils.startActivity(mContext,
							LiveDetailActivity.class, map);
				}
				break;
			case 5:// 模拟考试								
				SimuExamDetailBean simuExamDetailBean = JsonUtils
				.parseToObjectBean(result,SimuExamDetailBean.class);
				if(simuExamDetailBean !=null){	
					ActivityUtils.startExamActivity(mContext,
							simuExamDetailBean,SimuExamDetailActivity.class);
				}				
				break;
			}		
			break;
		case "3":// 问题		
			QQuestionDetailBean detailBean = JsonUtils.parseToObjectBean(
					result, QQuestionDetailBean.class);
			// The parsed detail is handed over through a static field on the activity class, set
			// before the activity is started. Topics and experts below use the same pattern.
			QQuestionDetailActivity.detailBean = detailBean;
			ActivityUtils.startActivity(mContext,
					QQuestionDetailActivity.class);
			break;
		case "4":// 话题
			QTopicDetaiBean tdetailBean = JsonUtils.parseToObjectBean(
					result, QTopicDetaiBean.class);
			QTopicDetailActivity.detailBean = tdetailBean;
			ActivityUtils.startActivity(mContext,
					QTopicDetailActivity.class);
			break;
		case "5":// 专家
			QExpertDetailBean edetailBean = JsonUtils.parseToObjectBean(
					result, QExpertDetailBean.class);
			QExpertDetailActivity.detailBean = edetailBean;
			ActivityUtils.startActivity(mContext,
					QExpertDetailActivity.class);
			break;
		case "6":// 文档				
			DocDetailBean ddetailBean = JsonUtils.parseToObjectBean(
					result, DocDetailBean.class);
			if (ddetailBean != null) {
				ActivityUtils.startDocActivity(mContext, ddetailBean);
			} else {
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
			break;
		case "8"://路径			
			PathDetailBean pathDetailBean = JsonUtils.parseToObjectBean(
					result, PathDetailBean.class);
			if (pathDetailBean != null) {
				// The cover comes from the tapped search item saved in pathBean.
				pathDetailBean.setCover_url(pathBean.getCover());
				ActivityUtils.startPathDetailActivity(mContext, pathDetailBean);
			} else {
				ToastUtils.show(mContext, R.string.common_request_exception);
			}
			break;
		case "9":// 专题			
			TopicBean topicBean= JsonUtils.parseToObjectBean(
					result, TopicBean.class);
			if (topicBean != null) {						
				// If the subject reply doesn't parse, nothing is shown.
				ActivityUtils.startActivity(mContext, TopicDetailsActivity.class, topicBean);
			} 
			break;
		}
		}catch (Exception e) {
			
		}
	}



}
