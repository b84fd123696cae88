/*
 * Shows the question module's personal hub: follow counts, an unread-message badge, and rows that
 * open the follow, message, ask, collect, topic-admin and expert screens. Each time the fragment
 * resumes or its hidden state changes, it asks QMoreController for summary data. setUIView applies
 * a QMoreInfoBean to the counts and to which rows are visible. It also keeps check_topic_admin and
 * expert_id, which the admin and expert clicks send on later. The expert row fetches detail
 * through expertDetailHandler, which drives the host activity's load dialog and opens
 * QExpertDetailActivity with the parsed bean.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QMoreInfoBean;
import com.pelvolix.mlds.business.question.controller.more.QMoreController;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 问答-我的页面
 *
 */
public class QMoreFragment extends SimpleFragment implements View.OnClickListener {

    private TextView attentContentTxt, attentTopicTxt, attentExpertTxt, messageTxt;
    private View adminLayout, expertLayout, bothAdminExpertLine;
    private QMoreController controller;
    private SimpleActivity activity;
    /**
     * Set only when a summary reports a value other than "0", so a later "0" leaves the earlier
     * value in place; null until then.
     */
    private String check_topic_admin;
    /**
     * Overwritten by every setUIView call; null before the first one.
     */
    private String expert_id;

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qmore_layout;
    }

    @Override
    protected void initView() {
        attentContentTxt = (TextView) baseView.findViewById(R.id.attentContentTxt);
        attentTopicTxt = (TextView) baseView.findViewById(R.id.attentTopicTxt);
        attentExpertTxt = (TextView) baseView.findViewById(R.id.attentExpertTxt);
        messageTxt = (TextView) baseView.findViewById(R.id.messageTxt);
        adminLayout = baseView.findViewById(R.id.adminLayout);
        expertLayout = baseView.findViewById(R.id.expertLayout);
        bothAdminExpertLine = baseView.findViewById(R.id.bothAdminExpertLine);
    }

    @Override
    protected void initEvent() {
        // The host has to be a SimpleActivity; expertDetailHandler uses its loadDialog.
        activity = (SimpleActivity) getActivity();
        controller = new QMoreController(this, getFragTag());

        baseView.findViewById(R.id.attentContentLayout).setOnClickListener(this);
        baseView.findViewById(R.id.attentTopicLayout).setOnClickListener(this);
        baseView.findViewById(R.id.attentExpertLayout).setOnClickListener(this);
        baseView.findViewById(R.id.messageLayout).setOnClickListener(this);
        baseView.findViewById(R.id.askLayout).setOnClickListener(this);
        baseView.findViewById(R.id.collectLayout).setOnClickListener(this);

        adminLayout.setOnClickListener(this);
        expertLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageLayout:
                // The badge is hidden at once, before a new summary arrives.
                messageTxt.setVisibility(View.GONE);
                ActivityUtils.startActivity(getActivity(), QMoreMessageActivity.class);
                break;

            case R.id.collectLayout:
                ActivityUtils.startActivity(getActivity(), QMoreCollectActivity.class);
                break;

            case R.id.adminLayout:
                Intent intent = new Intent(getActivity(), QMoreTopicActivity.class);
                // Sends the value saved by setUIView, or null if no summary has reported an admin
                // value yet.
                intent.putExtra("check_topic_admin", check_topic_admin);
                ActivityUtils.startActivity(getActivity(), intent);
                break;

            case R.id.expertLayout:
                if (!PhoneUtils.isNetworkOk(getActivity())) {
                    ToastUtils.show(getActivity(),
                            ResourceUtils.getString(R.string.common_network_wrong));
                }
                // The reply arrives as messages to expertDetailHandler, not through a callback on
                // this fragment.
                controller.requestExpertDetail(expertDetailHandler, expert_id);
                break;

            case R.id.attentContentLayout:
                Intent attentContentIntent = new Intent(getActivity(), QMoreAttentionActivity.class);
                // The three follow rows open the same activity and differ only in the "tag" extra,
                // which chooses its starting tab.
                attentContentIntent.putExtra("tag", QMoreAttentionActivity.ATTENT_CONTENT_TAG);
                ActivityUtils.startActivity(getActivity(), attentContentIntent);
                break;

            case R.id.attentTopicLayout:
                Intent attentTopicIntent = new Intent(getActivity(), QMoreAttentionActivity.class);
                attentTopicIntent.putExtra("tag", QMoreAttentionActivity.ATTENT_TOPIC_TAG);
                ActivityUtils.startActivity(getActivity(), attentTopicIntent);
                break;

            case R.id.attentExpertLayout:
                Intent attentExpertIntent = new Intent(getActivity(), QMoreAttentionActivity.class);
                attentExpertIntent.putExtra("tag", QMoreAttentionActivity.ATTENT_EXPERT_TAG);
                ActivityUtils.startActivity(getActivity(), attentExpertIntent);
                break;

            case R.id.askLayout:
                ActivityUtils.startActivity(getActivity(), QMoreAskActivity.class);
                break;
        }
    }

    public void setUIView(QMoreInfoBean infoBean) {
        attentContentTxt.setText(infoBean.getFollow_question_num());
        attentTopicTxt.setText(infoBean.getFollow_topic_num());
        attentExpertTxt.setText(infoBean.getFollow_expert_num());
        // A message count of "0" hides the badge; any other string, such as "3", shows the badge
        // with that text.
        if (!infoBean.getMessage_num().equals("0")) {
            messageTxt.setVisibility(View.VISIBLE);
            messageTxt.setText(infoBean.getMessage_num());
        } else {
            messageTxt.setVisibility(View.GONE);
        }
        // The admin row shows for any value other than "0", while the expert row needs exactly
        // "1".
        if (infoBean.getCheck_topic_admin().equals("0")) {
            adminLayout.setVisibility(View.GONE);
        } else {
            check_topic_admin = infoBean.getCheck_topic_admin();
            adminLayout.setVisibility(View.VISIBLE);
        }
        if (infoBean.getCheck_expert().equals("1")) {
            expertLayout.setVisibility(View.VISIBLE);
        } else {
            expertLayout.setVisibility(View.GONE);
        }

        // The divider shows only when both rows are visible, that is admin not "0" and expert "1";
        // the single | evaluates both equals calls every time.
        if (infoBean.getCheck_topic_admin().equals("0") | !infoBean.getCheck_expert().equals("1")) {
            bothAdminExpertLine.setVisibility(View.GONE);
        } else {
            bothAdminExpertLine.setVisibility(View.VISIBLE);
        }
        expert_id = infoBean.getExpert_id();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the request until initEvent has created controller.
        if (controller != null) {
            controller.requestionMoreInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden is not checked, so the summary is re-requested both when the fragment is hidden
        // and when it is shown.
        super.onHiddenChanged(hidden);
        if (controller != null) {
            controller.requestionMoreInfo();
        }
    }

    /**
     * 进入专家详情
     */
    private Handler expertDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 1 shows the load dialog, and 3, 4, 7 and 8 dismiss it. After that, 3 parses the
            // reply and opens the detail, 7 shows the server's message from a BaseJson, and 4 and
            // 8 show the generic error. Returning true marks every message as handled, unknown
            // codes included.
            switch (msg.what) {
                case 1:
                    // 请求开始
                    activity.loadDialog.loadDialogShow();
                    break;

                case 3:
                    // 请求成功，解析并进入详情
                    activity.loadDialog.loadDialogDismiss();
                    try {
                        // If parsing throws, the generic error toast appears instead of the detail
                        // screen.
                        QExpertDetailBean detailBean =
                                controller.parseExpertDetail((String) msg.obj);
                        QExpertDetailActivity.detailBean = detailBean;
                        ActivityUtils.startActivity(getActivity(), QExpertDetailActivity.class);
                    } catch (Exception e) {
                        ToastUtils.show(getActivity(),
                                ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    break;

                case 4:
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(getActivity(),
                            ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:
                    // 服务端返回错误信息
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(getActivity(), ((BaseJson) msg.obj).getMsg());
                    break;
                case 8:
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(getActivity(),
                            ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                default:
                    break;
            }
            return true;
        }
    });

}
