/*
 * Builds a QPopupBean for one discussion item, holding its id, type codes, current essence, top
 * and collect flags and share data, then opens the matching operations popup. Admin actions use
 * QDiscussTopicPopup, collect and report use QDiscussPopup, and the author's own discussion uses
 * QDiscussMyselfPopup. Item state comes either from the static QDiscussDetailActivity.detailBean
 * or from a list bean passed in. Each popup reports success through a CollectInteface callback
 * that writes the new flag back into that same bean. Depending on the method, the callback also
 * removes the bean from a list and marks the detail screens for refresh.
 */
package com.pelvolix.mlds.business.question.view.operate.show;

import android.content.Context;
import android.widget.BaseAdapter;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.ImageBean;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QHomeAllBean;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.operate.QDiscussMyselfPopup;
import com.pelvolix.mlds.business.question.view.operate.QDiscussPopup;
import com.pelvolix.mlds.business.question.view.operate.QDiscussTopicPopup;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 管理员的各种操作
 */
public class QShowQDiscussAdminPop {

    /**
     * 讨论详情  讨论-管理员
     *
     * @param context
     */
    public static void discussDetailAdminDiscuss(final Context context) {
        // Reads the discussion held in the static QDiscussDetailActivity.detailBean, so that bean
        // must already be loaded before this is called.
        QPopupBean bean = new QPopupBean();
        bean.setBussionId(QDiscussDetailActivity.detailBean.getMy_id());
        bean.setBussionType_jing("3"); // 精华
        bean.setBussionType_ding("2");
        bean.setBussionType_del("2");
        bean.setBussionType_report("2");
        bean.setQuestionId(QDiscussDetailActivity.detailBean.getQuestion_id()); // 问题的MY_id
        // Server flags use "1" for set. The popup receives "Y" when the flag equals "1" and "N"
        // for any other value; for example, essence "0" gives "N".
        bean.setYnType_jing(QDiscussDetailActivity.detailBean.getEssence_status().equals("1") ? "Y" : "N");
        bean.setYnType_ding(QDiscussDetailActivity.detailBean.getTop_status().equals("1") ? "Y" : "N");
        bean.setYnType_collect(QDiscussDetailActivity.detailBean.getCheck_collect().equals("1") ? "Y" : "N");
        bean.setShareTitle(QDiscussDetailActivity.detailBean.getTitle());
        bean.setShareContent(QDiscussDetailActivity.detailBean.getContent());

        // The share image is the first photo's thumbnail, or an empty string when the photo list
        // is empty; the first element is cast to ImageBean.
        bean.setShareImage(ListUtils.isEmpty(QDiscussDetailActivity.detailBean.getPhoto_list()) ? "" : ((ImageBean) QDiscussDetailActivity.detailBean.getPhoto_list().get(0)).getThumbnail_url()); // 这里呈现的缩略图
        bean.setCollectInteface(new QDiscussTopicPopup.CollectInteface() {
            @Override
            public void successJing(String jing_status) {
                // Callbacks map a reported "Y" back to "0" and anything else to "1", the inverse
                // of the "1"→"Y" mapping above. For example, with essence "1" the popup gets "Y",
                // and a success reporting "Y" stores "0".
                if (jing_status.equals("Y")) {
                    QDiscussDetailActivity.detailBean.setEssence_status("0");
                } else {
                    QDiscussDetailActivity.detailBean.setEssence_status("1");
                }
                refreshUI(context);
            }

            @Override
            public void successDing(String status) {
                if (status.equals("Y")) {
                    QDiscussDetailActivity.detailBean.setTop_status("0");
                } else {
                    QDiscussDetailActivity.detailBean.setTop_status("1");
                }
                refreshUI(context);
            }

            @Override
            public void successCollect(String status) {
                if (status.equals("Y")) {
                    QDiscussDetailActivity.detailBean.setCheck_collect("0");
                } else {
                    QDiscussDetailActivity.detailBean.setCheck_collect("1");
                }
                refreshUI(context);
            }

            @Override
            public void successDel() {
                // Deleting finishes the detail screen for this discussion. refreshUI then still
                // sets every detail screen's refresh flag, and calls inTimeRefresh() on context if
                // it is one of those activities.
                ActivityUtils.finishActivity(context);
                refreshUI(context);
            }
        });
        QDiscussTopicPopup qMorePopupWindow = new QDiscussTopicPopup(context, bean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * 1.问题详情  讨论-管理员
     * 2.话题详情  讨论-管理员
     * 3.我的提问   -管理员
     *
     * @param context
     * @param bean
     * @param list
     * @param adapter
     */
    public static void questionDetailAdminDiscuss(final Context context,
                                                  final QDiscussBean bean, final List<?> list, final BaseAdapter adapter) {
        // Same admin popup as the detail-screen variant, but driven by a list item. Flags are read
        // from and written back to the passed bean, and the share image is the bean's own
        // thumbnail rather than a photo-list entry.
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(bean.getMy_id());
        pbean.setBussionType_jing("3"); // 精华
        pbean.setBussionType_ding("2");
        pbean.setBussionType_del("2");
        pbean.setBussionType_report("2");
        pbean.setQuestionId(bean.getQuestion_id()); // 问题的MY_id
        pbean.setYnType_jing(bean.getEssence_status().equals("1") ? "Y" : "N");
        pbean.setYnType_ding(bean.getTop_status().equals("1") ? "Y" : "N");
        pbean.setYnType_collect(bean.getCheck_collect().equals("1") ? "Y" : "N");
        pbean.setShareTitle(bean.getTitle());
        pbean.setShareContent(bean.getContent());
        pbean.setShareImage(bean.getThumbnail_url()); // 这里呈现的缩略图
        pbean.setCollectInteface(new QDiscussTopicPopup.CollectInteface() {
            @Override
            public void successJing(String jing_status) {
                if (jing_status.equals("Y")) {
                    bean.setEssence_status("0");
                } else {
                    bean.setEssence_status("1");
                }
                // Every callback in this list-item variant ends in refreshUI, so the hosting
                // detail screen reloads after each change.
                refreshUI(context);
            }

            @Override
            public void successDing(String status) {
                if (status.equals("Y")) {
                    bean.setTop_status("0");
                } else {
                    bean.setTop_status("1");
                }
                refreshUI(context);
            }

            @Override
            public void successCollect(String status) {
                if (status.equals("Y")) {
                    bean.setCheck_collect("0");
                } else {
                    bean.setCheck_collect("1");
                }
                refreshUI(context);
            }

            @Override
            public void successDel() {
                // Removal uses List.remove(Object), which matches by equals and drops only the
                // first match; the adapter is then told to redraw.
                list.remove(bean);
                adapter.notifyDataSetChanged();
                refreshUI(context);
            }

        });
        QDiscussTopicPopup qMorePopupWindow = new QDiscussTopicPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * 1.精选话题 里面的列表-普通讨论
     * *2.话题详情 里面的列表-普通讨论
     *
     * @param bean    点击讨论内容的 bean
     */
    public static void listNormalDiscuss(final Context context, final QDiscussBean bean) {
        // Non-admin variant: only the id, collect flag, report type "2" and share fields are set,
        // so no essence, top or delete type codes reach QDiscussPopup.
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(bean.getMy_id());
        pbean.setYnType_collect(bean.getCheck_collect().equals("1") ? "Y" : "N");
        pbean.setBussionType_report("2");
        pbean.setShareTitle(bean.getTitle());
        pbean.setShareContent(bean.getContent());
        pbean.setShareImage(bean.getThumbnail_url());
        pbean.setCollectInteface(new QDiscussPopup.CollectInteface() {
            @Override
            public void successCollect(String status) {
                // Collect success only updates the bean's flag ("Y"→"0", else "1"). No list change
                // or screen refresh happens here.
                bean.setCheck_collect(status.equals("Y") ? "0" : "1");
            }
        });
        QDiscussPopup qMorePopupWindow = new QDiscussPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * 前台-话题详情-问题话题里面的讨论列表-管理员模块，只包含举报功能
     *
     * @param bean
     */
    public static void listNormalDiscussOnReporty(final Context context, final QDiscussBean bean) {
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(bean.getMy_id());
        pbean.setYnType_collect(bean.getCheck_collect().equals("1") ? "Y" : "N");
        // Report type "3" here differs from the "2" used by the other discussion paths, and the
        // only-report flag is set on the bean.
        pbean.setBussionType_report("3"); // 字段是3
        pbean.setOnlyReporty(true);
        pbean.setShareTitle(bean.getTitle());
        pbean.setShareContent(bean.getContent());
        pbean.setShareImage(bean.getThumbnail_url());
        pbean.setCollectInteface(new QDiscussPopup.CollectInteface() {
            @Override
            public void successCollect(String status) {
                bean.setCheck_collect(status.equals("Y") ? "0" : "1");
            }
        });
        QDiscussPopup qMorePopupWindow = new QDiscussPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * es面板-----讨论详情的 讨论-有管理员的举报权限
     */
    public static void detailNormalDiscuss(final Context context) {
        // Detail-screen counterpart of listNormalDiscuss: it reads and writes the static
        // detailBean and also sets a share type string, which listNormalDiscuss does not.
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(QDiscussDetailActivity.detailBean.getMy_id());
        pbean.setYnType_collect(QDiscussDetailActivity.detailBean.getCheck_collect().equals("1") ? "Y" : "N");
        pbean.setBussionType_report("2");
        pbean.setShareTitle(QDiscussDetailActivity.detailBean.getTitle());
        pbean.setShareContent(QDiscussDetailActivity.detailBean.getContent());
        pbean.setShareImage(ListUtils.isEmpty(QDiscussDetailActivity.detailBean.getPhoto_list()) ? "" : ((ImageBean) QDiscussDetailActivity.detailBean.getPhoto_list().get(0)).getThumbnail_url());
        pbean.setShareType(ResourceUtils.getString(R.string.share_ask));
        pbean.setCollectInteface(new QDiscussPopup.CollectInteface() {
            @Override
            public void successCollect(String status) {
                QDiscussDetailActivity.detailBean.setCheck_collect(status.equals("Y") ? "0" : "1");
            }
        });
        QDiscussPopup qMorePopupWindow = new QDiscussPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * 前台 ---我的提问讨论 全部
     */
    public static void allListNormalDiscuss(final Context context, final QHomeAllBean bean) {
        // Same collect and report popup for a QHomeAllBean row. Collect success only updates that
        // row's flag and triggers no refresh.
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(bean.getMy_id());
        pbean.setYnType_collect(bean.getCheck_collect().equals("1") ? "Y" : "N");
        pbean.setBussionType_report("2");
        pbean.setShareTitle(bean.getTitle());
        pbean.setShareContent(bean.getContent());
        pbean.setShareType(ResourceUtils.getString(R.string.share_ask));
        pbean.setShareImage(bean.getThumbnail_url());
        pbean.setCollectInteface(new QDiscussPopup.CollectInteface() {
            @Override
            public void successCollect(String status) {
                bean.setCheck_collect(status.equals("Y") ? "0" : "1");
            }
        });
        QDiscussPopup qMorePopupWindow = new QDiscussPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * (后台) 1.用户个人中心-我的收藏---问题讨论-三个点
     * 2.用户个人中心-我的收藏---话题讨论-三个点
     *
     * @param bean
     * @param list
     * @param adapter
     */
    public static void collectMyNormalDiscuss(final Context context, final QDiscussBean bean,
                                              final List<?> list, final BaseAdapter adapter) {
        QPopupBean qbean = new QPopupBean();
        qbean.setBussionId(bean.getMy_id());
        // Fixed value, so the bean's own check_collect is not consulted here.
        qbean.setYnType_collect("Y"); // 我的收藏里面的讨论全是==Y
        qbean.setBussionType_report("2");
        qbean.setShareTitle(bean.getTitle());
        qbean.setShareContent(bean.getContent());
        qbean.setShareType(ResourceUtils.getString(R.string.share_ask));
        qbean.setShareImage(bean.getThumbnail_url());
        qbean.setCollectInteface(new QDiscussPopup.CollectInteface() {
            @Override
            public void successCollect(String status) {
                // The status argument is not read: any collect success marks the bean uncollected,
                // removes it from the list and redraws the adapter.
                bean.setCheck_collect("0");
                list.remove(bean);
                adapter.notifyDataSetChanged();
            }
        });
        QDiscussPopup qMorePopupWindow = new QDiscussPopup(context, qbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * 前台-提问详情   -- 自己的讨论
     */
    public static void discussDetailMySelfDiscuss(final Context context) {
        // Author's own discussion on the detail screen: delete and report type "2" plus collect
        // and share data, with no essence or top codes, shown in QDiscussMyselfPopup.
        QPopupBean bean = new QPopupBean();
        bean.setBussionId(QDiscussDetailActivity.detailBean.getMy_id());
        bean.setBussionType_del("2");
        bean.setBussionType_report("2");
        bean.setQuestionId(QDiscussDetailActivity.detailBean.getQuestion_id()); // 问题的MY_id
        bean.setYnType_collect(QDiscussDetailActivity.detailBean.getCheck_collect().equals("1") ? "Y" : "N");
        bean.setShareTitle(QDiscussDetailActivity.detailBean.getTitle());
        bean.setShareContent(QDiscussDetailActivity.detailBean.getContent());
        bean.setShareImage(ListUtils.isEmpty(QDiscussDetailActivity.detailBean.getPhoto_list()) ? "" : ((ImageBean) QDiscussDetailActivity.detailBean.getPhoto_list().get(0)).getThumbnail_url()); // 这里呈现的缩略图
        bean.setShareType(ResourceUtils.getString(R.string.share_ask));
        bean.setCollectInteface(new QDiscussMyselfPopup.CollectInteface() {
            @Override
            public void successCollect(String status) {
                if (status.equals("Y")) {
                    QDiscussDetailActivity.detailBean.setCheck_collect("0");
                } else {
                    QDiscussDetailActivity.detailBean.setCheck_collect("1");
                }
                // Instead of calling refreshUI, only the four static refresh flags are set, so
                // inTimeRefresh() is not called directly on any screen here.
                QDiscussDetailActivity.inTimeRefreshTAG = true;
                QQuestionDetailActivity.inTimeRefreshTAG = true;
                QExpertDetailActivity.inTimeRefreshTAG = true;
                QTopicDetailActivity.inTimeRefreshTAG = true;
            }

            @Override
            public void successDel() {
                // The detail screen is finished first, and then the same four flags are set.
                ActivityUtils.finishActivity(context);
                QDiscussDetailActivity.inTimeRefreshTAG = true;
                QQuestionDetailActivity.inTimeRefreshTAG = true;
                QExpertDetailActivity.inTimeRefreshTAG = true;
                QTopicDetailActivity.inTimeRefreshTAG = true;
            }
        });
        QDiscussMyselfPopup qMorePopupWindow = new QDiscussMyselfPopup(context, bean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * 前台-1.提问详情（用户模块）
     * -2.我的提问-部分-自己的讨论
     * -3.用户个人中心-他的讨论-自己的讨论
     *
     * @param bean
     * @param list
     * @param adapter
     */
    public static void discussListlMySelfDiscuss(final Context context, final QDiscussBean bean, final List<?> list, final BaseAdapter adapter) {
        // List-item version of the own-discussion popup. The bean passed in is both the source of
        // the popup data and the target of its callbacks.
        QPopupBean pbean = new QPopupBean();
        pbean.setBussionId(bean.getMy_id());
        pbean.setBussionType_del("2");
        pbean.setBussionType_report("2");
        pbean.setQuestionId(bean.getQuestion_id()); // 问题的MY_id
        pbean.setYnType_collect(bean.getCheck_collect().equals("1") ? "Y" : "N");
        pbean.setShareTitle(bean.getTitle());
        pbean.setShareContent(bean.getContent());
        pbean.setShareType(ResourceUtils.getString(R.string.share_ask));
        pbean.setShareImage(bean.getThumbnail_url()); // 这里呈现的缩略图
        pbean.setCollectInteface(new QDiscussMyselfPopup.CollectInteface() {
            @Override
            public void successCollect(String status) {
                // Collect success only toggles the bean's flag; unlike deletion below, it neither
                // redraws the adapter nor calls refreshUI.
                if (status.equals("Y")) {
                    bean.setCheck_collect("0");
                } else {
                    bean.setCheck_collect("1");
                }
            }

            @Override
            public void successDel() {
                list.remove(bean);
                adapter.notifyDataSetChanged();
                refreshUI(context);
            }
        });
        QDiscussMyselfPopup qMorePopupWindow = new QDiscussMyselfPopup(context, pbean);
        qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
    }

    /**
     * Sets the static inTimeRefreshTAG on all four detail screens and, when context is one of
     * them, also calls that screen's inTimeRefresh() at once. For example, from a
     * QTopicDetailActivity all four flags become true and only that activity refreshes now; from
     * any other Context only the flags change.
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
