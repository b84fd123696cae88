/*
 * Binds topic rows that carry a follow/unfollow button and sends each toggle to the server.
 * initEvent fills a row, and a click on its button stores the row's bean, the button and the
 * requested action in fields, then posts to question/operateFollow with attentionHandler as the
 * reply target. The handler reads those fields to flip the bean's follow flag and restyle the
 * button, or shows a toast on failure. The tag chosen at construction sets the mode:
 * MORE_ATTENTION shows every row as followed and drops a row after a successful toggle, while
 * HOME_TAG shows lastLineView on the last row only.
 */
package com.pelvolix.mlds.business.question.adapter.topic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.view.more.QAttentionTopicFragment;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

/**
 * 话题
 *
 * @Package com.pelvolix.mlds.business.question.adapter.topic
 */
public class QTopicAdapter extends SimpleBaseAdapter {
    //小编辑精心研究
    public static final int HOME_TAG = 1;
    //我的关注
    public static final int MORE_ATTENTION = 2;
    /**
     * Action sent with the latest request: "Y" when the clicked topic was followed ("1"), "N"
     * otherwise; the handler reads it to know which way to restyle.
     */
    private String attentType;
    private int tag;
    private Activity activity;
    /**
     * Reassigned from the skin resources on every use, in both initEvent and the handler, so it
     * holds only the most recent lookup.
     */
    private Drawable attentionDrawable;
    /**
     * The bean and button of the most recent click, kept so attentionHandler can update them when
     * the reply arrives; each new click overwrites both.
     */
    private QTopicBean currentBean;
    private TextView attentTextView;
    /**
     * Refreshed after a row is removed, but only when it is a QAttentionTopicFragment.
     */
    private SimpleFragment fragment;


    public QTopicAdapter(Context mContext, List<?> list, int tag, SimpleFragment fragment) {
        super(mContext, list);
        // The context is cast to Activity, so passing any other Context throws ClassCastException;
        // the activity is used only to show toasts.
        activity = (Activity) mContext;
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qtopic_list_item_layout;
    }

    @Override
    public void initEvent(Object object) {
        final QTopicBean bean = (QTopicBean) object;
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_topic, bean.getCover(), R.dimen.space_size_3);
        TextView(R.id.more_survey_titleTxt).setText(bean.getName());
        final TextView attentionTxt = TextView(R.id.attentionTxt);

        // In MORE_ATTENTION every listed topic is treated as followed: its flag is forced to "1"
        // on each bind, so a click always sends "Y".
        if (tag == MORE_ATTENTION) {
            bean.setCheck_follow("1");
            attentionTxt.setText(R.string.question_tab_home_attent_cancle);
            attentionTxt.setBackgroundDrawable(ResourceUtils
                    .getDrawable(R.drawable.question_add_shape_select_tag_btn));
            attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
        } else {
            //判断  没关注、关注了 显示不同样式
            if (bean.getCheck_follow().equals("0")) {
                attentionTxt.setText(R.string.question_home_expert_item_attent_add);
                // Tries the skin resources first and falls back to the bundled drawable if the id
                // lookup or loading throws.
                try {
                    attentionDrawable = ZXYApplication.skinResources
                            .getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn"));
                    attentionTxt.setBackgroundDrawable(attentionDrawable);
                } catch (Exception e) {
                    attentionTxt.setBackgroundDrawable(ResourceUtils
                            .getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
                }
                attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
            } else {
                attentionTxt.setText(R.string.question_tab_home_attent_cancle);
                attentionTxt.setBackgroundDrawable(ResourceUtils
                        .getDrawable(R.drawable.question_add_shape_select_tag_btn));
                attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
            }
        }
        attentionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: check_follow "1" gives "Y", and any other value gives "N". The value is
                // kept in a field because the reply is handled later by attentionHandler.
                attentType = bean.getCheck_follow().equals("1") ? "Y" : "N";
                attentTextView = attentionTxt;
                currentBean = bean;
                RequestTask.task(RequestTask.getUrl("question/operateFollow"),
                        QuestionRequestParams.getOperateFollow("2", bean.getMy_id(), attentType), attentionHandler);
            }
        });
        TextView(R.id.contentTxt).setText(bean.getDescription());

        if (tag == HOME_TAG) {
            // Example: with 5 items only position 4 shows lastLineView; every other row hides it.
            // Outside HOME_TAG this view is left untouched.
            if (holder.getmPosition() == list.size() - 1) {
                View(R.id.lastLineView).setVisibility(View.VISIBLE);
            } else {
                View(R.id.lastLineView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the operateFollow reply. Case 3 carries the response JSON as a String, cases 4 and 8
     * show the generic error toast, and case 7 carries a BaseJson whose msg is toasted. It always
     * returns true, so every message counts as consumed.
     */
    private Handler attentionHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    try {
                        String rslJson = (String) msg.obj;
                        String code = JsonUtils.getKeyResult(rslJson, "code");
                        // Any code other than "success" shows the server's msg, or the generic
                        // error text when msg is empty.
                        if ("success".equals(code)) {
                            // "N" means the topic was not followed before the click, so success
                            // means it is now followed and the flag becomes "1".
                            if (attentType.equals("N")) {
                                //关注
                                currentBean.setCheck_follow("1");
                                attentTextView.setText(R.string.question_home_expert_item_attent_cancle);
                                attentTextView.setBackgroundDrawable(ResourceUtils
                                        .getDrawable(R.drawable.question_add_shape_select_tag_btn));
                                attentTextView.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
                                // In MORE_ATTENTION the row is removed after either action, the
                                // list is redrawn, and the fragment is asked to refresh.
                                if (tag == MORE_ATTENTION) {
                                    list.remove(currentBean);
                                    notifyDataSetChanged();
                                    if (fragment instanceof QAttentionTopicFragment) {
                                        ((QAttentionTopicFragment) fragment).refreshUI();
                                    }
                                }
                            } else {
                                // "Y" means the request unfollowed the topic, so the flag drops to
                                // "0" and the button takes the same add style initEvent uses for
                                // unfollowed topics.
                                currentBean.setCheck_follow("0");
                                attentTextView.setText(R.string.question_home_expert_item_attent_add);
                                try {
                                    attentionDrawable = ZXYApplication.skinResources
                                            .getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn"));
                                    attentTextView.setBackgroundDrawable(attentionDrawable);
                                } catch (Exception e) {
                                    attentTextView.setBackgroundDrawable(ResourceUtils
                                            .getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
                                }
                                attentTextView.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
                                //取消关注
                                if (tag == MORE_ATTENTION) {
                                    list.remove(currentBean);
                                    notifyDataSetChanged();
                                    if (fragment instanceof QAttentionTopicFragment) {
                                        ((QAttentionTopicFragment) fragment).refreshUI();
                                    }
                                }
                            }
                        } else {
                            String message = JsonUtils.getKeyResult(rslJson, "msg");
                            if (StringUtils.isEmpty(message)) {
                                ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                            } else {
                                ToastUtils.show(activity, message);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or updating, including an obj that is not a
                        // String, ends in the generic error toast.
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    }
                    break;
                case 4:
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 8:
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
                    break;
                case 7:
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
            }
            return true;
        }
    });

}
