/*
 * Shows a discussion list inside the expert detail screen, using QDiscussDetailAdapter in
 * EXPERT_MY_REPLAY_TYPE mode and a QExpertDetailController. It hides the add-discussion button and
 * sets an image for the empty state. Tapping a row requests that discussion's detail; onSuccess
 * parses it, stores it in the static QDiscussDetailActivity.detailBean and starts that activity.
 * On init it takes the refresh listener from the controller's list view and installs it on the
 * activity's pull-to-refresh scroll view. It also stores that listener in
 * QExpertMyDisFragment.currentOnRefreshListener2, so pulls on the outer scroll view load this
 * list.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.adapter.discuss.QDiscussDetailAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.controller.expert.QExpertDetailController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QExpertMyDisFinishFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack, QDetailPullViewInteface {

    private View questionEmptyView;
    private ImageView questionEmptyImage;

    private ListView mListView;
    private QDiscussDetailAdapter adapter; // 数据的adapter
    private List<Object> list; // 数据源
    private QExpertDetailController controller;

    private BaseLoadRequestHandler requestHandle;

    private QDiscussBean discussBean;

    private QExpertDetailActivity activity;

    @Override
    public int getLayout() {
        return R.layout.question_detail_question_discuss_fragment;

    }

    @Override
    protected void initView() {
        // The add-discussion entry in the shared layout is hidden for this list.
        baseView.findViewById(R.id.addDiscussView).setVisibility(View.GONE);
        mListView = (ListView) baseView.findViewById(R.id.pullRefreshScrollListView);
        questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
        questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
    }

    @Override
    protected void initEvent() {
        // The host must be QExpertDetailActivity, since the outer pull-to-refresh scroll view is
        // looked up in its view tree.
        activity = (QExpertDetailActivity) getActivity();
        list = new ArrayList<>();
        adapter = new QDiscussDetailAdapter(getActivity(), list, QDiscussDetailAdapter.EXPERT_MY_REPLAY_TYPE, "0");
        controller = new QExpertDetailController(this, getFragTag());
        controller.setUIDao(list, adapter, baseView); // 设置相关数据到控制器
        mListView.setOnItemClickListener(this); // 设置item点击监听
        // This fragment is the handler's callback, so discussion detail responses arrive in
        // onSuccess.
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
        // 设置空数据时的展示图片
        questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_fourteen));
        // The empty view is handed to the controller together with its data source for the first
        // load.
        controller.requestListData(controller.getDao(), questionEmptyView);
        // The scroll view is found by id in the activity's view tree rather than through
        // getPullRefreshScrollView as the other tabs do.
        PullToRefreshScrollView pullRefreshScrollView = (PullToRefreshScrollView) activity.findViewById(R.id.pullRefreshScrollView);
        // This overwrites the shared static value, so the listener of the fragment that
        // initialised last stays in effect until a tab switch replaces it.
        QExpertMyDisFragment.currentOnRefreshListener2 = getOnRefreshListener2();
        pullRefreshScrollView.setOnRefreshListener(QExpertMyDisFragment.currentOnRefreshListener2);
        mListView.setFocusable(false);
    }

    @Override
    public void onSuccess(Map<String, Object> config, String json) {
        QDiscussDetailBean detailBean = controller.parseDiscussDetail(json);
        QDiscussDetailActivity.detailBean = detailBean;
        ActivityUtils.startActivity(getActivity(), QDiscussDetailActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            ToastUtils.show(getActivity(), R.string.common_network_wrong);
            return;
        }
        // The position is used directly as the list index, with no header offset as in the expert
        // list; the row must hold a QDiscussBean.
        discussBean = (QDiscussBean) list.get(position);
        controller.requestDiscussDetail(requestHandle, discussBean.getMy_id());
    }

    @Override
    public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
        // Any exception, such as getDisListView returning null, is swallowed and yields null, and
        // callers then keep the listener already installed.
        try {
            if (controller != null) {
                return controller.getDisListView().getRefreshListener2();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
