/*
 * Lists the user's own questions in a pull-to-refresh list and opens a question's detail when a
 * row is tapped. initEvent creates one list, which the adapter and QMoreDetailController both
 * hold, and the controller fills it from the server. A tap saves the row in currentBean and asks
 * the controller for its detail. onSuccess parses the reply and hands it to
 * QQuestionDetailActivity through that class's static detailBean. An OK result from that screen
 * removes the saved row.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.question.QQuestionDetailAdapter;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.more.QMoreDetailController;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QMoreAskActivity extends SimpleActivity implements AdapterView.OnItemClickListener,
        LoadRequesHandlerCallBack {

    private PullToRefreshListView rListView;
    private ListView mListView;
    private View questionEmptyView;
    private ImageView questionEmptyImage;
    /**
     * Backing data for the adapter; the same instance goes to the controller through setUIDao, so
     * replacing it would leave the adapter and controller on the old list.
     */
    private List<Object> list;
    private QQuestionDetailAdapter adapter;
    private QMoreDetailController controller;
    private BaseLoadRequestHandler requestHandle;
    /**
     * Row last tapped; onSuccess reads its audit status and onActivityResult removes it, so it is
     * set before each detail request goes out.
     */
    private QQuestionBean currentBean;

    /*
     * 是否需要刷新
     */
    public static boolean inTimeRefreshTAG = false;
    /**
     * Used as the request code for startActivityForResult and matched again in onActivityResult.
     */
    public static final int RESULT_CODE = 711;

    @Override
    protected void initView() {
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        mListView = rListView.getRefreshableView();
        questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
        questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
    }

    @Override
    protected void initEvent() {
        list = new ArrayList<Object>();
        adapter = new QQuestionDetailAdapter(this, list,
                preStr(R.string.question_model_more_ask_tag), "0");
        controller = new QMoreDetailController(this, preStr(R.string.question_model_more_ask_tag));
        // setUIDao runs before requestListData, so the controller already holds the list and
        // adapter when loading starts.
        controller.setUIDao(list, adapter, baseView);

        mListView.setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(this, this);
        questionEmptyImage.setBackgroundDrawable(ResourceUtils
                .getDrawable(R.drawable.new_default_thirteen));
        controller.requestListData(controller.getDao(), questionEmptyView);

        findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(mContext);
            }
        });
        ((TextView) findViewById(R.id.common_activity_title_textview))
                .setText(preStr(R.string.question_activity_more_ask_title));
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.question_activity_more_ask;
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // Both branches parse the same reply and publish it through the static
        // QQuestionDetailActivity.detailBean before launching. Only statuses "0" and "2" add
        // isCheckOrReject and wait for a result, so status "2" can come back through
        // onActivityResult while "1" cannot.
        if (currentBean.getAudit_status().equals("0") || currentBean.getAudit_status().equals("2")) {
            // 待审核或被驳回：打开详情并等待返回结果
            QQuestionDetailBean detailBean = controller.parseQuestionDetail(result);
            Intent intent = new Intent(this, QQuestionDetailActivity.class);
            QQuestionDetailActivity.detailBean = detailBean;
            intent.putExtra("isCheckOrReject", true);
            ActivityUtils.startActivityForResult(this, intent, RESULT_CODE);
        } else {
            // 解析然后直接进入
            QQuestionDetailBean detailBean = controller.parseQuestionDetail(result);
            QQuestionDetailActivity.detailBean = detailBean;
            ActivityUtils.startActivity(this, QQuestionDetailActivity.class);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PhoneUtils.isNetworkOk(this)) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            // The list view's positions run one ahead of indexes into list, so tapping position 1
            // reads list.get(0); the cast expects every element to be a QQuestionBean.
            currentBean = (QQuestionBean) (list.get(position - 1));
            controller.requestQuestionDetail(requestHandle, currentBean.getMy_id());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A row is dropped only on a return from the screen launched with RESULT_CODE that
        // finished with RESULT_OK; remove matches currentBean by equals.
        if (requestCode == RESULT_CODE && resultCode == Activity.RESULT_OK) {
            // 从详情页面回来了，进行UI刷新，去掉该item
            list.remove(currentBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inTimeRefresh();
    }

    public void inTimeRefresh() {
        // Runs on every resume but acts only when the static flag is set, the network is up and a
        // row has been tapped. It then switches the list to pull-from-start and puts it into its
        // refreshing state without scrolling, and clears the flag. While currentBean is null the
        // flag stays set for a later resume.
        if (inTimeRefreshTAG && PhoneUtils.isNetworkOk(mContext)) {
            try {
                if (currentBean != null) {
                    if (rListView != null) {
                        rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        rListView.setRefreshing(false);
                    }
                    inTimeRefreshTAG = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshUI() {
        // The empty-state view is shown exactly when ListUtils.isEmpty reports list as empty.
        if (ListUtils.isEmpty(list)) {
            questionEmptyView.setVisibility(View.VISIBLE);
        } else {
            questionEmptyView.setVisibility(View.GONE);
        }
    }
}
