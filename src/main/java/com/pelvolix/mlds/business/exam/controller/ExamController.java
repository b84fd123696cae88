/*
 * Configures a SimpleFragmentDao for one exam list, chosen by the tag passed at construction, and
 * then drives that fragment's pull-to-refresh list and its local cache. The constructor matches
 * the tag against seven localized tag strings and sets the bean class, endpoint and query params.
 * requestExam must run first, because it creates baseListView, which findLocalData uses. Cached
 * rows are ExamBean records stamped with the category "exam", the tag, the user id and the org, so
 * each list and user keeps a separate cache. The class also sends and parses exam detail requests,
 * picking the simulated-exam endpoint by tag.
 */
package com.pelvolix.mlds.business.exam.controller;

import android.support.v4.app.Fragment;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamBFragment;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ExamController implements LocalDateInterface,UpdateBeanInterface{

	private SimpleFragmentDao dao;

	private Fragment fragment;

	/**
	 * Selects both the list endpoint and the cache partition; it must be non-null because the
	 * constructor calls equals on it.
	 */
	private String loadLocalCacheTag;

	private String cateType = "exam";

	/**
	 * Stays null until requestExam runs.
	 */
	private BasePullToRefreshListView baseListView;

	public ExamController(Fragment fragment, String loadLocalCacheTag) {
		this.fragment = fragment;
		this.dao = new SimpleFragmentDao();
		this.loadLocalCacheTag = loadLocalCacheTag;
		// Tags must equal a localized resource string exactly; if none matches, the dao is left
		// with no URL or params.
		if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_public_doing))) {
			setPublicDoingExamDao();
		} else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_public_over))) {
			setPublicEndExamDao();
		} else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_doing))) {
			setSimuDoingExamDao();
		} else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_end))) {
			setSimuEndExamDao();

		} else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_wait))) {
			setMyWaitExamDao();
		} else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_end))) {
			setMyEndExamDao();
		} else if (loadLocalCacheTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_over))) {
			setMyOverExamDao();
		}
		
		
	}
	/**
	 * 获取公共考试正在进行中的考试
	 */
	private void setPublicDoingExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/publicList"));
		Map<String, Object> params = new HashMap<String, Object>();
		// Reads sid from the last UserBean row stored through LitePal, so a user row must already
		// exist when the controller is built.
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", 1);
		// isFinished is the only difference from setPublicEndExamDao: 0 lists ongoing exams and 1
		// lists finished ones, always page 1 with 10 rows.
		params.put("isFinished",0);
		dao.setParams(params);
	}
	/**
	 * 获取公共考试已结束的考试
	 */
	private void setPublicEndExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/publicList"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", 1);
		params.put("isFinished",1);
		dao.setParams(params);
	}
	/**
	 * 获取模拟考试未开始的考试
	 */
	@SuppressWarnings("unused")
	private void setSimuWaitExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/examList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}

	/**
	 * 获取模拟考试进行中的考试
	 */
	@SuppressWarnings("unused")
	private void setSimuStartExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/startingExamList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	/**
	 * 获取模拟考试未结束的考试
	 */
	private void setSimuDoingExamDao(){
		// Simulated lists share one endpoint with the public pattern, again split only by
		// isFinished 0 or 1.
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/examList"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", 1);
		params.put("isFinished",0);
		dao.setParams(params);
	}
	/**
	 * 获取模拟考试已经结束的考试
	 */
	private void setSimuEndExamDao(){
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/simulate/examList"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", DataSupport.findLast(UserBean.class).getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", 1);
		params.put("isFinished",1);
		dao.setParams(params);
	}

	/**
	 * 获取我的未开始的考试
	 */
	private void setMyWaitExamDao() {
		// The "my" lists build their params through RequestParams.get_ALL_EXAM(1) instead of an
		// inline map, so they carry whatever that helper adds.
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/myUnStartList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	/**
	 * 获取我的已完成的考试
	 */
	private void setMyEndExamDao() {
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/myFinishedList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	/**
	 * 获取我的已过期的考试
	 */
	private void setMyOverExamDao() {
		dao.setJsonBean(ExamBean.class);
		dao.setRequestUrl(RequestTask.getUrl("exam/myOverDateList"));
		dao.setParams(RequestParams.get_ALL_EXAM(1));
	}
	
	public SimpleFragmentDao getSimpleFragmentDao(){
		return dao;
	}
	
	/**
	 * Wires the list view to a SimpleFragmentController with this controller as cache callback and
	 * manual refresh only. The fragment must be a RefreshCarchFragment; its cache type is stored
	 * on it before the first load reads it.
	 */
	public void requestExam(SimpleFragmentDao dao) {
		baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao, this), PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		((RefreshCarchFragment)this.fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(this.fragment);
		baseListView.fristLoadRequest(((RefreshCarchFragment)this.fragment).refreshCarchData);
	}
	

	public BasePullToRefreshListView getBaseListView(){
		return baseListView;
	}
	/**
	 * 请求考试详情，模拟考试使用模拟考试的接口
	 * @param requestHandle
	 * @param exam_id
	 * @param loadLocalCacheTag
	 */

	public void requestExamDetail(BaseLoadRequestHandler requestHandle,String exam_id,String loadLocalCacheTag) {
		// Only the two simulated tags use the simulate detail endpoint, and every other tag,
		// including unmatched ones, gets the general one.
		if (loadLocalCacheTag.equals(fragment.getString(R.string.exam_fragment_tag_simu_doing)) ||  loadLocalCacheTag.equals(fragment.getString(R.string.exam_fragment_tag_simu_end)) ) {
			requestHandle.sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(exam_id));
		}else{
			requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"), RequestParams.get_Exam_Detail(exam_id));
		}

	}
	/**
	 * 解析考试详情
	 * @return
	 */
	public ExamDetailBean parseDetailBean(String json){
		// Any parse exception is swallowed and null is returned, so callers must check for null.
		try {
			return JsonUtils.parseToObjectBean(json, ExamDetailBean.class);
		} catch (Exception e) {
		}
		return null;
	}
	
	
	/**
	 * 解析模拟考试考试详情
	 * @return
	 */
    public SimuExamDetailBean parseSimuDetailBean(String json){
		try {
			return JsonUtils.parseToObjectBean(json, SimuExamDetailBean.class);
		} catch (Exception e) {
		}
		return null;
	}
	
	
	@Override
	public void findLocalData() {
		// Loads cached ExamBeans for this category and tag and merges them into the fragment's
		// list. The fragment must be an ExamBFragment, since getExamFragment returns null
		// otherwise.
		ListCacheUtils.refreshData(getExamFragment().getList(),ListCacheUtils.loadLocalCache(ExamBean.class, cateType, loadLocalCacheTag),baseListView);
		
	}
	public ExamBFragment getExamFragment() {
		return (fragment != null && fragment instanceof ExamBFragment ? (ExamBFragment)fragment : null);
	}
	
	public void saveCacheData(){
		//保存缓存数据
		if(getExamFragment() != null){
			// An empty list skips both delete and save, so the previous cache survives; otherwise
			// old rows for this category and tag are deleted first, so the cache holds only the
			// current list.
			if( ! ListUtils.isEmpty(getExamFragment().getList()) ){
				ListCacheUtils.delete(ExamBean.class, cateType, loadLocalCacheTag);
				ListCacheUtils.saveCache(getExamFragment().getList(),this);
			}
		}
	}

	@Override
	public void save(List<Object> savelist) {

	}
	@Override
	public boolean isNeedSave() {
		return false;
	}
	@Override
	public void updateSaveData(List<?> list, int localHasDateIndx) {
		// At most localHasDateIndx beans are saved: each bean is stamped first and only then
		// checked against the limit. Example: with limit 3 and 5 beans, beans 1 to 3 are added,
		// bean 4 is stamped but not added, and the loop stops. With limit 0, nothing is saved.
		List<DataSupport> saveBeans = new ArrayList<>();
		int i = 1;
		for (Object object : list) {
			ExamBean saveBean = (ExamBean)object;
			saveBean.setCate_type(cateType);
			saveBean.setIndicate_status(loadLocalCacheTag);
			saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// Beans LitePal reports as already saved get their base object id reset before
			// saveAll.
			if(saveBean.isSaved()){
				saveBean.resetBaseObjId();
			}
			if(i > localHasDateIndx){
				break;
			}
			i++;
			saveBeans.add(saveBean);
		}
		DataSupport.saveAll(saveBeans);
	}

}
