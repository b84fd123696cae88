/*
 * Gathers the request and UI helpers used by the question ask, topic choice, discussion, reply and
 * supplement screens. Most methods pick an endpoint, build parameters through
 * QuestionRequestParams and pass them to a caller-supplied request handler, switching to an
 * image-carrying variant when image paths or a file are present. For the topic list, the
 * two-argument constructor configures a SimpleFragmentDao, setUIDao binds a list, adapter and view
 * to it, and updateDao swaps the search keyword. requestListData then builds a pull-to-refresh
 * list over that dao with this controller attached. Several checks cast the held Activity to one
 * specific screen type, so they work only when called from that screen.
 */
package com.pelvolix.mlds.business.question.controller.search;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.BaseAdapter;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.view.discuss.QReplayDiscussActivity;
import com.pelvolix.mlds.business.question.view.question.QDiscussQuestionActivity;
import com.pelvolix.mlds.business.question.view.question.QSuppleContentActivity;
import com.pelvolix.mlds.business.question.view.search.QAskActivity;
import com.pelvolix.mlds.business.question.view.search.QChooseTopicActivity;
import com.pelvolix.mlds.business.question.view.search.SyLinearLayoutManager;
import com.pelvolix.mlds.common.base.controller.SimpleFragmentController;
import com.pelvolix.mlds.common.base.dao.SimpleFragmentDao;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.pelvolix.mlds.component.listcache.LocalDateInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Controller层逻辑
 */

public class QAskQuestionController implements LocalDateInterface {
    private Activity mContext;

    private BasePullToRefreshListView baseListView;
    private SimpleFragmentDao dao;
    private String tag;
    public QAskQuestionController(Activity mContext)
    {
        this.mContext = mContext;
    }


    /**
     * Only this constructor creates the dao; after the one-argument constructor, getDao returns
     * null and updateDao or setUIDao would throw. Only the tag QChooseTopicActivity configures the
     * dao, for topic search at page 1 with an empty keyword; any other tag leaves its bean type,
     * URL and params unset.
     */
    public QAskQuestionController(Activity mContext, String tag) {
        this.mContext = mContext;
        this.dao = new SimpleFragmentDao();

        if(tag.equals("QChooseTopicActivity")){//话题
            this.dao.setJsonBean(QTopicBean.class);
            this.dao.setRequestUrl(RequestTask.getUrl("question/searchTopic"));
            this.dao.setParams(QuestionRequestParams.getKeyWorld(1, ""));
        }
    }

    public void updateDao(String key) {

        // Replaces the params with page 1 and the new keyword, so a changed search restarts from
        // the first page. The bean type and URL set in the constructor are kept.
        this.dao.setParams(QuestionRequestParams.getKeyWorld(1, key));
    }

    /**
     * HashMap--->ArrayList
     *
     * @param map 需要被转换的map
     */
    public ArrayList covertMapToArrayList(HashMap<String, String> map) {
        //生成ArrayList数据格式
        ArrayList date = new ArrayList();
        //生成迭代器
        Iterator iter = map.entrySet().iterator();

        // Only the values are copied and the keys are dropped. The order follows HashMap
        // iteration, which is unspecified, so the resulting list order cannot be relied on.
        while (iter.hasNext()) {
            Map.Entry entry_date = (Map.Entry) iter.next();
            date.add(entry_date.getValue());
        }

        return date;
    }
    /**
     * 获取布局导航管理器
     *
     * @return 返回LinearLayoutManager
     */
    public LinearLayoutManager getLinearLayoutManager(int horizontal) {
        LinearLayoutManager mLinearLayoutManager;
        mLinearLayoutManager = new SyLinearLayoutManager(mContext);
        // The argument goes straight to setOrientation, which accepts
        // LinearLayoutManager.HORIZONTAL or VERTICAL.
        mLinearLayoutManager.setOrientation(horizontal);
        return mLinearLayoutManager;
    }

    /**
     * 提问发送内容
     *
     * @param topics        话题Id
     * @param exid          专家Id(可选)
     * @param type          类型
     * @param content       描述
     * @param title         标题
     * @param res           UI回调
     * @param imagePathList 图片路径，可多个
     */
    public void RequestSendAsk(String topics, String exid, String type, String content, String title,
                               BaseLoadRequestHandler requestHandle, Map<String, Object> res, ArrayList<String> imagePathList) {
        // A non-empty image list selects the image-carrying params; an empty list sends the
        // text-only form to the same endpoint.
        if (imagePathList.size() > 0) {
            requestHandle.sendRequest(RequestTask.getUrl("question/ask"), QuestionRequestParams.getSendAskImage(topics, exid, type, content, title, imagePathList), res);
        } else {
            requestHandle.sendRequest(RequestTask.getUrl("question/ask"), QuestionRequestParams.getSendAsk(topics, exid, type, content, title), res);

        }

    }

