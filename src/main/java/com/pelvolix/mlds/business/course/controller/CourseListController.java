/*
 * Sets up and runs one course list screen. The constructor compares the fragment tag with string
 * resources and uses the match to store a request URL, result bean class and page-1 parameters in
 * a SimpleFragmentDao. requestListData then wraps that dao in a pull-to-refresh list that loads in
 * both directions. The controller is also the list's local-cache source: findLocalData fills the
 * host fragment's list from rows cached under category "course" and the tag, save keeps the latest
 * batch, and saveCacheData replaces the cached rows with it, stamped in updateSaveData. Separate
 * helpers request and parse SCORM chapter catalogs and course detail JSON, and look up an offline
 * course record.
 */
package com.pelvolix.mlds.business.course.controller;

import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.course.bean.CourseDetailBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.AllCourseBFragment;
import com.pelvolix.mlds.business.course.view.MyCourseBFragment;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.person.view.PersonCollectFragment;
import com.pelvolix.mlds.business.person.view.PersonCourseFragment;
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

import org.litepal.crud.DataSupport;

/**
 * 在线课程列表Controller
 */
public class CourseListController implements LocalDateInterface,UpdateBeanInterface {
    /**
     * Holds the request URL, parameters and JSON bean class, plus the list, adapter and view that
     * loaded rows go into.
     */
    private SimpleFragmentDao dao;
    private Fragment fragment;
    /**
     * The fragment tag chooses the request in the constructor. Together with cateType it keys
     * every cache load, delete and stamp.
     */
    private String loadLocalCacheTag;
    private BasePullToRefreshListView baseListView;
    /**
     * Fixed category for every cached row here, so the lists differ only by their tag.
     */
    private String cateType = "course";
    /**
     * Latest batch handed over through save(). Only saveCacheData writes it to the database.
     */
    private List<Object> saveList=new ArrayList<Object>();
    /**
     * Reported through isNeedSave(). It starts true and only updateDao changes it.
     */
    private boolean isNeedSave=true;

