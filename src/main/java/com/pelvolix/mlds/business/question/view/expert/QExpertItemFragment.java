/*
 * Shows one topic's expert list in a pull-to-refresh list, loaded through QExpertController using
 * the topic's id, and opens the expert detail screen when an item is tapped. A tap checks the
 * network, then requests the detail through a BaseLoadRequestHandler. The result comes back in
 * onSuccess, which parses the JSON, stores it in the static QExpertDetailActivity.detailBean and
 * starts that activity. On resume, if the detail screen set its static isFreshData flag, its
 * cheouk_follow value is copied onto the last tapped bean. Scrolling also drives the question
 * fragment's hideView and its to-top button.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.adapter.expert.QExpertAdapter;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.controller.expert.QExpertController;
import com.pelvolix.mlds.business.question.view.main.QuestionFragment;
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

public class QExpertItemFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    private ListView mAllListView;
    private PullToRefreshListView allRefreshListView; //刷新加载的ListView
    private List<Object> allList; // 报名专家所有数据的列表
    private QExpertAdapter allAdapter; // 报名专家所有数据的adapter
    private QExpertController controller; // 报名专家所有数据的控制器
    private QTopicBean topicBean; // 话题

    private BaseLoadRequestHandler requestHandle;

    private QExpertBean qExpertBean; //点击item时所包含的数据

    private MainActivity activity;

    @Override
    protected void initView() {
        allRefreshListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        mAllListView = allRefreshListView.getRefreshableView();

    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qexpert_item_layout;
    }

    @Override
    public void initEvent() {
        activity = (MainActivity) getActivity();
        // topicBean must have been set through setData before this runs, or getMy_id throws a
        // NullPointerException.
        controller = new QExpertController(this, getFragTag(), topicBean.getMy_id());
        allList = new ArrayList<Object>();// 初始化列表数据源
        allAdapter = new QExpertAdapter(getActivity(), allList, QExpertAdapter.HOME_TAG, this); // 初始化adapter
        // The controller holds the same list and adapter instances this fragment uses, so the rows
        // shown are the ones in allList.
        controller.setUIDao(allList, allAdapter, baseView); // 设置相关数据到控制器
        mAllListView.setOnItemClickListener(this); // 设置item点击监听
        // This fragment is the handler's callback, so expert detail responses arrive in onSuccess.
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
        // 初始化加载数据
        controller.requestListData(controller.getDao());

        mAllListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                activity.getQuestionFragment().hideView(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //回到顶部和悬浮框的显示
                if (QuestionFragment.currentViewPagerPostion == 2) {
                    // For example, a last visible position of 6 hides the button and 7 shows it;
                    // positions count any header row ahead of the data.
                    if (mAllListView.getLastVisiblePosition() >= 7) {
                        activity.getQuestionFragment().getToTopView().setVisibility(View.VISIBLE);
                    } else {
                        activity.getQuestionFragment().getToTopView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void setData(QTopicBean bean) {
        // Must be called before the fragment's initEvent, which reads the topic id from this bean.
        this.topicBean = bean;
    }

    @Override
    public void onSuccess(Map<String, Object> config, String json) {
        // 解析详情的数据
        QExpertDetailBean detailBean = controller.parseExpertDetail(json);
        //跳转
        QExpertDetailActivity.detailBean = detailBean;
        ActivityUtils.startActivity(getActivity(), QExpertDetailActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            // The minus one offsets the header row ahead of the data, so tapping position 1 reads
            // allList index 0; the row must hold a QExpertBean. The bean is kept so updateView can
            // refresh its follow state later.
            qExpertBean = (QExpertBean) allList.get(position - 1);
            controller.requestExpertDetail(requestHandle, qExpertBean.getMy_id());
        }
    }

    public List<?> getList() {
        return allList;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Updates only when the detail screen has flagged changed data.
        if (QExpertDetailActivity.isFreshData) {
            updateView();
        }
    }

    public void updateView() {
        // Clearing the shared static flag first means the change is applied once, by the first
        // item fragment to resume.
        QExpertDetailActivity.isFreshData = false;
        //更新当前数据
        if (qExpertBean != null) {
            // Only the most recently tapped bean gets the follow state taken from the detail
            // screen.
            qExpertBean.setCheck_follow(QExpertDetailActivity.cheouk_follow);
            allAdapter.notifyDataSetChanged();
        }
    }

    public void toTop() {
        if (mAllListView != null) {
            mAllListView.setSelection(0);
        }
    }
}
