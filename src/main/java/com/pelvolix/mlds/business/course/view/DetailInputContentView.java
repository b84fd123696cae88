/*
 * An input panel on the course detail screen for writing either a comment or a note. Showing it
 * hides the tab bar and exam view and raises the soft keyboard. Closing it restores them and keeps
 * a trimmed draft for each input type. Sending goes through TabBottomController, and a successful
 * response clears that type's draft and refreshes the matching tab.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 *  课程说明，评论 输入内容界面
 */
public class DetailInputContentView extends InputContentView {

    private CourseDetailActivity activity;

    private TabBottomController tabBottomController;

    //评论内容
    private String commonContent;

    //笔记内容
    private String noteContent;

    /**
     * Values for contentType, which decides the draft slot, the hint and the request used to send.
     */
    public final static int COMMOND_CONTENT = 1;
    public final static int NOTE_CONTENT = 2;

    //输入类型
    private int contentType;

    /**
     * The controller is read from the activity's controller during inflation, so it must already
     * exist when this view is built.
     */
    public DetailInputContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof CourseDetailActivity) {
            activity = (CourseDetailActivity) context;
            tabBottomController = activity.getController().getTabBottomController();
            setVisibility(View.GONE);
        }

    }

    /**
     * 显示输入界面
     *
     * @param contentType 需要显示的界面
     */
    public void showView(int contentType) {
        activity.getTabBottomView().setVisibility(View.GONE);
        activity.getExamView().setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        this.contentType = contentType;
        if (contentType == COMMOND_CONTENT) {//评论
            // A saved draft is restored with the cursor at its end; with no draft, only the hint
            // for that type is set.
            if (!StringUtils.isEmpty(commonContent)) {
                inputContent.setText(commonContent);
                inputContent.setSelection(commonContent.length());
            } else
                inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
            sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
        } else if (contentType == NOTE_CONTENT) {//笔记
            if (!StringUtils.isEmpty(noteContent)) {
                inputContent.setText(noteContent);
                inputContent.setSelection(noteContent.length());
            } else
                inputContent.setHint(activity.preStr(R.string.course_detail_bottom_note_hint));
            sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
        }
        inputContent.setFocusable(true);
        inputContent.requestFocus();
        // Focus is requested before the keyboard is toggled so the input takes the typing.
        InputMethodManagerUtils.toggleSoftInput(activity);
    }


    /**
     * The panel is hidden and the tab bar and exam view are shown again.
     */
    public void closeView() {
        setVisibility(View.GONE);
        activity.getTabBottomView().setVisibility(View.VISIBLE);
        activity.getExamView().setVisibility(View.VISIBLE);
        //保存输入内容
        if (contentType == COMMOND_CONTENT)
            commonContent = inputContent.getText().toString().trim();
        else if (contentType == NOTE_CONTENT)
            noteContent = inputContent.getText().toString().trim();


        // The field is cleared after the draft is saved, so the next showView, possibly for the
        // other type, starts from its own draft or an empty field.
        inputContent.setText("");
    }


    /**
     * 输入内容发送按钮
     */
    @Override
    public void sendContent(String content) {
        // Does nothing when the context was not a CourseDetailActivity or when contentType is
        // neither constant.
        if (activity != null) {
            if (contentType == COMMOND_CONTENT)
                tabBottomController.requestSendDis(activity.getDetailBean().getCourse_id(), content, sendContentHandler);
            else if (contentType == NOTE_CONTENT)
                tabBottomController.requestSendNote(activity.getDetailBean().getCourse_id(), content, sendContentHandler);
        }
    }

    @Override
    protected void requestSuccess(String result) {
        try {
            // A "result" value of "2" means the post awaits review; any other value shows the
            // success toast and refreshes the discussion tab.
            if (JsonUtils.getKeyResult(result, "result").equals("2")) {
                //待审核
                ToastUtils.show(activity, getContext().getString(R.string.question_success_send_check_hint));
            } else {
                ToastUtils.show(activity, getContext().getString(R.string.course_detail_tab_dis_success));
                if (activity instanceof CourseDetailActivity)
                    activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if parsing the result throws, so the field and the sent type's draft are
        // always cleared after a success callback.
        inputContent.setText("");
        if (contentType == COMMOND_CONTENT) {
            commonContent = null;
            activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
        } else if (contentType == NOTE_CONTENT) {
            noteContent = null;
            activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailNoteView");
        }

    }

    @Override
    protected void otherJudge(String content) {
        // Passes the content length and a limit of 200 to StringUtils.superLongString; its return
        // value is not used here.
        if (StringUtils.superLongString(activity, content.length(), 200)) ;
    }

}