    /**
     * A tag that matches none of the seven resource strings leaves the dao without a URL, and
     * requestListData then does nothing. A null fragTag throws NullPointerException at the first
     * equals.
     */
    public CourseListController(Fragment fragment, String fragTag) {
        this.fragment = fragment;
        dao=new SimpleFragmentDao();
        this.loadLocalCacheTag = fragTag;
        if (fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_new))) {
            this.setNewCourseDao();
        } else if (fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_hot))) {
            this.setHotCourseDao();
        } else if (fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_wait))) {
            this.setWaitCourseDao();
        } else if (fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_study))) {
            this.setStudyCourseDao();
        } else if (fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_my_finish))) {
            this.setFinishCourseDao();
        } else if (fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_recommend))) {
            this.setRecommendCourseDao();
        } else if (fragTag.equals(ResourceUtils.getString(R.string.person_collect_course_fragment_tag))) {
            this.setCollectCourseDao();
        }
    }
    /**
     * Rebuilds page-1 all-course parameters with the current CourseDirController.rule_id,
     * whichever tag chose this dao. Saving is reported as needed only while rule_id is empty.
     */
    public void updateDao() {
        if (StringUtils.isEmpty(CourseDirController.rule_id)) {
            this.isNeedSave=true;
        }else{
            this.isNeedSave=false;
        }
        this.dao.setParams(RequestParams.getCourseAll(1, CourseDirController.rule_id));
    }

    private void setNewCourseDao() {
        dao.setJsonBean(CourseBean.class);
        dao.setRequestUrl(RequestTask.getUrl("course/newestList"));
        dao.setParams(RequestParams.getCourseAll(1, CourseDirController.rule_id));
    }

    private void setHotCourseDao() {
        dao.setJsonBean(CourseBean.class);
        dao.setRequestUrl(RequestTask.getUrl("course/hotestList"));
        dao.setParams(RequestParams.getCourseAll(1, CourseDirController.rule_id));
    }

    /**
     * The wait, study and finish tags share one URL and pass status "1", "0" and "2" respectively.
     */
    private void setWaitCourseDao() {
        dao.setJsonBean(CourseBean.class);
        dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));
        dao.setParams(RequestParams.getCourseMy(1, "1"));
    }

    private void setStudyCourseDao() {
        dao.setJsonBean(CourseBean.class);
        dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));
        dao.setParams(RequestParams.getCourseMy(1, "0"));
    }

    private void setFinishCourseDao() {
        dao.setJsonBean(CourseBean.class);
        dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));
        dao.setParams(RequestParams.getCourseMy(1, "2"));
    }

    private void setRecommendCourseDao() {
        dao.setJsonBean(CourseBean.class);
        dao.setRequestUrl(RequestTask.getUrl("sys/recommendCourseList"));
        dao.setParams(RequestParams.getCourseRecommend(1));
    }

    /**
     * The collect tag reuses the recommend parameter builder for page 1 against the
     * favourite-course URL.
     */
    private void setCollectCourseDao() {
        dao.setJsonBean(CourseBean.class);
        dao.setRequestUrl(RequestTask.getUrl("user/myCourseFavorite"));
        dao.setParams(RequestParams.getCourseRecommend(1));
    }

    /**
     * Hands the dao the list, adapter and root view that loaded pages are written to.
     */
    public void setUIDao(List<Object> list, ListAdapter adapter, View baseView){
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(baseView);
    }

    /***
     * 刷新List数据
     *
     */
    public void requestListData(SimpleFragmentDao dao) {
        // Works on the dao passed in, which need not be this.dao. An empty URL makes this a no-op
        // and leaves baseListView as it was.
        if (!StringUtils.isEmpty(dao.getRequestUrl())) {
            // This controller is given to both the SimpleFragmentController and the list view. The
            // host fragment must be a RefreshCarchFragment, or the casts below throw
            // ClassCastException.
            baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao, this),
                    PullToRefreshBase.Mode.BOTH, this);
            ((RefreshCarchFragment) fragment).refreshCarchData = RefreshCarchFragment.getFragmentCarchType(fragment);
            // The cache type is recomputed from the fragment and stored on it before the first
            // load reads it.
            baseListView.fristLoadRequest(((RefreshCarchFragment) fragment).refreshCarchData);
        }
    }

    /***
     * SCORM在线课程，章节目录接口，获得json数据
     *
     * */
    public void requestScormDir(BaseLoadRequestHandler requestHandle, String course_id) {
        // The response arrives through requestHandle; its body can then be passed to
        // parseScormDir.
        requestHandle.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(course_id));
    }

    /***
     * SCORM在线课程，解析章节目录的json数据
     *
     * */
    public ScormCategoryBean parseScormDir(String jsonStr) {
        // Any parse exception is swallowed, so malformed or empty JSON yields null and callers
        // must check for it.
        ScormCategoryBean resultBean = null;
        try {
            resultBean = JsonUtils.parseToObjectBean(jsonStr, ScormCategoryBean.class);
        } catch (Exception e) {
        }
        return resultBean;
    }

    /***
     * 解析课程详情的json数据
     *
     * */
    public CourseDetailBean parseDetailBean(String json) {
        // Same rule: a parse failure returns null rather than throwing.
        CourseDetailBean resultsBean = null;
        try {
            resultsBean = JsonUtils.parseToObjectBean(json, CourseDetailBean.class);
        } catch (Exception e) {
        }
        return resultsBean;
    }

    public SimpleFragmentDao getDao() {
        return dao;
    }

    public BasePullToRefreshListView getBaseListView() {
        return baseListView;
    }

    @Override
    public void findLocalData() {
        // Only the all, my and person course fragments receive cached rows; any other host loads
        // nothing. The refresh goes through baseListView, which is null until requestListData has
        // run with a URL.
        if (getAllCourseFragment() != null) {
            ListCacheUtils.refreshData(getAllCourseFragment().getList(),
                    ListCacheUtils.loadLocalCache(CourseBean.class, cateType, loadLocalCacheTag), baseListView);
        } else if (getMyCourseFragment() != null) {
            ListCacheUtils.refreshData(getMyCourseFragment().getList(),
                    ListCacheUtils.loadLocalCache(CourseBean.class, cateType, loadLocalCacheTag), baseListView);
        }else if (getPersonCourseFragment() != null) {
            ListCacheUtils.refreshData(getPersonCourseFragment().getList(),
                    ListCacheUtils.loadLocalCache(CourseBean.class, cateType, loadLocalCacheTag), baseListView);
        }
    }

    /**
     * Each getter returns the fragment cast to its type, or null; findLocalData and saveCacheData
     * branch on which one is non-null.
     */
    public AllCourseBFragment getAllCourseFragment() {
        return fragment != null && fragment instanceof AllCourseBFragment ? (AllCourseBFragment) fragment : null;
    }

    public MyCourseBFragment getMyCourseFragment() {
        return fragment != null && fragment instanceof MyCourseBFragment ? (MyCourseBFragment) fragment : null;
    }

    public PersonCourseFragment getPersonCourseFragment() {
        return fragment != null && fragment instanceof PersonCourseFragment ? (PersonCourseFragment) fragment : null;
    }
    /**
     * Deleting before saving replaces this tag's rows instead of adding to them. For the all and
     * my course fragments, an empty saveList skips both steps and keeps the old cache. For the
     * person course fragment, the old rows are deleted even when saveList is empty. Any other
     * fragment writes nothing.
     */
    public void saveCacheData() {
        if (getAllCourseFragment() != null) {
            if (!ListUtils.isEmpty(this.saveList)) {
                ListCacheUtils.delete(CourseBean.class, cateType, loadLocalCacheTag);
                ListCacheUtils.saveCache(this.saveList, this);
            }
        } else if (getMyCourseFragment() != null) {
            if (!ListUtils.isEmpty(this.saveList)) {
                ListCacheUtils.delete(CourseBean.class, cateType, loadLocalCacheTag);
                ListCacheUtils.saveCache(this.saveList, this);
            }
        } else if (getPersonCourseFragment() != null) {
            ListCacheUtils.delete(CourseBean.class, cateType, loadLocalCacheTag);
            ListCacheUtils.saveCache(this.saveList, this);
        }
    }
    /**
     * Persists at most length items of the batch in a single saveAll call.
     */
    @Override
    public void updateSaveData(List<?> list, int length) {
        List<DataSupport>beanList=new ArrayList<>();
        int count=1;
        for (Object object : list) {
            CourseBean saveBean=(CourseBean)object;
            // Stamps the category and tag that cache loads and deletes use, plus the current user
            // and organisation.
            saveBean.setCate_type(cateType);
            saveBean.setIndicate_status(loadLocalCacheTag);
            saveBean.setSave_cache_user_id(ZXYApplication.getUserId_2());
            saveBean.setSave_cache_org(ZXYApplication.getLogin_Org());
            // A bean that LitePal reports as already stored has its base id reset before being
            // saved again with the new stamps.
            if (saveBean.isSaved()) {
                saveBean.resetBaseObjId();
            }
            // Trace with length 2: the first item has count 1, the second count 2, and both are
            // added; the third sees count 3 > 2 and stops. Length 0 saves nothing. The item that
            // hits the limit has already been stamped above but is not added.
            if (count > length) {
                break;
            } else {
                count++;
            }
            beanList.add(saveBean);
        }
        DataSupport.saveAll(beanList);
    }

    public OfflineCourseInfoBean searchOfflineCourse(String course_id){
        try {
            // Matches on organisation, user and course id and returns the first hit. It returns
            // null when nothing matches or the query throws.
            List<OfflineCourseInfoBean> courseInfoBeans = DataSupport
                    .where("orgName = ? and user_id = ? and course_id = ?", ZXYApplication.getLogin_Org(),
                            ZXYApplication.getUserId_2(), course_id)
                    .find(OfflineCourseInfoBean.class);
            if (!ListUtils.isEmpty(courseInfoBeans) && courseInfoBeans.size() > 0) {
                return courseInfoBeans.get(0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean isNeedSave() {
        return this.isNeedSave;
    }

    /**
     * Copies the elements, replacing the previous batch, so the caller's list can change
     * afterwards without affecting what saveCacheData writes.
     */
    @Override
    public void save(List<Object> savelist) {
        this.saveList.clear();
        this.saveList.addAll(savelist);
    }

}