    /**
     * 提问请求联想词
     *
     * @param page           联想词描述
     * @param requestHandle  请求
     */
    public void RequestQueryKey(String page, Handler requestHandle) {

        // Unlike most requests here, this goes through RequestTask.task with a plain Handler, so
        // the caller's Handler receives the messages directly. The search text is passed as the
        // page argument.
        RequestTask.task(RequestTask.getUrl("question/search"), QuestionRequestParams.getKeyWorld(page), requestHandle);

    }

    /**
     * 请求随机话题
     *
     * @param requestHandle 请求
     * @param res
     */
    public void RequestQueryRanomTopic(BaseLoadRequestHandler requestHandle, Map<String, Object> res) {
        requestHandle.sendRequest(RequestTask.getUrl("question/randTopics"), QuestionRequestParams.getRandomTopic(), res);
    }

    /**
     * 回复内容
     *
     * @param questionId             问题ID
     * @param discussId              讨论ID
     * @param toUserId               被回复人的Id
     * @param content                回复内容
     * @param baseLoadRequestHandler 请求Handler
     */
    public void ReuqestDiscussReplay(String questionId, String discussId, String toUserId, String content, BaseLoadRequestHandler baseLoadRequestHandler) {
        // Uses the two-argument sendRequest, so no callback map is supplied.
        baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/operateReply"), QuestionRequestParams.getDiscussReply(questionId, discussId, toUserId, content));

    }

    /**
     * 补充讨论内容的请求
     *
     * @param addContent             补充的内容
     * @param imagePathList          上传的图片路径
     * @param baseLoadRequestHandler 请求Handle
     */
    public void RequestDiscussSupple(String questionId, String addContent, ArrayList<String> imagePathList, BaseLoadRequestHandler baseLoadRequestHandler) {
        if (imagePathList.size() > 0) {
            // With images, the three-argument form is called with a null callback map; without
            // images, the two-argument form is used.
            baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/operateAddCotent"), QuestionRequestParams.getOperateAddCotentImage(questionId, addContent, imagePathList), null);

        } else {
            baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/operateAddCotent"), QuestionRequestParams.getOperateAddCotent(questionId, addContent));
        }
    }

    /**
     * 讨论问题
     *
     * @param qusId                  问题Id
     * @param content                内容
     * @param imagePathList          图片List
     * @param baseLoadRequestHandler 请求Handle
     */
    public void RequestAddDiscuss(String qusId, String content, ArrayList<String> imagePathList, BaseLoadRequestHandler baseLoadRequestHandler) {
        if (imagePathList.size() > 0) {
            // Same image/no-image split as the supplement request, but sent to the talk endpoint.
            baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/talk"), QuestionRequestParams.getAddQuestionImage(content, qusId, imagePathList), null);

        } else {
            baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/talk"), QuestionRequestParams.getAddQuestion(content, qusId));
        }
    }

    /**
     * 请求问题详情
     *
     * @param id                     问题Id
     * @param baseLoadRequestHandler 请求handle
     * @param res                    回调UI接口
     */
    public void RequestDetail(String id, BaseLoadRequestHandler baseLoadRequestHandler, Map<String, Object> res) {
        baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/questionDetail"), QuestionRequestParams.getQuestionDetail(id), res);
    }

    /**
     * 分享
     *
     * @param title                  分享标题
     * @param content                分享内容
     * @param shareType              分享类型
     * @param id                     分享id
     * @param topics                 分享话题
     * @param url                    分享图片路径
     * @param baseLoadRequestHandler 请求handle
     * @param res                    UI回调接口
     */
    public void RequestQuestionShare(String title, String content, String shareType, String id, String topics, String url, BaseLoadRequestHandler baseLoadRequestHandler, Map<String, Object> res, String file, String url_title) {
        // A non-empty file selects the image variant and is sent with the share; otherwise the
        // text variant is sent. url_title goes out in both cases.
        if (!StringUtils.isEmpty(file)) {
            baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/operateShare"), QuestionRequestParams.getQuestionShareImage(title, content, shareType, id, topics, file, url_title), res);
        } else {
            baseLoadRequestHandler.sendRequest(RequestTask.getUrl("question/operateShare"), QuestionRequestParams.getQuestionShare(title, content, shareType, id, topics, url_title), res);
        }
    }

