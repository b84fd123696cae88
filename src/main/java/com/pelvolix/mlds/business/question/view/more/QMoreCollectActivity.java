/*
 * Lists the user's collected discussions, reusing the ask screen's layout, and opens a
 * discussion's detail when a row is tapped. The list created in initEvent is shared by
 * QDiscussCollectAdapter and QMoreDetailController, which fills it. A tap records the row in
 * currentBean and requests its detail. onSuccess parses the reply and stores it in
 * QDiscussDetailActivity's static detailBean. It then copies the row's title into that bean and
 * starts the activity.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.discuss.QDiscussCollectAdapter;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.controller.more.QMoreDetailController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QMoreCollectActivity extends SimpleActivity implements AdapterView.OnItemClickListener,
        LoadRequesHandlerCallBack {

    private PullToRefreshListView rListView;
    private ListView mListView;
    private View questionEmptyView;
    private ImageView questionEmptyImage;
    /**
     * Shared with the adapter and, through setUIDao, with the controller, so the same instance has
     * to stay in place for both to see changes.
     */
    private List<Object> list;
    private QDiscussCollectAdapter adapter;
    private QMoreDetailController controller;
    private BaseLoadRequestHandler requestHandle;
    private QDiscussBean currentBean;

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
        adapter = new QDiscussCollectAdapter(this, list);
        controller = new QMoreDetailController(this, preStr(R.string.question_model_more_collect_tag));
        controller.setUIDao(list, adapter, baseView);

        mListView.setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(this, this);
        questionEmptyImage.setBackgroundDrawable(ResourceUtils
                .getDrawable(R.drawable.new_default_seven));
        controller.requestListData(controller.getDao(), questionEmptyView);

        findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(mContext);
            }
        });
        ((TextView) findViewById(R.id.common_activity_title_textview))
                .setText(preStr(R.string.question_activity_more_collect_title));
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
        // The static field is assigned even when parsing yields null, so a null result clears any
        // earlier detail, and then nothing is launched.
        QDiscussDetailBean detailBean = controller.parseDiscussDetail(result);
        QDiscussDetailActivity.detailBean = detailBean;
        if (detailBean == null) {
            return;
        }
        // The title comes from the tapped list row, not from the parsed reply.
        detailBean.setTitle(currentBean.getTitle());

        ActivityUtils.startActivity(mContext, QDiscussDetailActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PhoneUtils.isNetworkOk(mContext)) {
            ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
        } else {
            // Positions are one ahead of indexes into list: tapping position 1 reads list.get(0),
            // and the cast expects a QDiscussBean there.
            currentBean = (QDiscussBean) (list.get(position - 1));
            controller.requestDiscussDetail(requestHandle, currentBean.getMy_id(), "1");
        }
    }

    /**
     * Getters for views found in initView; both return null before initView has run.
     */
    public PullToRefreshListView getrListView() {
        return rListView;
    }

    public View getQuestionEmptyView() {
        return questionEmptyView;
    }
}
