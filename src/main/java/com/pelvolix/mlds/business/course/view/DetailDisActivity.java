/*
 * Screen for writing one discussion comment on a course. The course id arrives in the launching
 * intent, the send button passes the trimmed text to TabBottomController, and sendDisHandler
 * reacts to the outcome. Every exit, by the back button or after a post, goes through returnBack,
 * which reports in the HASNEWCOMMEND extra whether a comment was posted.
 */
package com.pelvolix.mlds.business.course.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class DetailDisActivity extends SimpleActivity {
    /**
     * Intent extra keys: COURSE_ID is read from the incoming intent, and HASNEWCOMMEND is written
     * to the result.
     */
    public static final String COURSE_ID = "course_id", HASNEWCOMMEND = "hasNewCommend";
    @Override
    public int getLayout() {
        return R.layout.course_activity_detail_dis;
    }
    @Override
    protected void initView() {
        editDiscuss = (EditText) findViewById(R.id.course_comments_input);
        sendBtn = (Button) findViewById(R.id.send_btn);
    }
    @Override
    protected void initEvent() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.send_btn).setOnClickListener(this);
        //获取传过来的课程ID
        course_id = getIntent().getStringExtra(COURSE_ID);
        // The base class supplies controllerImpl; it must be a TabBottomController, and
        // getController returns this cast reference.
        tabBottomController = (TabBottomController) controllerImpl;
        sendBtn.setOnClickListener(this);
    }
    @Override
    public SimpleControllerImpl getController() {
        return tabBottomController;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                returnBack();
                break;
            case R.id.send_btn: // 发表评论
                // The text is trimmed first, so a comment of only spaces counts as empty and is
                // rejected before the network check.
                String discussCommend = editDiscuss.getText().toString().trim();
                if (StringUtils.isEmpty(discussCommend)) {
                    ToastUtils.show(this, preStr(R.string.course_detail_bottom_dis_empty));
                    return;
                } else if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(this, preStr(R.string.common_network_wrong));
                    return;
                } else {
                    tabBottomController.requestSendDis(course_id, discussCommend, sendDisHandler);
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted and consumed so the result extra is always set; other keys get the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            returnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void returnBack(){
        // RESULT_OK is used in every case; the caller learns whether anything was posted only from
        // the boolean extra, which stays false until a send succeeds.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(HASNEWCOMMEND, hasNewCommend);
        setResult(Activity.RESULT_OK, resultIntent);
        ActivityUtils.finishActivity(mContext);
    }
    
    private Handler sendDisHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // The flag is set and the input cleared before returnBack so the result
                    // carries true; the dialog and toast follow as the activity finishes.
                    hasNewCommend = true;
                    editDiscuss.setText("");
                    returnBack();
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, preStr(R.string.course_detail_tab_dis_success));
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, preStr(R.string.request_unknown_error));
                    break;
                case 7:
                    // For 7 the message object is a BaseJson whose message text is shown to the
                    // user.
                    BaseJson rs = (BaseJson) msg.obj;
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, rs.getMsg());
                    break;
                case 1:
                    // 1 opens the loading dialog that every other branch closes.
                    loadDialog.loadDialogShow();
                    break;
            }
            return true;
        }
    });
    
    private boolean hasNewCommend;
    private String course_id;
    private EditText editDiscuss;
    private Button sendBtn;
    private TabBottomController tabBottomController;
}
