/*
 * Shows one message passed in the launching intent and, when it names a business type and id,
 * offers a link to the item it refers to. A tap on the link picks a MessageDetailController
 * request by business_type. The response comes back to onSuccess, which uses the same
 * business_type to choose a parser and the screen to open. The type strings therefore must match
 * in both chains, since onSuccess knows which request was sent only through detailBean. Several
 * question-bar screens get their bean through a static field set just before launch.
 */
package com.pelvolix.mlds.business.message.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.community.controller.CommunityDetails;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.message.bean.MessageDetailBean;
import com.pelvolix.mlds.business.message.controller.MessageDetailController;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

public class MessageDetailActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
    private TitleView title;
    private TextView msg_title, msg_auther, msg_time, msg_content;
    /**
     * Link to the referenced item; hidden when the message has no usable business reference.
     */
    private TextView modelTxt;
    private MessageDetailController controller;
    /**
     * Read once in initEvent from the intent; both the click handler and onSuccess branch on its
     * business_type.
     */
    private MessageDetailBean detailBean;
    private BaseLoadRequestHandler requestHandle;

    /**
     * 获取消息详情布局
     */
    public int getLayout() {
        return R.layout.user_message_detail_page;
    }

    /**
     * 初始化View
     */
    protected void initView() {
        title = (TitleView) findViewById(R.id.title_bar_layout);
        title.setTitleAndBackEvent(ResourceUtils.getString(R.string.message_detail));

        msg_title = (TextView) findViewById(R.id.msg_title);
        msg_auther = (TextView) findViewById(R.id.msg_auther);
        msg_time = (TextView) findViewById(R.id.msg_time);
        msg_content = (TextView) findViewById(R.id.msg_content);
        modelTxt = (TextView) findViewById(R.id.modelTxt);
    }

    /**
     * 绑定点击事件
     */
    protected void initEvent() {
        controller = new MessageDetailController(this);
        // Expects the bean under the extra "serializeEntity"; MessageBFragment opens this screen
        // with the parsed detail bean through ActivityUtils.startActivity.
        detailBean = (MessageDetailBean) getIntent().getSerializableExtra("serializeEntity");
        msg_title.setText(detailBean.getTitle());
        msg_auther.setText(detailBean.getName());
        msg_time.setText(TimeUtils.getSystemTimeFormatForQuestion(detailBean.getSend_time(), "yyyy-MM-dd HH:mm"));
        requestHandle = new BaseLoadRequestHandler(this, this);
        msg_content.setText(detailBean.getContent());

        // The text "null" counts as empty, so a message whose id or type arrived as that word gets
        // no link, and the early return also skips setting the click listener.
        if (StringUtils.isEmpty(detailBean.getBusiness_id()) ||
                StringUtils.isEmpty(detailBean.getBusiness_type()) ||
                detailBean.getBusiness_id().equals("null") ||
                detailBean.getBusiness_type().equals("null")) {
            modelTxt.setVisibility(View.GONE);
            return;
        }
        // These types hide the link but still go on to set the listener; none of them has a branch
        // in the click handler, so a tap would do nothing.
        if (detailBean.getBusiness_type().equals("discuss_is_reply") ||
                detailBean.getBusiness_type().equals("discuss_praise") ||
                detailBean.getBusiness_type().equals("discuss_manage") ||
                detailBean.getBusiness_type().equals("bar_apply_expert_refuse") || detailBean.getBusiness_type().equals("competition")
                ) {
            modelTxt.setVisibility(View.GONE);
        }

        modelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so no request is sent while offline.
                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
                    return;
                }
               // Each branch sends a request keyed by business_id and its reply reaches onSuccess
               // through requestHandle; mall opens the mall list at once with no request, and any
               // other type does nothing.
               if (detailBean.getBusiness_type().equals("course")) {//课程
                    controller.requestCourse(requestHandle, detailBean.getBusiness_id());
                } else if (detailBean.getBusiness_type().equals("studyPath")) {//学习地图
                    controller.requestPath(requestHandle, detailBean.getBusiness_id());
                } else if (detailBean.getBusiness_type().equals("exam")) {//考试
                    controller.requestExam(requestHandle, detailBean.getBusiness_id());
                } else if (detailBean.getBusiness_type().equals("train")) {//培训
                    controller.requestTrain(requestHandle, detailBean.getBusiness_id());
                } else if (detailBean.getBusiness_type().equals("ask")) {//提问
                    controller.requestAsk(requestHandle, detailBean.getBusiness_id());
                } else if (detailBean.getBusiness_type().equals("survey")) {//调研
                    // onSuccess reads this reply directly as a SurveyDetailBean and opens
                    // SurveyDetailTwoActivity.
                    controller.requestIsCanSurvey(requestHandle, detailBean.getBusiness_id());
                } else if (detailBean.getBusiness_type().equals("community")) {//话题
                    controller.requestCommunity(requestHandle, detailBean.getBusiness_id());
                }else if (detailBean.getBusiness_type().equals("bar_topic")) {//话题详情
                    controller.requestTopicDetail(requestHandle, detailBean.getBusiness_id());
                }else if (detailBean.getBusiness_type().equals("bar_question")) {//题库详情
                    controller.requestQuestionDetail(requestHandle, detailBean.getBusiness_id());
                }else if (detailBean.getBusiness_type().equals("bar_discuss")) {//讨论详情
                    controller.requestDiscussDetail(requestHandle, detailBean.getBusiness_id());
                }else if (detailBean.getBusiness_type().equals("bar_expert")) {//专家详情
                    controller.requestExpertDetail(requestHandle, detailBean.getBusiness_id());
                }else if (detailBean.getBusiness_type().equals("mall")) {//商城
                    controller.intoMallList(MessageDetailActivity.this);
                }
            }

        });
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    public void onSuccess(Map<String, Object> map, String url) {
        if (detailBean.getBusiness_type().equals("course")) {//课程
            ScormCategoryBean scromCategory = controller.parseCourse(url);
            if (scromCategory != null) {
                // Only client_type "2" opens the course; any other value shows a hint toast
                // instead.
                if (scromCategory.getClient_type().equals("2")) {
                    ActivityUtils.startCourseActivity(this, scromCategory, 0);
                } else {
                    ToastUtils.show(this,ResourceUtils.getString(R.string.can_view_course_detail));
                }
            } else {
                ToastUtils.show(this, R.string.common_request_exception);
            }
        } else if (detailBean.getBusiness_type().equals("studyPath")) {//学习地图
            PathDetailBean pathDetailBean = controller.parsePathDir(url);
            if (null != pathDetailBean) {
                ActivityUtils.startPathDetailActivity(this, pathDetailBean);
            } else {
                ToastUtils.show(this, R.string.common_request_exception);
            }
        } else if (detailBean.getBusiness_type().equals("exam")) {//考试
            ExamDetailBean parentsData = controller.parseExam(url);
            if (parentsData == null) {
                ToastUtils.show(this, R.string.common_request_exception);
            } else {
                ActivityUtils.startExamActivity(this, parentsData, ExamDetailActivity.class);
            }
        } else if (detailBean.getBusiness_type().equals("train")) {//培训
            // Parsing and the choice of screen are both handed to the train module helpers.
            CurrentUserRoleManage.intoDetail(this, TrainParseJsonHandler.parseJson(url));
        } else if (detailBean.getBusiness_type().equals("ask")) {//提问
            // The parsed AskBean is passed to the question screen as the intent payload.
            ActivityUtils.startActivity(this, AskQuestionDetailsActivity.class,
                    JsonUtils.parseToObjectBean(url, AskBean.class));
        } else if (detailBean.getBusiness_type().equals("survey")) {//调研
            SurveyDetailBean surveyDetailBean = JSON.parseObject(url, SurveyDetailBean.class);
            ActivityUtils.startActivity(mActivity, SurveyDetailTwoActivity.class, surveyDetailBean);
        } else if (detailBean.getBusiness_type().equals("community")) {//话题
            // Community receives both the map and the body and opens its screen itself.
            CommunityDetails.detialsController(this, map, url);
        }else if (detailBean.getBusiness_type().equals("bar_topic")) {//话题详情
            // This local detailBean shadows the field; the parsed bean is handed over through the
            // static QTopicDetailActivity.detailBean, which has to be set before the launch.
            QTopicDetaiBean detailBean = JsonUtils.parseToObjectBean(url, QTopicDetaiBean.class);
            QTopicDetailActivity.detailBean = detailBean;
            ActivityUtils.startActivity(this, QTopicDetailActivity.class);

        }else if (detailBean.getBusiness_type().equals("bar_question")) {//题库详情
            // Same static hand-off as bar_topic, for the question detail screen.
            QQuestionDetailBean detailBean = JsonUtils.parseToObjectBean(url, QQuestionDetailBean.class);
            QQuestionDetailActivity.detailBean = detailBean;
            ActivityUtils.startActivity(this, QQuestionDetailActivity.class);
        }else if (detailBean.getBusiness_type().equals("bar_discuss")) {//讨论详情
            // Same static hand-off, for the discussion detail screen.
            QDiscussDetailBean detailBean = JsonUtils.parseToObjectBean(url, QDiscussDetailBean.class);
            QDiscussDetailActivity.detailBean = detailBean;
            ActivityUtils.startActivity(this, QDiscussDetailActivity.class);

        }else if (detailBean.getBusiness_type().equals("bar_expert")) {//专家详情
            // Same static hand-off, for the expert detail screen.
            QExpertDetailBean detailBean = JsonUtils.parseToObjectBean(url, QExpertDetailBean.class);
            QExpertDetailActivity.detailBean = detailBean;
            ActivityUtils.startActivity(this, QExpertDetailActivity.class);
        }else if (detailBean.getBusiness_type().equals("mall")) {//商城
        }
    }

    private void startSurveyActivity(String survey_id, String url, String titleName, String juanShouStr) {
        Intent intent = new Intent(this, SurveyDetailActivity.class);
        intent.putExtra("surveyType", preStr(R.string.survey_fragment_tag_wait));
        intent.putExtra("url", url);
        intent.putExtra("survey_id", survey_id);
        intent.putExtra("titleName", titleName);
        intent.putExtra("juanShouStr", juanShouStr);
        ActivityUtils.startActivityForResult(this, intent, 50010);
    }

    private void showCannotSurvey(String titleStr) {
        final CenterPopupWindow window = new CenterPopupWindow(this, true, true);
        window.showPopup(window.getContentView());
        window.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
        window.getContent().setText(titleStr);
        window.getRightBtn().setText(ResourceUtils.getString(R.string.survey_fragment_close_survey_hint));
        window.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }
}
