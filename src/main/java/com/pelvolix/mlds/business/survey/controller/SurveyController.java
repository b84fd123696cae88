/*
 * Drives one survey list tab. The constructor picks the request URL and status filter from the tab
 * tag, and the fragment supplies its list, adapter and view through setUIDao. requestList then
 * builds a pull-to-refresh list that loads through SimpleFragmentController. The tab tag and the
 * fixed category "survey" together key the local cache: saveCacheData replaces the stored rows for
 * this tab, and findLocalData reads them back into the fragment's list. setUIDao should run before
 * requestList, and requestList before findLocalData, which uses the baseListView that requestList
 * creates.
 */
package com.pelvolix.mlds.business.survey.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.survey.bean.SurveyBean;
import com.pelvolix.mlds.business.survey.view.SurveyBFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class SurveyController implements LocalDateInterface,UpdateBeanInterface {

   private Fragment fragment;
    /**
     * 记录listView
     */
    private BasePullToRefreshListView baseListView;
    /**
     * 加载缓存 与保存缓存时的记录
     */
    private String cateType="survey";
    /**
     * 通过此变量来区分 是哪个二级子fragment
     */
    private String loadLocalCacheTag;

    /**
     * The tag is compared with five string resources. A tag that matches none leaves the dao with
     * no bean class, URL or params, and a null tag throws NullPointerException on equals.
     */
    public SurveyController(Fragment fragment,String loadLocalCacheTag) {
        this.fragment=fragment;
        dao=new SimpleFragmentDao();
        this.loadLocalCacheTag=loadLocalCacheTag;
        if(this.loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_tag_wait))){
            setWaitSurveyDao();
        }else if(this.loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_tag_finish))){
            setFinishSurveyDao();
        }else if(this.loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_tag_over))){
            setOverSurveyDao();
        }else if(this.loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_my_finish))){
            setMyFinishSurveyDao();
        }else if(this.loadLocalCacheTag.equals(ResourceUtils.getString(R.string.survey_fragment_not_completed))){
            setMysurveyNotCompletedSurveyDao();
        }
    }
    /**
     * The five dao setters differ only in endpoint and status argument. surveyList takes "0", "1"
     * and "2" for the wait, finish and over tabs, and mySurveyList takes "0" for not completed and
     * "1" for finished. The second argument, 1, is the same in every call.
     */
    private void setMysurveyNotCompletedSurveyDao(){
        Class mClass = SurveyBean.class;
        dao.setJsonBean(mClass);
        String url = RequestTask.getUrl("survey/mySurveyList");
        dao.setRequestUrl(url);
        Map<String, Object> params = RequestParams.get_List_MySURVEY("0",1);
        dao.setParams(params);
    }
    private void setMyFinishSurveyDao(){
        Class mClass = SurveyBean.class;
        dao.setJsonBean(mClass);
        String url = RequestTask.getUrl("survey/mySurveyList");
        dao.setRequestUrl(url);
        Map<String, Object> params = RequestParams.get_List_MySURVEY("1",1);
        dao.setParams(params);
    }

    private void setWaitSurveyDao() {
        Class mClass = SurveyBean.class;
        dao.setJsonBean(mClass);
        String url = RequestTask.getUrl("survey/surveyList");
        dao.setRequestUrl(url);
        Map<String, Object> params = RequestParams.get_List_SURVEY("0",1);
        dao.setParams(params);
    }
    private void setFinishSurveyDao() {
        Class mClass = SurveyBean.class;
        dao.setJsonBean(mClass);
        String url = RequestTask.getUrl("survey/surveyList");
        dao.setRequestUrl(url);
        Map<String, Object> params = RequestParams.get_List_SURVEY("1",1);
        dao.setParams(params);
    }
    private void setOverSurveyDao() {
        Class mClass = SurveyBean.class;
        dao.setJsonBean(mClass);
        String url = RequestTask.getUrl("survey/surveyList");
        dao.setRequestUrl(url);
        Map<String, Object> params = RequestParams.get_List_SURVEY("2",1);
        dao.setParams(params);
    }

    /*******
     *
     *
     * 二级fragment  公用 逻辑代码*
     */
    /**
     * 设置基本ui数据
     */
    @SuppressWarnings("unchecked")
    public void setUIDao(List<Object> list,ListAdapter adapter,View view){
        // These go onto the same dao that getDao hands out and that requestList gives to
        // SimpleFragmentController.
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(view);
    }

    public SimpleFragmentDao getDao(){return dao;}

    /**
     * Created in the constructor and set up there by one of the set…Dao methods.
     */
    private SimpleFragmentDao dao;
    /**
     * 执行刷新逻辑
     */
    public void requestList(SimpleFragmentDao dao) {
       /*加载listview时公用的Controller */
        SimpleFragmentController controller= new SimpleFragmentController(dao, this);
        // Mode.BOTH turns on both pull gestures. This controller is handed to
        // SimpleFragmentController as the LocalDateInterface and UpdateBeanInterface
        // implementation.
        baseListView = new BasePullToRefreshListView(fragment.getActivity(), controller, PullToRefreshBase.Mode.BOTH);
        ((RefreshCarchFragment) fragment).refreshCarchData=RefreshCarchFragment.getFragmentCarchType(fragment);
        baseListView.fristLoadRequest(((RefreshCarchFragment) fragment).refreshCarchData);
    }

    /**
     * The reply goes to the supplied handler, and parseIsCanSurvey pulls its "result" field.
     */
    public void requestIsCanSurvey(BaseLoadRequestHandler requestHandle,String survey_id){
        String  url = RequestTask.getUrl("survey/canSurvey");
        requestHandle.sendRequest(url, RequestParams.get_IsCan_SURVEY(survey_id));
    }
    public String parseIsCanSurvey(String jsonStr){
        String result=null;
        // Any exception is swallowed, so null stands for both a missing key and an unreadable
        // reply.
        try{ result=JsonUtils.getKeyResult(jsonStr, "result");}catch (Exception e){}
        return result;
    }

    /*****
     * 处理缓存数据函数*
     */
    @Override
    public boolean isNeedSave() {
        // Reports that no save is needed, and save below does nothing; this tab's cache is written
        // through saveCacheData instead.
        return false;
    }
    @Override
    public void save(List<Object> savelist) {}
    @SuppressWarnings("unchecked")
    @Override
    public void updateSaveData(List<?> Updatelist, int loadCount) {
        // Stamps each bean with the cache keys and the current user and organisation, then saves
        // at most loadCount beans in one saveAll. Example: with loadCount 2 and five beans, index
        // 1 and 2 let the first two through, and on the third bean index 3 > 2 ends the loop
        // before that bean is added.
        List<DataSupport> newList=new ArrayList<DataSupport>();
        int index=1;
        for (Object obj:Updatelist){
            SurveyBean bean= (SurveyBean) obj;
            //保存缓存时 的 记录
            bean.setCate_type(cateType);
            bean.setIndicate_status(loadLocalCacheTag);
            //保存缓存时 的 记录
            bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
            bean.setSave_cache_org(ZXYApplication.getLogin_Org());

            // A blank creator name is replaced with a placeholder before storing.
            if (StringUtils.isEmpty(bean.getCreate_user_name())){bean.setCreate_user_name("sample_user");}
            // A bean that is already saved gets its LitePal id reset, so saveAll inserts it as a
            // new row instead of updating the old one.
            if (bean.isSaved()){bean.resetBaseObjId();}
            if (index > loadCount){break;}
            else {index=index+1;}
            newList.add(bean);
        }
        DataSupport.saveAll(newList);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void findLocalData() {
        //查询本地数据
        List<SurveyBean> cacheList= ListCacheUtils.loadLocalCache(SurveyBean.class, cateType, loadLocalCacheTag);
        // Requires the fragment to be a SurveyBFragment and requestList to have run first, because
        // both the target list and baseListView are used directly.
        ListCacheUtils.refreshData(getSurveyFragment().getList(),cacheList,baseListView);
    }
    public SurveyBFragment getSurveyFragment(){
        // Returns null whenever the fragment is not a SurveyBFragment.
        return  (fragment!=null && fragment instanceof SurveyBFragment)?(SurveyBFragment)fragment:null;
    }

    public BasePullToRefreshListView getBaseListView(){
        return baseListView;
    }

    /**
     * 保存缓存数据
     */
    public void saveCacheData() {
        // With no fragment or an empty list nothing is written, so the existing cache for this tab
        // stays as it is.
        if (getSurveyFragment()==null ||ListUtils.isEmpty(getSurveyFragment().getList())){
            return ;
        }
        // Old rows for this category and tab are deleted first so the stored set matches the
        // current list; this controller is passed as the UpdateBeanInterface for the save.
        ListCacheUtils.delete(SurveyBean.class,cateType,loadLocalCacheTag);
        ListCacheUtils.saveCache(getSurveyFragment().getList(), this);
    }


    /**
     * 方法  介绍 : 删除本地保存的  已经完成的的问卷调查
     */
    public void deleteFinishSurvey(String survey_id){
        // Removes one cached survey by id within this category and tab. A failure is only printed,
        // so the caller gets no signal.
        try{
           ListCacheUtils.deleteSingle(SurveyBean.class,survey_id,cateType, loadLocalCacheTag);
        }catch (Exception e){ e.printStackTrace();
        }
    }

}