    /**
     * 初始化数据
     *
     * @param list     数据源
     * @param adapter  适配器
     */
    public void setUIDao(List<Object> list, BaseAdapter adapter, View baseView) {
        // Call this before requestListData so the dao carries the list, adapter and view that the
        // list view is built over.
        this.dao.setList(list);
        this.dao.setAdapter(adapter);
        this.dao.setBaseView(baseView);
    }

    public SimpleFragmentDao getDao() {
        return this.dao;
    }

    /**
     * 列表
     *
     * @param dao           数据
     * @param isFirstRefsh  是否首次刷新
     */
    public void requestListData(SimpleFragmentDao dao, boolean isFirstRefsh) {

        // Nothing is built or requested when the dao has no URL.
        if (StringUtils.isEmpty(dao.getRequestUrl())) return;
        // Each call builds a fresh list view and replaces the one returned by getBaseListView.
        // This controller is handed to both SimpleFragmentController and the list view, so the
        // local-data methods below are the ones they get.
        baseListView = new BasePullToRefreshListView(mContext, new SimpleFragmentController(dao, this), PullToRefreshBase.Mode.BOTH, this);
        baseListView.fristLoadRequest();
    }

    /**
     * 判断是否联网
     */
    public boolean isSend() {
        // The checks run in order. With no network, the network toast is shown; otherwise, an
        // empty title from QAskActivity shows the title hint. Either returns false. Any exception,
        // including a failed cast when the Activity is not a QAskActivity, also returns false but
        // shows no toast.
        try {
            if (!PhoneUtils.isNetworkOk(mContext)) {
                ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                return false;
            } else if (StringUtils.isEmpty(((QAskActivity) mContext).getTitleValue())) {
                ToastUtils.show(mContext, ResourceUtils.getString(R.string.question_text_count_max_detail_title));
                return false;
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断必须选择一个话题
     */
    public boolean mastSelectTopic() {
        // Casts to QChooseTopicActivity with no guard, so this must be called only from that
        // screen. An empty selection shows a hint and returns false.
        if (ListUtils.isEmpty(((QChooseTopicActivity) mContext).getSelectTopic())) {
            ToastUtils.show(mContext, ResourceUtils.getString(R.string.question_recom_empty_topic_hint));
            return false;
        }

        return true;
    }

    /**
     * 获取选中的话题ID（字符串）
     */
    public String getSelectTagIds(List<QTopicBean> selectList) {
        if (ListUtils.isEmpty(selectList))
            return "";

        StringBuffer tagIds = new StringBuffer();
        // The last id gets no trailing comma. For example, ids 3, 7 and 12 give "3,7,12", a single
        // id gives just that id, and an empty list has already returned "".
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                tagIds.append(selectList.get(i).getMy_id());
            } else {
                tagIds.append(selectList.get(i).getMy_id() + ",");
            }
        }
        return tagIds.toString();
    }

    @Override
    public void findLocalData() {

    }

    @Override
    public boolean isNeedSave() {
        return false;
    }

    @Override
    public void save(List<Object> savelist) {

    }

    /**
     * 返回或退出保存
     */
    public void sureExit() {
        // Shows a save-or-discard popup when leaving one of the edit screens.
        final CenterPopupWindow centerPopupWindow = new CenterPopupWindow(mContext, true);
        centerPopupWindow.showPopup(centerPopupWindow.getContentView());

        centerPopupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        centerPopupWindow.getContent().setText(ResourceUtils.getString(R.string.question_centrality_edit_editbut_save_hint_title));

        centerPopupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_left));
        centerPopupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_right));

        // 弹出框左右侧按钮的点击事件
        centerPopupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The left button finishes the Activity directly without calling dismiss on the
                // popup.
                ActivityUtils.finishActivity(mContext);
            }
        });

        centerPopupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network, a toast is shown and the popup stays open. With network, the
                // popup closes and getRelease is called on whichever of the three edit screens the
                // Activity is; for any other Activity the popup just closes.
                if (PhoneUtils.isNetworkOk(mContext)) {
                    centerPopupWindow.dismiss();
                    if (mContext instanceof QReplayDiscussActivity) {
                        ((QReplayDiscussActivity) mContext).getRelease();
                    } else if (mContext instanceof QSuppleContentActivity) {
                        ((QSuppleContentActivity) mContext).getRelease();
                    } else if (mContext instanceof QDiscussQuestionActivity) {
                        ((QDiscussQuestionActivity) mContext).getRelease();
                    }
                } else {
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                }
            }
        });
    }

    public BasePullToRefreshListView getBaseListView() {
        // Null until requestListData has built a list.
        return this.baseListView;
    }

}
