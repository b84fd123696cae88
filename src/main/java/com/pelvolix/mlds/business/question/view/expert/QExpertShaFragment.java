/*
 * Shows a list of shared questions for an expert screen, using the same list, adapter, controller
 * and pull-to-refresh wiring as the other expert list fragments. The fragment tag selects the
 * empty-state image and also decides how a tapped item opens. Under the "my share" tag, an item
 * whose audit status is "0" or "2" opens the detail screen for a result with the flag
 * isCheckOrReject set; any other item opens it normally. When that screen returns RESULT_OK for
 * request code RESULT_CODE, the last tapped item is removed from the list and the adapter is
 * refreshed. questionBean links these steps: onItemClick sets it, and both onSuccess and
 * onActivityResult read it.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.adapter.question.QQuestionDetailAdapter;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.expert.QExpertDetailController;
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

//专家我的 分享 模块
public class QExpertShaFragment extends SimpleFragment  implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack,QDetailPullViewInteface {
    /**
     * A single list instance is given to the adapter and to the controller's setUIDao; onItemClick
     * and onActivityResult read and change it directly.
     */
    private List<Object> list;
    private QQuestionDetailAdapter adapter;
    private ListView mListView;
    private QExpertDetailController controller;
    private QExpertDetailActivity activity;
    /**
     * The item tapped last; onSuccess checks its audit status and onActivityResult removes it from
     * the list.
     */
    private QQuestionBean questionBean;
    private BaseLoadRequestHandler requestHandle;
    private ImageView questionEmptyImage;
    private View questionEmptyView;

    /**
     * Used as the request code for startActivityForResult and matched in onActivityResult.
     */
    public static final int RESULT_CODE=711;

    @Override
    public int getLayout() {
        return R.layout.question_detail_question_discuss_fragment;
    }

    @Override
    protected void initView() {
        baseView.findViewById(R.id.addDiscussView).setVisibility(View.GONE);
        mListView = baseView.findViewById(R.id.pullRefreshScrollListView);
        questionEmptyView=baseView.findViewById(R.id.questionEmptyView);
        questionEmptyImage= baseView.findViewById(R.id.questionEmptyImage);
    }

    @Override
    protected void initEvent() {
        // Casting here throws ClassCastException if the host activity is any other type.
        activity=(QExpertDetailActivity)getActivity();
        list = new ArrayList<>();
        adapter = new QQuestionDetailAdapter(getActivity(), list,getFragTag(),"0");
        controller=new QExpertDetailController(this, getFragTag());
        controller.setUIDao(list, adapter, baseView);
        mListView.setOnItemClickListener(this);
        // This fragment is the handler's callback, so detail responses arrive in onSuccess.
        requestHandle=new BaseLoadRequestHandler(getActivity(),this);

        // The tag comparison only changes the empty-state image; the list request below is
        // identical for every tag.
        if (getFragTag().equals(ResourceUtils.getString(R.string.question_detail_expert_tag_share_my))){
            questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_ten));
        }else {
            questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_four));
        }
        // The controller already holds the list, adapter and root view from setUIDao when this
        // first request is made.
        controller.requestListData(controller.getDao(),questionEmptyView);
        PullToRefreshScrollView pullRefreshScrollView =(PullToRefreshScrollView) activity.findViewById(R.id.pullRefreshScrollView);
        // The scroll view is looked up through the activity because it is not part of this
        // fragment's layout; this listener is registered directly and is not stored in any static
        // field.
        pullRefreshScrollView.setOnRefreshListener(getOnRefreshListener2());
        // Keeps the list from taking focus inside the outer scroll view.
        mListView.setFocusable(false);
    }

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        //我的分享里面待审核和已拒绝需要跳转到待审核页面
        if (getFragTag().equals(ResourceUtils.getString(R.string.question_detail_expert_tag_share_my))){
            // For example, audit status "1" takes the else branch and opens a plain detail screen,
            // while "0" or "2" opens it for a result.
            if (questionBean.getAudit_status().equals("0")||(questionBean.getAudit_status().equals("2"))){
                QQuestionDetailBean detailBean=controller.parseQuestionDetail(result);
                // The detail bean is set on the static field before the start, and the extra marks
                // the screen as opened for a pending or rejected share.
                Intent intent=new Intent(getActivity(), QQuestionDetailActivity.class);
                QQuestionDetailActivity.detailBean=detailBean;
                intent.putExtra("isCheckOrReject",true);
                ActivityUtils.startActivityForResult(getActivity(),intent,RESULT_CODE);
            }else {
                QQuestionDetailBean detailBean=controller.parseQuestionDetail(result);
                QQuestionDetailActivity.detailBean=detailBean;
                ActivityUtils.startActivity(getActivity(),  QQuestionDetailActivity.class);
            }
        }else{
            // Every tag other than "my share" opens the detail screen directly, whatever the audit
            // status.
            QQuestionDetailBean detailBean=controller.parseQuestionDetail(result);
            QQuestionDetailActivity.detailBean=detailBean;
            ActivityUtils.startActivity(getActivity(),  QQuestionDetailActivity.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(!PhoneUtils.isNetworkOk(getActivity())){
            ToastUtils.show(getActivity(),R.string.common_network_wrong);
        }
        // The position indexes the shared list, which is kept in step with the adapter.
        questionBean=(QQuestionBean)list.get(position) ;
        controller.requestQuestionDetail(requestHandle,questionBean.getQuestion_id());
    }

    @Override
    public PullToRefreshBase.OnRefreshListener2 getOnRefreshListener2() {
        // The result is null if initEvent has not yet built the controller or if the lookup
        // throws.
        PullToRefreshBase.OnRefreshListener2 listener =null;
        try {
            if (controller != null) {
                listener = controller.getDisListView().getRefreshListener2();
            }
        }catch (Exception e){

        }
        return listener;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and canceled results leave the list unchanged.
        if (requestCode==RESULT_CODE&& Activity.RESULT_OK==resultCode){
            // questionBean is removed from the list; the notify call then redraws the adapter
            // without that row.
            list.remove(questionBean);
            adapter.notifyDataSetChanged();

        }
    }
}
