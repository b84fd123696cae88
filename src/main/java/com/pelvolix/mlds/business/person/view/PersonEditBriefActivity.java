/*
 * Lets the user edit their profile description, up to 120 characters, and save it to the server.
 * The field starts from the last stored UserBean's description unless that equals the
 * common_pause_no placeholder string, and a non-empty "brief" extra replaces it. A TextWatcher
 * shows the remaining count and disables saving when over the limit. Saving checks the network,
 * empty text and length, then calls PersonController.requestSaveEditBrief, whose replies arrive on
 * personBriefHandler; a parsed "1" updates the local brief and closes. Back with changed text
 * hides the keyboard and asks for confirmation, and every exit sets RESULT_OK.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import org.litepal.crud.DataSupport;

/*
  * 我的中心--我的---编辑个人信息 修改个人简介界面
  */
public class PersonEditBriefActivity extends SimpleActivity {
    private TextView saveBriefBtn;// 保存简介按钮
    private EditText editDiscuss;// 简介输入框
    /**
     * Holds the trimmed text; onClick sets it before the save request, and the handler later
     * writes this same value locally on success.
     */
    private String content;// 简介预修改内容
    private TextView textValue;// 显示字数
    private TextView titleName;// 标题名称

    private PersonController controller;

    /**
     * Set to "" when the stored description is the placeholder, so an untouched empty field counts
     * as unchanged in pressBack.
     */
    private String initContent;// 初始简介内容,用于与修改内容比较
    /**
     * onClick passes the literal 120 to superLongString rather than this constant, so both must
     * change together.
     */
    public final static int ACCOUN_NUM = 120;// 最大字数

    @Override
    public int getLayout() {
        return R.layout.person_activity_edit_brief;
    }

    @Override
    protected void initView() {
        titleName = (TextView) findViewById(R.id.common_activity_title_textview);
        editDiscuss = (EditText) findViewById(R.id.notepad_content);
        textValue = (TextView) findViewById(R.id.text_value);
        EmojiFilter.filtEmojiEditText(mContext, editDiscuss);
    }

    @Override
    protected void initEvent() {
        controller = new PersonController();
        findViewById(R.id.common_activity_backImage).setOnClickListener(this);
        // The layout's delete_btn is reused here as the save button, made visible and relabelled.
        saveBriefBtn = (TextView) findViewById(R.id.delete_btn);
        saveBriefBtn.setVisibility(View.VISIBLE);
        saveBriefBtn.setText(preStr(R.string.suceess));
        saveBriefBtn.setOnClickListener(this);
        titleName.setText(preStr(R.string.person_centrality_edit_editbut_brief));
        // The watcher is attached before any setText below, so preloading the description already
        // updates the counter.
        etValueCount();
        UserBean userBean = DataSupport.findLast(UserBean.class);
        if (!userBean.getDescription().equals(ResourceUtils.getString(R.string.common_pause_no))) {
            editDiscuss.setText(userBean.getDescription());
            editDiscuss.setSelection(userBean.getDescription().length());// 光标末尾
            initContent = userBean.getDescription();
        } else {
            initContent = "";
        }

        Intent intent = getIntent();
        // initContent is not updated here, so text supplied through "brief" differs from it and
        // back will prompt before leaving.
        if (!StringUtils.isEmpty(intent.getStringExtra("brief"))) {
            editDiscuss.setText(intent.getStringExtra("brief"));
        }

    }

