/*
 * Configures and loads the search-result lists and the detail lookups of the question search
 * screens. setSearchContentDao chooses the bean type and endpoint from the fragment's tag and sets
 * the keyword at page 1, and setUIDao binds a list, adapter and view to the same dao.
 * requestListData then builds a SearchPtrListView over that dao. The detail methods send requests
 * through a caller-supplied handler, and the matching parse methods turn a reply string into a
 * bean, returning null when parsing throws.
 */
package com.pelvolix.mlds.business.question.controller.search;

import android.support.v4.app.Fragment;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.search.SearchPtrListView;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

/**
 * 搜索详情 逻辑处理
 */
public class QSearchController{

    private Fragment fragment;
    private SearchPtrListView disListView;
    private SimpleFragmentDao dao;

    /**
     * 初始化 SimpleFragmentDao
     */
    public QSearchController(Fragment fragment) {
        // The dao is created once and reused, so each setSearchContentDao call overwrites settings
        // on the same object.
        dao = new SimpleFragmentDao();
        this.fragment = fragment;
    }

    /**
     * 设置SimpleFragmentDao
     *
     * @param keyWord
     * @param fragTag
     */
    public void setSearchContentDao(String keyWord, String fragTag) {
        // The tag is compared with three string resources, for content, topic and expert results.
        // A tag that matches none leaves the bean type and URL as they were, while the params
        // below are still replaced.
        if (fragTag.equals(ResourceUtils.getString(R.string.question_search_result_content_tag))) {

            dao.setJsonBean(QQuestionBean.class);
            dao.setRequestUrl(RequestTask.getUrl("question/findContents"));

        } else if (fragTag.equals(ResourceUtils.getString(R.string.question_search_result_topic_tag))) {

            dao.setJsonBean(QTopicBean.class);
            dao.setRequestUrl(RequestTask.getUrl("question/findTopics"));

        } else if (fragTag.equals(ResourceUtils.getString(R.string.question_search_result_expert_tag))) {

            dao.setJsonBean(QExpertBean.class);
            dao.setRequestUrl(RequestTask.getUrl("question/findExperts"));

        }
        // Always page 1, so a new keyword restarts the list from its first page.
        dao.setParams(QuestionRequestParams.getSearchParams(1, keyWord));
    }

    /**
     * 更新数据
     *
     * @param list     数据源
     * @param adapter  适配器
     */
    public void setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
        dao.setList(list);
        dao.setAdapter(adapter);
        dao.setBaseView(baseView);
    }

    /**
     * 展示数据
     *
     * @param dao              SimpleFragmentDao
     */
    public void requestListData(SimpleFragmentDao dao, View questionEmptyView) {
        if (StringUtils.isEmpty(dao.getRequestUrl())) return;
        // A new list view is built on every call from the fragment's Activity, so this must run
        // while the fragment is attached. SimpleFragmentController receives only the dao here,
        // with no local-data hook.
        disListView = new SearchPtrListView(fragment.getActivity(), new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH);
        disListView.otherLoadRequest();
    }

    /**
     * 正常请求返回的数据.
     *
     * @return SimpleFragmentDao
     */
    public SimpleFragmentDao getDao() {
        return this.dao;
    }

    /**
     * 请求问题详情
     *
     * @param requestHandle
     * @param qus_id
     */
    public void requestQuestionDetail(BaseLoadRequestHandler requestHandle, String qus_id) {
        // No callback map is passed; parseQuestionDetail turns the reply string into a bean.
        requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"), QuestionRequestParams.getQuestionDetail(qus_id));
    }

    /**
     * 解析问题详情
     *
     * @param jsonStr
     * @return QQuestionDetailBean
     */
    public QQuestionDetailBean parseQuestionDetail(String jsonStr) {
        QQuestionDetailBean bean = null;
        try {
            // Any exception leaves bean null, so callers must check for null; the expert and topic
            // parsers below behave the same way.
            bean = JsonUtils.parseToObjectBean(jsonStr, QQuestionDetailBean.class);
        } catch (Exception e) {

        }
        return bean;
    }

     /**
     * 请求专家详情
     *
     * @param requestHandle
     * @param expert_id     专家ID
     */
    public void requestExpertDetail(BaseLoadRequestHandler requestHandle, String expert_id) {
        requestHandle.sendRequest(RequestTask.getUrl("question/expertDetail"), QuestionRequestParams.getExpertDetail(expert_id));
    }

    /**
     * 解析专家详情
     *
     * @param jsonStr
     * @return
     */
    public QExpertDetailBean parseExpertDetail(String jsonStr) {
        QExpertDetailBean bean = null;
        try {
            bean = JsonUtils.parseToObjectBean(jsonStr, QExpertDetailBean.class);
        } catch (Exception e) {

        }
        return bean;
    }

    /**
     * 请求话题详情
     *
     * @param requestHandle
     * @param topic_id
     */
    public void requestTopicDetail(BaseLoadRequestHandler requestHandle, String topic_id) {
        requestHandle.sendRequest(RequestTask.getUrl("question/topicDetail"), QuestionRequestParams.getTopicDetail(topic_id));
    }

    /**
     * 解析话题详情
     *
     * @param jsonStr
     * @return
     */
    public QTopicDetaiBean parseTopicDetail(String jsonStr) {
        QTopicDetaiBean bean = null;
        try {
            bean = JsonUtils.parseToObjectBean(jsonStr, QTopicDetaiBean.class);
        } catch (Exception e) {

        }
        return bean;
    }


}
