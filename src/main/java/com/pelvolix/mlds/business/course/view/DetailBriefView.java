/*
 * Shows the brief tab of a course detail screen. On first use it asks the tab controller for the
 * course brief, and the reply comes back as messages to briefHandler. A message with what 3
 * carries the response string, which is parsed into a DetailBriefBean and drawn by showView; 4 and
 * 7 show a service error and 1 a loading prompt. A BasePromptView laid over the whole layout
 * covers the content until showView hides it, and tapping that prompt sends the request again. The
 * host context must be a CourseDetailActivity, which supplies the course id, name and text
 * templates.
 */
package com.pelvolix.mlds.business.course.view;

import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.DetailBriefBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.text.DecimalFormat;

/**
 * 课程详情简介view
 */
public class DetailBriefView extends BaseTabView {

    /**
     * Every branch returns true, so the message always counts as handled here.
     */
    private Handler briefHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // An empty or missing body leaves the prompt in its empty state and skips
                    // parsing.
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        promptView.displayEmpty();
                        return true;
                    }
                    briefBean = tabPagerController.parseBriefBean((String) msg.obj);
                    // A parse that yields null is replaced by an empty bean, so showView still
                    // runs with default field values.
                    if (briefBean == null)
                        briefBean = new DetailBriefBean();
                    showView();
                    break;
                case 7:
                    promptView.displayServiceError();
                    break;
                case 4:
                    promptView.displayServiceError();
                    break;
                case 1:
                    promptView.getLayoutPrompt().
                            setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
                    promptView.displayLoad();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    @Override
    public int getLayout() {
        return R.layout.course_view_detail_brief;
    }
    @Override
    public void initEvent() {
        // isLoadData makes this setup and the first request run only once, however often the tab
        // calls initEvent.
        if (!isLoadData) {
            isLoadData = true;
            promptView = new BasePromptView(mContext, DetailBriefView.this);
            //加到顶层
            ((RelativeLayout) baseView).addView(promptView.getPromptView(), -1, -1);
            scrollView = (UpAndDownScrollView) baseView.findViewById(android.support.design.R.id.scrollView);
            txtStudyNum = getTextView(R.id.txtStudyNum);
            scrollView.setHorizontalFadingEdgeEnabled(false);
            activity = (CourseDetailActivity) mContext;
            tabPagerController = activity.getController().getTabPagerController();
            // The prompt doubles as a retry button: with no network it only shows a toast,
            // otherwise it sends the brief request again through the same handler.
            promptView.getLayoutPrompt().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PhoneUtils.isNetworkOk(mContext)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                    } else {
                        tabPagerController.requestCourseBrief(activity.getDetailBean().getCourse_id(), briefHandler);
                    }
                }
            });
            // Without a network no request is made, and the network-error prompt stays until the
            // user taps it.
            if (!PhoneUtils.isNetworkOk(mContext)) {
                promptView.displayNetworkError();
            } else {
                tabPagerController.requestCourseBrief(activity.getDetailBean().getCourse_id(), briefHandler);
            }
        }
    }
    @Override
    public void updateView() {

    }
    /**
     * 显示UI
     */
    private void showView() {
        // The overlay is hidden and the scroll view revealed only once data has arrived.
        promptView.getPromptView().setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        getTextView(R.id.txtName).setText(activity.getDetailBean().getName());

        // 设置课时信息（解决.00隐藏）
        DecimalFormat df = new DecimalFormat("######0.00");
        // The pattern always gives two decimals with at least one integer digit; a trailing .00 is
        // cut, so 2.0 shows as 2 while 1.5 shows as 1.50.
        String course_hour = df.format(briefBean.getCourse_hour());
        if (course_hour.endsWith(".00")) {
            course_hour = course_hour.substring(0, course_hour.length() - 3);
        }

        // 设置学分信息
        String credit = df.format(briefBean.getCredit());
        if (credit.endsWith(".00")) {
            credit = credit.substring(0, credit.length() - 3);
        }

        // The colour span starts at the template length minus 2, which is where a trailing %s
        // sits, so the value gets coloured; with template "Time: %s" (length 8) and value 3 the
        // text is "Time: 3" and the span covers index 6 onward. This relies on %s being the last
        // two characters of the template.
        setTextView(getTextView(R.id.txtStudyTime), activity.preStr(R.string.course_detail_head_time).replace("%s", course_hour + ""),
                activity.preStr(R.string.course_detail_head_time).length() - 2);

        setTextView(getTextView(R.id.txtScore), activity.preStr(R.string.course_detail_head_score).replace("%s", credit + ""),
                activity.preStr(R.string.course_detail_head_score).length() - 2);

        // The study count is joined in by string concatenation and does not go through the decimal
        // format.
        setTextView(txtStudyNum, activity.preStr(R.string.course_detail_head_nums).replace("%s", briefBean.getStudy_person_num() + ""),
                activity.preStr(R.string.course_detail_head_nums).length() - 2);

        getTextView(R.id.txtDir).setText(activity.preStr(R.string.course_detail_head_dir).replace("%s", briefBean.getCategory_name()));

        // The finish rule code is turned into readable text before it is substituted.
        getTextView(R.id.txtFinshCourseRule).setText(activity.preStr(R.string.course_detail_head_finish_rules).
                replace("%s", finishRule(briefBean.getFinish_rule())));

        getTextView(R.id.txtAuthor).setText(activity.preStr(R.string.course_detail_head_author).replace("%s", briefBean.getRelease_user_name()));

        getTextView(R.id.txtBrief).setText(briefBean.getDecription());
    }
    /**
     * Maps code "1" and "2" to their localized texts and returns any other code unchanged, so an
     * unknown rule is shown as is; the argument must be non-null because equals is called on it.
     */
    private String finishRule(String finishRule){
        if(finishRule.equals("1")) finishRule = activity.preStr(R.string.course_detail_tab_brief_finishRule_auto);
        else if(finishRule.equals("2")) finishRule = activity.preStr(R.string.course_detail_tab_brief_finishRule_exam);
        return finishRule;
    }
    /**
     * Colours the text from startIndex to the end with course_info_color; startIndex must lie
     * within 0 and the text length or setSpan throws.
     */
    protected void setTextView(TextView titleView, String strTitle, int startIndex) {
        SpannableStringBuilder style = new SpannableStringBuilder(strTitle);
        style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.course_info_color)), startIndex, strTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        titleView.setText(style);
    }

    /**
     * Filled in initEvent; showView and finishRule use them, so both may only run after initEvent.
     */
    private CourseDetailActivity activity;
    private UpAndDownScrollView scrollView;
    private BasePromptView promptView;
    private TabViewPagerController tabPagerController;
    private TextView txtStudyNum;
    /**
     * Replaced on each message that carries a non-empty response, and never null by the time
     * showView runs.
     */
    private DetailBriefBean briefBean;

}
