/*
 * Shows the attention page of the question home: a pull-to-refresh list of mixed trend entries,
 * with a horizontal expert strip added as a list header and a topic strip handed to the list
 * adapter. initEvent creates the QHomeController, wires each list to its adapter and to this
 * fragment as click listener, and sends the expert, topic and main list requests. All three lists
 * share one onItemClick, which records requestType (and, for the main list, currentBean) and sends
 * a detail request through requestHandle. onSuccess reads those two fields to choose the parser
 * and the detail activity to open. Getters expose the lists, adapters and header views.
 */
package com.pelvolix.mlds.business.question.view.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.adapter.home.QHomeAllAdapter;
import com.pelvolix.mlds.business.question.adapter.home.QHomeExpertAdapter;
import com.pelvolix.mlds.business.question.adapter.home.QHomeTopicAdapter;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QHomeAllBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.home.QHomeController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.main.QuestionFragment;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.listview.MesureHoriListView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 问答首页关注
 */
public class QHomeAttentionFragment extends SimpleFragment
        implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    //列表界方式刷新判断
    public static boolean inTimeRefreshTAG;

    private MainActivity activity;
    private LinearLayout recomdExpertLayout;
    //Expert
    private View headView;
    /**
     * Horizontal expert strip inside headView; headView becomes a header row of the main list.
     */
    private MesureHoriListView expertListView;
    private List<QExpertBean> expertList;
    private QHomeExpertAdapter expertAdapter;

    //Topic
    private View topicBaseView;
    /**
     * Horizontal topic strip inside topicBaseView; unlike headView, it is not added as a list
     * header here but given to QHomeAllAdapter.
     */
    private MesureHoriListView topicListView;
    private List<QTopicBean> topicList;
    private QHomeTopicAdapter topicAdapter;

    private PullToRefreshListView allRefreshListView;
    private ListView mAllListView;
    private List<Object> allList;
    private QHomeAllAdapter allAdapter;

    // 控制器
    private QHomeController controller;
    private BaseLoadRequestHandler requestHandle;
    /**
     * Records which detail request is pending: 0 for a main list trend, 1 for an expert, 2 for a
     * topic. It is set on click and read in onSuccess, so the most recent click decides how a
     * reply is parsed.
     */
    private int requestType;

    /**
     * The main list entry clicked last; onSuccess reads its trend type and title, so it must still
     * be that entry when the reply arrives.
     */
    private QHomeAllBean currentBean;

    private View questionEmptyView;

    private ImageView questionEmptyImage;

    @Override
    protected void initView() {
        // Both header layouts are inflated with no parent and each contains its own modelViews id,
        // so each findViewById searches only inside its own inflated view.
        headView = View.inflate(getActivity(), R.layout.question_home_expert_horizontal_listview_layout, null);
        expertListView = (MesureHoriListView) headView.findViewById(R.id.modelViews);
        topicBaseView = View.inflate(getActivity(), R.layout.question_home_attent_topic_layout, null);
        topicListView = (MesureHoriListView) topicBaseView.findViewById(R.id.modelViews);
        allRefreshListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        mAllListView = allRefreshListView.getRefreshableView();


        recomdExpertLayout = (LinearLayout) baseView.findViewById(R.id.recomdExpertLayout);
        questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
        questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
    }

    @Override
    protected void initEvent() {
        activity = (MainActivity) getActivity();
        controller = new QHomeController(this, getFragTag());
        expertList = new ArrayList<>();
        expertAdapter = new QHomeExpertAdapter(getActivity(), expertList);
        // Each strip gets its adapter and this fragment as click listener before its data request
        // is sent.
        expertListView.setAdapter(expertAdapter);
        expertListView.setOnItemClickListener(this);
        controller.requestExpetData();

        topicList = new ArrayList<>();
        topicAdapter = new QHomeTopicAdapter(getActivity(), topicList);
        topicListView.setAdapter(topicAdapter);
        topicListView.setOnItemClickListener(this);
        controller.requestTopicData();

        allList = new ArrayList<>();
        // topicBaseView is passed to the adapter together with HOME_TAG instead of being added to
        // the list as a header.
        allAdapter = new QHomeAllAdapter(getActivity(), allList, topicBaseView, QHomeAllAdapter.HOME_TAG);
        controller.setUIDao(allList, allAdapter, baseView);
        mAllListView.setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
        questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_two));
        // The empty-state image is set before the list request, which receives questionEmptyView.
        controller.requestListData(controller.getDao(), questionEmptyView);

        // Only the height reaches the layout; the width serves only as its input.
        int expertWidth = getHomeExpertWidth(getActivity());
        int expertHeight = getHomeExpertHeight(expertWidth, getActivity());
        LinearLayout.LayoutParams paramsExpert = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expertHeight);
        expertListView.setLayoutParams(paramsExpert);

        // headView joins the inner list's header rows here, and onItemClick's index offset has to
        // account for those rows.
        mAllListView.addHeaderView(headView);
        // The topic strip gets a fixed height of 170 dp converted to pixels for this activity's
        // display.
        LinearLayout.LayoutParams paramsTopic = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity,170.0f));
        topicListView.setLayoutParams(paramsTopic);
        mAllListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                activity.getQuestionFragment().hideView(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Works like the all-question page but at pager position 0: the eighth visible row
                // or beyond shows the parent's to-top view, and anything above hides it.
                if (QuestionFragment.currentViewPagerPostion == 0) {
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
    public int getLayout() {
        return R.layout.question_fragment_qhome_attention_layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // instanceof tells which list fired: the main ListView or one of the two
        // MesureHoriListView strips. The ListView test runs first.
        if (parent instanceof ListView) {
            if (!PhoneUtils.isNetworkOk(getActivity())) {
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
            } else {
                requestType = 0;
                // The offset before allList is 1 when there are no experts and 2 otherwise; with
                // experts present, position 3 maps to allList index 1.
                if (ListUtils.isEmpty(expertList)) {
                    currentBean = (QHomeAllBean) allList.get(position - 1);
                } else {
                    currentBean = (QHomeAllBean) allList.get(position - 2);
                }
                // 动态类型3、6、9为讨论，其余为问题
                if (currentBean.getTrends_type().equals("3")||currentBean.getTrends_type().equals("6")||currentBean.getTrends_type().equals("9")) {
                    // Discussion trends are fetched by discuss id, and every other trend type by
                    // question id.
                    controller.requestDiscussDetail(requestHandle, currentBean.getDiscuss_id());
                } else {
                    controller.requestQuestionDetail(requestHandle, currentBean.getQuestion_id());
                }
            }
        } else if (parent instanceof MesureHoriListView) {
            if (!PhoneUtils.isNetworkOk(getActivity())) {
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
            } else {
                // Expert and topic strips are told apart by the clicked item's view id, and their
                // positions index the lists directly with no header offset. An id matching neither
                // sends no request and leaves requestType unchanged.
                if (view.getId() == R.id.expertItemLayout) {
                    requestType = 1;
                    QExpertBean expertBean = expertList.get(position);
                    controller.requestExpertDetail(requestHandle, expertBean.getMy_id());
                } else if (view.getId() == R.id.topicItemLayout) {
                    requestType = 2;
                    QTopicBean topicBean = topicList.get(position);
                    controller.requestTopicDetail(requestHandle, topicBean.getMy_id());
                }
            }
        }

    }

    @Override
    public void onSuccess(final Map<String, Object> res, final String result) {
        // requestType from the last click picks both the parser and the target activity. Each bean
        // travels to its activity through a static detailBean field set before startActivity.
        if (requestType == 0) {
            // The trend type is checked again on currentBean, matching the choice made at click
            // time.
            if (currentBean.getTrends_type().equals("3")||currentBean.getTrends_type().equals("6")||currentBean.getTrends_type().equals("9")) {
                QDiscussDetailBean detailBean = controller.parseDiscussDetail(result);
                QDiscussDetailActivity.detailBean = detailBean;
                // A discussion reply that parses to null opens nothing, though the static field
                // has already been set to null. Otherwise the title is copied from the list entry
                // before the activity starts.
                if (detailBean == null) {
                    return;
                }
                detailBean.setTitle(currentBean.getTitle());
                ActivityUtils.startActivity(getActivity(), QDiscussDetailActivity.class);
            } else {
                QQuestionDetailBean detailBean = controller.parseQuestionDetail(result);
                QQuestionDetailActivity.detailBean = detailBean;
                ActivityUtils.startActivity(getActivity(), QQuestionDetailActivity.class);
            }
        } else if (requestType == 1) {
            QExpertDetailBean detailBean = controller.parseExpertDetail(result);
            QExpertDetailActivity.detailBean = detailBean;
            ActivityUtils.startActivity(getActivity(), QExpertDetailActivity.class);
        } else if (requestType == 2) {
            QTopicDetaiBean detailBean = controller.parseTopicDetail(result);
            QTopicDetailActivity.detailBean = detailBean;
            ActivityUtils.startActivity(getActivity(), QTopicDetailActivity.class);
        }
    }

    public List<Object> getList() {
        return allList;
    }

    public BaseAdapter getAdapter() {
        return allAdapter;
    }

    public QHomeExpertAdapter getExpertAdapter() {
        return expertAdapter;
    }

    public List<QExpertBean> getExpertList() {
        return expertList;
    }

    public QHomeTopicAdapter getTopicAdapter() {
        return topicAdapter;
    }

    public List<QTopicBean> getTopicList() {
        return topicList;
    }


    @Override
    public void refreshCarchData() {
        // The inherited refreshCarchData flag makes the cached-data refresh run once, and only
        // when the base list view reports cached data.
        if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
            refreshCarchData = true;
            controller.getBaseListView().refreshCarchData();
        }
    }

    @Override
    public void onDestroy() {
        // The controller saves its cache before the fragment's own teardown.
        controller.saveCacheData();
        super.onDestroy();
    }

    /**
     * Returns the inflated header wrapper, not the MesureHoriListView inside it.
     */
    public View getExpertListView() {
        return headView;
    }

    public View getTopicBaseView() {
        return topicBaseView;
    }

    /**
     * Expert item width is the screen width divided by 3.75, so 3.75 items span the screen; a 1080
     * px screen gives 288.
     */
    public static int getHomeExpertWidth(Context context) {
        return (int) (PhoneUtils.getScreenWidth(context) / 3.75f);
    }

    /**
     * Height is the width divided by 0.71428571, about 1.4 times the width: 288 gives 403.2, which
     * the int cast truncates to 403.
     */
    public static int getHomeExpertHeight(int width, Context context) {
        return (int) (width / 0.71428571f);
    }


    public ListView getmAllListView() {
        return mAllListView;
    }

    public LinearLayout getRecomdExpertLayout() {
        return recomdExpertLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        inTimeRefresh();
    }

    //列表即时刷新
    public void inTimeRefresh() {
        // This static flag is separate from the one in QAllQuestionBaseFragment; the first
        // instance that resumes with network clears it.
        if (inTimeRefreshTAG && PhoneUtils.isNetworkOk(getActivity())) {
            try {
                if (allRefreshListView != null) {
                    // PULL_FROM_START is set before setRefreshing so the refresh runs from the
                    // top; false asks the library not to scroll the header into view.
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
            // Selection 0 is the list's first row, counting header rows.
            mAllListView.setSelection(0);
        }
    }

}
