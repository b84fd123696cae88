/*
 * Opens the popups for a reply row. The admin variant offers deletion through QReplyTopicPopup and
 * removes the row from its list on success, while normalReply opens the report-only QReplyPopup.
 * Both fill a QPopupBean with the reply's id and type code "3". refreshUI flags all four detail
 * screens and refreshes the one passed as context.
 */
package com.pelvolix.mlds.business.question.view.operate.show;

import android.content.Context;
import android.widget.BaseAdapter;

import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.operate.QReplyTopicPopup;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;

import java.util.List;

public class QShowQReplyAdminPop {

    /**
     * 1.讨论详情 回复-管理员
     *
     * @param context
     * @param bean
     * @param list
     * @param adapter
     */
    public static void discussDetailAdminReply(final Context context, final QDiscussBean bean, final List<?> list, final BaseAdapter adapter) {
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(bean.getMy_id());
        pbean.setBussionType_report("3");
        // Report and delete both use type "3"; no share, collect or question id fields are set for
        // replies.
        pbean.setBussionType_del("3");
        pbean.setCollectInteface(new QReplyTopicPopup.CollectInteface() {
            @Override
            public void successDel() {
                // On deletion the reply is removed from the list by equals, the adapter redraws,
                // and the detail screens are flagged for reload.
                list.remove(bean);
                adapter.notifyDataSetChanged();
                refreshUI(context);
            }
        });
        QReplyTopicPopup qMorePopupWindow = new QReplyTopicPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /***
     * 1.《话题等》详情 回复-正常管理员
     * 2.提问详情回复-正常管理员
     *
     * @param bean
     */
    public static void normalReply(final Context context, final QDiscussBean bean) {
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(bean.getMy_id());
        pbean.setBussionType_report("3");
        // QReplyPopup casts context to Activity, so callers must pass an Activity. No callback is
        // attached, so nothing is updated after a report.
        QReplyPopup qMorePopupWindow = new QReplyPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * Example: called from a QDiscussDetailActivity, all four inTimeRefreshTAG flags become true
     * and only that activity's inTimeRefresh() runs immediately.
     */
    public static void refreshUI(Context context) {
        QQuestionDetailActivity.inTimeRefreshTAG = true;
        if (context instanceof QQuestionDetailActivity) {
            QQuestionDetailActivity act = (QQuestionDetailActivity) context;
            act.inTimeRefresh();
        }
        QDiscussDetailActivity.inTimeRefreshTAG = true;
        if (context instanceof QDiscussDetailActivity) {
            QDiscussDetailActivity act = (QDiscussDetailActivity) context;
            act.inTimeRefresh();
        }

        QExpertDetailActivity.inTimeRefreshTAG = true;
        if (context instanceof QExpertDetailActivity) {
            QExpertDetailActivity act = (QExpertDetailActivity) context;
            act.inTimeRefresh();
        }

        QTopicDetailActivity.inTimeRefreshTAG = true;
        if (context instanceof QTopicDetailActivity) {
            QTopicDetailActivity act = (QTopicDetailActivity) context;
            act.inTimeRefresh();
        }
    }
}
