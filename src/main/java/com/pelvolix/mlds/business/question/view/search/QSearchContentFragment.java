/*
 * The first search-result tab, a pull-to-refresh list of questions that match a keyword.
 * QSearchActivity calls requestData with the keyword, and the controller rebuilds its query and
 * fills list through the adapter bound by setUIDao. Tapping a row requests that question's detail.
 * onSuccess parses the detail, places it in QQuestionDetailActivity's static detailBean and opens
 * that screen. While tab 0 is selected, scrolling toggles the activity's to-top button.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.question.QQuestionAdapter;
import com.pelvolix.mlds.business.question.base.QLaterLoadFragment;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.search.QSearchController;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QSearchContentFragment extends QLaterLoadFragment implements
        AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

    /**
     * Shared with the adapter and the controller, which fills it with QQuestionBean rows.
     */
    private List<Object> list;
    private QQuestionAdapter adapter;
    private PullToRefreshListView rListView;
    private ListView mListView;
    private QSearchController controller;
    private BaseLoadRequestHandler requestHandle;
    private View questionEmptyView;
    private ImageView questionEmptyImage;

    @Override
    public int getLayout() {
        return R.layout.question_common_refresh_list;
    }

    @Override
    protected void initView() {
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        mListView = rListView.getRefreshableView();
        questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
        questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
    }

    @Override
    protected void initEvent() {
        // The list, adapter and controller are created here, so requestData must not run before
        // initEvent.
        list = new ArrayList<Object>();
        adapter = new QQuestionAdapter(getActivity(), list, QQuestionAdapter.HOME_TAG, null);
        controller = new QSearchController(this);
        controller.setUIDao(list, adapter, baseView);
        mListView.setOnItemClickListener(this);

        // Delivers the question-detail response to this fragment's onSuccess.
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    // Only tab 0 controls the button. It shows once the last visible row reaches
                    // position 6 (for example, 6 shows it and 5 hides it).
                    if (QSearchActivity.currentViewPagerPostion == 0) {
                        if (mListView.getLastVisiblePosition() >= 6) {
                            ((QSearchActivity) getActivity())
                                    .getToTopView().setVisibility(View.VISIBLE);
                        } else {
                            ((QSearchActivity) getActivity())
                                    .getToTopView().setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With no network a toast is shown and no detail request is made.
        if (!PhoneUtils.isNetworkOk(getActivity())) {
            ToastUtils.show(getActivity(),
                    ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            // List positions are one above list indexes, so position 1 reads index 0.
            QQuestionBean bean = (QQuestionBean) list.get(position - 1);
            controller.requestQuestionDetail(requestHandle,
                    bean.getQuestion_id());
        }
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        QQuestionDetailBean detailBean = controller
                .parseQuestionDetail(result);
        // The parsed detail is placed in a static field before the detail screen starts, which is
        // how that screen gets it.
        QQuestionDetailActivity.detailBean = detailBean;
        ActivityUtils.startActivity(getActivity(),
                QQuestionDetailActivity.class);
    }

    @Override
    public void requestData(Map<String, Object> params) {
        // Rebuilds the controller's query from the keyword and this fragment's tag before loading.
        controller.setSearchContentDao((String) params.get("keyWord"),
                getFragTag());
        // The empty-state image is reset on each search, before the load that may show
        // questionEmptyView.
        questionEmptyImage.setBackgroundDrawable(ResourceUtils
                .getDrawable(R.drawable.new_default_eighten));
        controller.requestListData(controller.getDao(), questionEmptyView);
    }

    public void toTop() {
        // Guards against a call from the activity's to-top button before this fragment's views
        // exist.
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }
}
