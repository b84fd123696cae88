/*
 * Shows one pull-to-refresh list of questions inside the question home pager and opens a
 * question's detail on tap. initEvent builds a QHomeController keyed by the fragment tag. It hands
 * the controller allList, the adapter and the root view, then has it request the list data. A tap
 * sends a detail request through requestHandle, whose onSuccess callback parses the reply into a
 * bean and starts QQuestionDetailActivity. Scrolling drives the parent question fragment's hiding
 * and its to-top button, and the controller saves its cache when the fragment is destroyed.
 */
package com.pelvolix.mlds.business.question.view.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.adapter.question.QQuestionAdapter;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.home.QHomeController;
import com.pelvolix.mlds.business.question.view.main.QuestionFragment;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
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

/**
 * 问答
 */
public class QAllQuestionBaseFragment extends SimpleFragment
        implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    //列表界方式刷新判断
    public static boolean inTimeRefreshTAG;
    private MainActivity activity;

    private PullToRefreshListView allRefreshListView;
    private ListView mAllListView;

    private List<Object> allList;
    private QQuestionAdapter allAdapter;

    private QQuestionAdapter adapter;
    //控制器
    private QHomeController controller;
    /**
     * Delivers detail replies back to this fragment's onSuccess; it is created in initEvent
     * together with the controller.
     */
    private BaseLoadRequestHandler requestHandle;
    private View questionEmptyView;
    private ImageView questionEmptyImage;
    @Override
    protected void initView() {
        allRefreshListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        // getRefreshableView returns the inner ListView, so item clicks, scrolling and selection
        // are hooked on it rather than on the pull-to-refresh wrapper.
        mAllListView = allRefreshListView.getRefreshableView();
        questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
        questionEmptyImage = (ImageView)baseView.findViewById(R.id.questionEmptyImage);
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qhome_question_layout;
    }

    @Override
    protected void initEvent() {
        activity = (MainActivity) getActivity();
        controller = new QHomeController(this, getFragTag());

        allList = new ArrayList<>();

        // The fragment tag chooses the page's flavour: a tag equal to the question tag string
        // gives the question adapter mode, and any other tag gives the share mode. The same test
        // below picks the empty-state image.
        if (getFragTag().equals(ResourceUtils.getString(R.string.question_model_home_allquestion_question_tag))) {
            allAdapter = new QQuestionAdapter(getActivity(), allList, QQuestionAdapter.ALL_QUESTION_QUESTION, null);
        } else {
            allAdapter = new QQuestionAdapter(getActivity(), allList, QQuestionAdapter.ALL_QUESTION_SHARE, null);
        }
        // The controller gets the list, the adapter and the root view before any request is sent,
        // so loaded data has somewhere to go.
        controller.setUIDao(allList, allAdapter, baseView);
        mAllListView.setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);

        if (getFragTag().equals(ResourceUtils.getString(R.string.question_model_home_allquestion_question_tag))) {
            questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_three));
        } else {
            questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_four));
        }
        controller.requestListData(controller.getDao(), questionEmptyView);
        mAllListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every scroll state change is forwarded to the parent question fragment, which
                // decides what to hide.
                activity.getQuestionFragment().hideView(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Acts only while the parent pager reports position 1. Once getLastVisiblePosition
                // reaches 7 (the eighth row, counting header rows), the shared to-top view is
                // shown; scrolling back above that hides it.
                if (QuestionFragment.currentViewPagerPostion == 1) {
                    if (mAllListView.getLastVisiblePosition() >= 7) {
                        activity.getQuestionFragment().getToTopView().setVisibility(View.VISIBLE);
                    } else {
                        activity.getQuestionFragment().getToTopView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(final Map<String, Object> res, final String result) {
        // The parsed bean reaches the detail activity through its static detailBean field, so it
        // is set before startActivity; a null parse result is passed on unchanged.
        QQuestionDetailBean detailBean = controller.parseQuestionDetail(result);
        QQuestionDetailActivity.detailBean = detailBean;
        ActivityUtils.startActivity(getActivity(), QQuestionDetailActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            // The code treats the list as having one row before the data, so position 1 maps to
            // allList index 0.
            QQuestionBean bean = (QQuestionBean) allList.get(position - 1);
            controller.requestQuestionDetail(requestHandle, bean.getQuestion_id());
        }
    }

    public List<Object> getList() {
        return allList;
    }

    public BaseAdapter getAdapter() {
        return allAdapter;
    }

    @Override
    public void refreshCarchData() {
        // Runs at most once per fragment: the inherited refreshCarchData flag is set on the first
        // call that finds cached data, and later calls do nothing.
        if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
            refreshCarchData = true;
            controller.getBaseListView().refreshCarchData();
        }
    } @Override

    public void onDestroy() {
        // The controller writes its cached list data before the fragment's own teardown runs.
        controller.saveCacheData();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        inTimeRefresh();
    }

    //列表即时刷新
    public void inTimeRefresh() {
        // inTimeRefreshTAG is static, so one flag is shared by every instance of this class; the
        // first instance to resume with network clears it, and the others skip their refresh.
        if (inTimeRefreshTAG && PhoneUtils.isNetworkOk(getActivity())) {
            try {
                if (allRefreshListView != null) {
                    // The mode is set to PULL_FROM_START before setRefreshing, so the refresh runs
                    // from the top; passing false asks the library not to scroll to show the
                    // header.
                    allRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    allRefreshListView.setRefreshing(false);
                }
                inTimeRefreshTAG = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void toTop() {
        if (mAllListView != null) {
            // Selecting position 0 jumps the list back to its first row, header rows included.
            mAllListView.setSelection(0);
        }
    }

}