    private void etValueCount() {
        editDiscuss.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Remaining = 120 minus the untrimmed length: 125 characters gives -5 in red with
                // save disabled, 115 gives 5, and 100 gives 20, both with save enabled.
                if (ACCOUN_NUM - editDiscuss.getText().length() < 0) {
                    textValue.setTextColor(Color.RED);
                    saveBriefBtn.setEnabled(false);
                    textValue.setText((ACCOUN_NUM - editDiscuss.getText().length()) + "");
                } else if (ACCOUN_NUM - editDiscuss.getText().length() < 10) {
                    textValue.setText((ACCOUN_NUM - editDiscuss.getText().length()) + "");
                    textValue.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                    saveBriefBtn.setEnabled(true);
                } else {
                    textValue.setText((ACCOUN_NUM - editDiscuss.getText().length()) + "");
                    textValue.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                    saveBriefBtn.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                pressBack();
                break;
            case R.id.delete_btn:
                // 保存简介
                if (PhoneUtils.isNetworkOk(mContext)) {
                    content = editDiscuss.getText().toString().trim();
                    // Only non-empty trimmed text reaches the length check, and saving runs only
                    // when superLongString returns false for 120.
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils
                                .show(this, preStr(R.string.person_centrality_edit_editbut_brief_empty_hint));
                    } else {
                        if (!StringUtils.superLongString(this, content.length(), 120)) {
                            savePersonBrief();
                        }
                    }
                } else {
                    ToastUtils.show(mContext, preStr(R.string.common_network_wrong));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    /**
     * 物理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pressBack() {
        content = editDiscuss.getText().toString().trim();
        // Empty text or text equal to initContent leaves at once, so clearing the whole field also
        // exits without a prompt.
        if (StringUtils.isEmpty(content) || (content.equals(initContent))) {
            returnBack();
        } else {
            closeSoftInput();
            sureExit();
        }
    }

    /**
     * 关闭输入法
     */
    private void closeSoftInput() {
        // peekDecorView returns null before the window has a decor view; then there is nothing to
        // hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 退出时提示简介未保存的对话框
     */
    private void sureExit() {
        final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext, true);
        popupWindow.showPopup(popupWindow.getContentView());
        popupWindow.getTitle().setText(preStr(R.string.common_center_popup_title_txt));
        popupWindow.getContent().setText(preStr(R.string.person_centrality_edit_editbut_brief_save_hint_title));
        popupWindow.getLeftBtn().setText(preStr(R.string.course_detail_bottom_note_save_left));
        popupWindow.getRightBtn().setText(preStr(R.string.course_detail_bottom_note_save_right));
        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 留在当前界面继续编辑
                popupWindow.dismiss();

            }
        });
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 不保存直接退出
                returnBack();
            }
        });
    }

    /** 退回上一个Activity **/
    private void returnBack() {
        // RESULT_OK is set even when nothing was saved; PersonEditActivity reacts by re-reading
        // the stored description.
        setResult(RESULT_OK);
        ActivityUtils.finishActivity(mContext);
    }

    /** 保存个人简介 **/
    private void savePersonBrief() {
        controller.requestSaveEditBrief(content, personBriefHandler);
    }

    /**
     * 保存个人简介Handler 成功返回1时更新数据库中的简介并退出 否则提示失败
     */
    private Handler personBriefHandler = new Handler(new Handler.Callback() {
        // Codes as handled here: 1 shows the loading dialog, 4 dismisses it, 3 carries the
        // response string, and 7 carries a BaseJson whose message is shown.
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    break;
                case 3:
                    // An empty response counts as a failure; otherwise the controller's parsed
                    // result must equal "1" for success.
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        loadDialog.loadDialogDismiss();
                        ToastUtils.show(mContext,
                                preStr(R.string.person_centrality_edit_editbut_fail_hint));
                    } else {
                        String result = controller.parseResult((String) msg.obj);
                        if (result.equals("1")) {
                            // content is the text trimmed when save was tapped, so the stored
                            // brief matches what was sent.
                            controller.updatePersonBrief(content);
                            ToastUtils.show(mContext,
                                    preStr(R.string.person_centrality_edit_editbut_success_hint));
                            returnBack();
                        } else
                            ToastUtils.show(mContext,
                                    preStr(R.string.person_centrality_edit_editbut_fail_hint));
                    }
                    break;
                case 7:
                    ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
                    loadDialog.loadDialogDismiss();
                    break;
            }

            // Returning true marks every message as handled, including codes with no case.
            return true;
        }
    });
}
