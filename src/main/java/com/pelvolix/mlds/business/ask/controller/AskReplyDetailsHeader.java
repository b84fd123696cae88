/*
 * Builds the header for the detail screen of a single answer. The layout is inflated once.
 * displayData fills the name, time, content, reply count and avatar from an AskReplyBean and
 * returns that same view for use as a list header. The best-answer badge shows only when the
 * bean's flag equals "1". getBestImageBg exposes the badge so the activity can reveal it after
 * marking an answer. An avatar tap requests the answerer's profile through the hosting
 * AskAnswerDetailsActivity.
 */
package com.pelvolix.mlds.business.ask.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskReplyBean;
import com.pelvolix.mlds.business.ask.view.AskAnswerDetailsActivity;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.myview.textview.CollapsibleTextView;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

public class AskReplyDetailsHeader {

    private Context context;
    private View view;
    private TextView name;//姓名
    private TextView time;//时间
    private CollapsibleTextView content;//内容
    private TextView replyNum;//评论数
    private ImageView logo;
    private ImageView bestImageBg;




    public AskReplyDetailsHeader(Context context) {
        this.context = context;
        initWidget();

    }


    private void initWidget() {
        view = LayoutInflater.from(context).inflate(R.layout.ask_activity_reply_details_head, null);
        name = (TextView) view.findViewById(R.id.tv_user_info_name);
        time = (TextView) view.findViewById(android.support.design.R.id.time);
        content = (CollapsibleTextView) view.findViewById(R.id.ctv_content);
        replyNum = (TextView) view.findViewById(R.id.reply_num);
        logo = (ImageView) view.findViewById(R.id.iv_user_info_logo);
        bestImageBg = (ImageView) view.findViewById(R.id.is_best_image);

    }


    public View displayData(final AskReplyBean bean) {
        name.setText(bean.getUser_name());
        time.setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        content.setSourceDesc("" + bean.getContent(), TextView.BufferType.NORMAL);
        replyNum.setText(StringUtils.displayNum(bean.getReply_count()));
        UserInfoController.loadingUserInfoUrl(logo,bean.getHead_photo());
        // equals is called on the flag itself, so the bean must carry a non-null best-answer value
        // here.
        bestImageBg.setVisibility(bean.getIs_best_answer().equals("1")?View.VISIBLE:View.GONE);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no anonymity check here, unlike the question header; every tap requests
                // the profile. The context must be an AskAnswerDetailsActivity, or the cast fails.
                // Callback tag 5 routes the response to that activity's profile handling.
                AskAnswerDetailsActivity activity = (AskAnswerDetailsActivity) context;
                activity.startRequest(RequestTask.getUrl("user/personalInfoDetail"), CommunityRequestParams.userInfo(bean.getUser_id()), MapParamsUtils.callbackTag(5));
            }
        });
        return view;
    }


    /**
     * Writes the text unformatted. The activity passes the already incremented count after posting
     * a reply.
     */
    public void setReplyNum(String num){

        replyNum.setText(num);
    }

    public ImageView getBestImageBg() {
        return bestImageBg;
    }
}
