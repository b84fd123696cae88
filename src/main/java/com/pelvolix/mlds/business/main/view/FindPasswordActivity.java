/*
 * Lets a user reset a forgotten password either by phone (bound number, SMS code and a new
 * password) or by email, chosen by the "type" extra, "0" for phone and "1" for email. Clicks
 * validate the input against the bound phone or email from the intent, then start a request
 * through RequestTask with one of the Handlers. Each Handler treats message what 1 as "show
 * dialog", 3 as a JSON string response, 4 as failure and 7 as a BaseJson carrying a server
 * message. A successful code request starts a Timer that posts what 999 each second, and the
 * shared time field drives both the countdown text and whether typing may re-enable the code
 * button.
 */
package com.pelvolix.mlds.business.main.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 找回密码
 */

public class FindPasswordActivity extends SimpleActivity {

    private TextView titleTxt;
    private ImageView backBtn;
    // next
    private Button nextBtn;
    // 获取验证码
    private TextView getCodeBtn;
    // 倒计时
    private int time = 120;
    // 重新倒计时
    private Timer timer;
    // 手机号、验证码、邮箱、密码
    private EditText phoneNumEdit, codeEdit, emailEdit, passwordEdit;
    /**
     * Selects the recovery path: "1" is email, and onClick sends any other value, null included,
     * down the phone path.
     */
    private String type;
    //密码
    private String password;


    /**
     * Phone and code input block, made visible only on the phone path.
     */
    private RelativeLayout inputLayout;
    /**
     * Email input block, made visible only on the email path.
     */
    private LinearLayout ll_email;

    /**
     * strOrg and strAccount come from the intent; strEmail, strPhone and mInputCode are captured
     * from the inputs at click time.
     */
    private String strOrg, strEmail, strAccount, strPhone, mInputCode;
    private String user_id, company_id;
    /**
     * Bound phone from the intent; the phone path calls equalsIgnoreCase and fromateNum on it, so
     * it must be non-null there.
     */
    private String userPhone;//绑定手机号
    private String userEmail;
    private TextView tv_notice, tv_bangding_msg;

    /**
     * On what 3 it stores the "siteAddr" value of the JSON response in preferences and then issues
     * the SMS code request; other cases close the dialog and show a toast.
     */
    Handler mldsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDialog.loadHint(ResourceUtils.getString(R.string.main_login_loading_txt));
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    loadDialog.loadDialogDismiss();
                    try {
                        // Any exception thrown while reading the key is printed and ignored, so
                        // the code request below still runs.
                        PreferencesDB.getInstance().setMlds(JsonUtils.getKeyResult((String) msg.obj, "siteAddr"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestPassword();
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    // For what 7 the message object is a BaseJson, and its text is shown as is.
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(mContext,baseJson.getMsg());
                    break;
                case 8:
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.request_timeout_error));
                    loadDialog.loadDialogDismiss();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Receives the password reset response for both paths and opens LoginActivity on success.
     */
    private Handler findPassHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    try {
                        // A "result" of "1" means success; any other value shows the failure toast
                        // for the current path, and a missing key throws and is caught below.
                        String result = new JSONObject((String) msg.obj).getString("result");
                        if (result.equals("1")) {
                            // The phone path passes org, account and the new password as extras;
                            // the email path passes only org and account.
                            if ("0".equalsIgnoreCase(type)) {
                                //通过手机找回
                                Intent intent = new Intent(FindPasswordActivity.this, LoginActivity.class);
                                intent.putExtra("org", strOrg);
                                intent.putExtra("account", strAccount);
                                intent.putExtra("psw", password);
                                startActivity(intent);
                                ToastUtils.show(mContext, getString(R.string.main_regist_code_reset_psw_by_phone_success));
                            } else if ("1".equalsIgnoreCase(type)) {
                                //通过邮箱找回
                                Intent intent = new Intent(FindPasswordActivity.this, LoginActivity.class);
                                intent.putExtra("org", strOrg);
                                intent.putExtra("account", strAccount);
                                startActivity(intent);
                                ToastUtils.show(mContext, getString(R.string.main_regist_code_reset_psw_by_emial_success));
                            }
                        } else {
                            if ("0".equalsIgnoreCase(type)) {
                                //通过手机找回
                                ToastUtils.show(mContext, getString(R.string.main_regist_code_reset_psw_by_phone_fail));
                            } else if ("1".equalsIgnoreCase(type)) {
                                //通过邮箱找回
                                ToastUtils.show(mContext, getString(R.string.main_regist_code_reset_psw_by_emial_fail));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so the dialog closes even when parsing fails.
                    loadDialog.loadDialogDismiss();
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(mContext,baseJson.getMsg());
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    /**
     * Handles both the SMS code response and the per-second countdown ticks posted by
     * scheduleTimer.
     */
    private Handler getCodeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDialog.loadDialogShow();
                    break;
                case 3:
                    try {
                        String result = new JSONObject((String) msg.obj).getString("result");
                        // Calling equalsIgnoreCase on the constant keeps a null result from
                        // throwing here.
                        if ("1".equalsIgnoreCase(result)) {
                            ToastUtils.show(FindPasswordActivity.this, getResources().getString(R.string.main_regist_code_send_notice));
                        } else {
                            ToastUtils.show(FindPasswordActivity.this, getResources().getString(R.string.main_regist_code_send_fail_notice));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadDialog.loadDialogDismiss();
                    // The countdown starts after any what 3 response, even when result is not "1"
                    // or parsing threw.
                    scheduleTimer();
                    break;
                case 4:
                    loadDialog.loadDialogDismiss();
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
                    break;
                case 7:
                    loadDialog.loadDialogDismiss();
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(mContext,baseJson.getMsg());
                    break;
                // Each tick lowers time by one, for example from 120 to 119 on the first tick, and
                // the label shows the new count until time reaches 0.
                case 999:
                    // 倒计时每秒刷新
                    time--;
                    if (time > 0) {
                        // The "%s" placeholder in the string resource is replaced with the
                        // remaining seconds.
                        getCodeBtn.setText(ResourceUtils.getString(R.string.main_regist_very_code_second).replace("%s", time + ""));
                    } else {
                        getCodeBtn.setText(ResourceUtils.getString(R.string.main_regist_reget_very_code));
                        getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_btn_bg));
                        getCodeBtn.setPadding(DisplayUtils.dip2px(FindPasswordActivity.this, 15), 0, DisplayUtils.dip2px(FindPasswordActivity.this, 15), 0);
                        getCodeBtn.setEnabled(true);
                        getCodeBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        // The listener is reattached here because scheduleTimer set it to null
                        // when the countdown started.
                        getCodeBtn.setOnClickListener(FindPasswordActivity.this);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void initView() {
        // The finishBtn view serves as the "next" button.
        nextBtn = (Button) findViewById(R.id.finishBtn);
        getCodeBtn = (TextView) findViewById(R.id.getCodeBtn);
        phoneNumEdit = (EditText) findViewById(R.id.phoneNumEdit);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        emailEdit = (EditText) findViewById(R.id.emailEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);

        titleTxt = (TextView) findViewById(R.id.common_activity_title_textview);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_bangding_msg = (TextView) findViewById(R.id.tv_bangding_msg);

        backBtn = (ImageView) findViewById(R.id.common_activity_backImage);
        inputLayout = (RelativeLayout) findViewById(R.id.inputLayout);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);

        // Both buttons start disabled; only the text watchers and the countdown end enable them.
        nextBtn.setEnabled(false);
        getCodeBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {

        // Reads the intent extras; this runs after initView, since it uses the views bound there.
        strOrg = getIntent().getStringExtra("org");
        strAccount = getIntent().getStringExtra("account");
        company_id = getIntent().getStringExtra("company_id");
        userPhone = getIntent().getStringExtra("user_phone");
        userEmail = getIntent().getStringExtra("user_email");
        type = getIntent().getStringExtra("type");
        // fromateNum and formateEmail throw if the matching extra is null or too short for their
        // substrings.
        if ("0".equalsIgnoreCase(type)) {
            tv_notice.setText(getString(R.string.main_regist_findpwd_by_phone_notice));
            tv_bangding_msg.setText(fromateNum(userPhone));
            inputLayout.setVisibility(View.VISIBLE);
            ll_email.setVisibility(View.GONE);
            titleTxt.setText(ResourceUtils.getString(R.string.main_regist_findpwd_by_phone_title));
        } else if ("1".equalsIgnoreCase(type)) {
            tv_notice.setText(getString(R.string.main_regist_findpwd_by_email_notice));
            tv_bangding_msg.setText(formateEmail(userEmail));
            inputLayout.setVisibility(View.GONE);
            ll_email.setVisibility(View.VISIBLE);
            titleTxt.setText(ResourceUtils.getString(R.string.main_regist_findpwd_by_email_title));
        }

        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);

        // Both buttons start with the faded text color that goes with their disabled state.
        getCodeBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
        nextBtn.setTextColor(Color.parseColor("#5FFFFFFF"));


        // 手机号输入监听
        phoneNumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void afterTextChanged(Editable s) {

                // time is 120 before any countdown and 0 after one ends, so any other value means
                // a countdown is running; typing then keeps the code button disabled.
                if (time != 120 && time != 0) {
                    getCodeBtn.setBackground(null);
                    getCodeBtn.setEnabled(false);
                    getCodeBtn.setPadding(0, 0, 0, 0);
                    getCodeBtn.setTextColor(Color.parseColor("#DDDDDD"));

                } else {
                    // 手机号格式正确
                    if (s.toString().trim().length() == 11 && s.toString().trim().startsWith("1")) {
                        getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_btn_bg));
                        getCodeBtn.setPadding(DisplayUtils.dip2px(FindPasswordActivity.this, 15), 0, DisplayUtils.dip2px(FindPasswordActivity.this, 15), 0);
                        getCodeBtn.setEnabled(true);
                        getCodeBtn.setTextColor(Color.parseColor("#FFFFFF"));

                    } else {
                        getCodeBtn.setEnabled(false);
                        getCodeBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                    }
                }

                // The next button is enabled only when the phone text, the code button's label and
                // the password are all non-empty after trimming.
                if (s.toString().trim().length() == 0 || getCodeBtn.getText().toString().trim().length() == 0
                        || passwordEdit.getText().toString().trim().length() == 0) {
                    nextBtn.setEnabled(false);
                    nextBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                } else {
                    nextBtn.setEnabled(true);
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_btn_bg));
                    nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });


        // 获取验证码状态改变监听
        getCodeBtn.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same three-way non-empty check as the phone watcher, here triggered by the label
                // change.
                if (s.toString().trim().length() == 0 || phoneNumEdit.getText().toString().trim().length() == 0
                        || passwordEdit.getText().toString().trim().length() == 0) {
                    nextBtn.setEnabled(false);
                    nextBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                } else {
                    nextBtn.setEnabled(true);
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_btn_bg));
                    nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });

        // 密码输入监听
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same three-way check again, so the result does not depend on which of the three
                // fields changed last.
                if (s.toString().trim().length() == 0 || phoneNumEdit.getText().toString().trim().length() == 0
                        || getCodeBtn.getText().toString().trim().length() == 0) {
                    nextBtn.setEnabled(false);
                    nextBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                } else {
                    nextBtn.setEnabled(true);
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_btn_bg));
                    nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });


        // 邮箱输入监听
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the email path, the next button depends only on the email field being
                // non-empty.
                if (s.toString().trim().length() == 0) {
                    nextBtn.setEnabled(false);
                    nextBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                } else {
                    nextBtn.setEnabled(true);
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_btn_bg));
                    nextBtn.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });

    }

    /**
     * 手机号码格式转换 middle
     *
     * @param phone
     * @return
     */
    public static String fromateNum(String phone) {
        // Keeps the first three and last three characters around "xxxx", for example "12345678901"
        // becomes "123xxxx901"; input shorter than three characters throws.
        return phone.substring(0, 3) + "xxxx" + phone.substring(phone.length() - 3, phone.length());
    }

    /**
     * 邮箱格式转换 middle
     *
     * @param email
     * @return
     */
    public static String formateEmail(String email) {
        return email.substring(0, 2) + "****" + email.substring(email.indexOf("@"), email.length());
    }

    // ------------------------------------
    // ---------------点击执行操作----------------
    // ------------------------------------
    @Override
    public void onClick(View v) {
        // The base class gets the click first, then this switch handles the ids it owns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(this.mContext);
                break;
            case R.id.finishBtn:
                // The network check runs before any validation, so offline taps only show a toast.
                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                    return;
                }

                if ("1".equalsIgnoreCase(type)) {
                    //邮箱
                    strEmail = emailEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(strEmail)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_email_empty));
                        return;
                    }

                    if (!StringUtils.isEmail(strEmail)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_email_wrong_geshi));
                        return;
                    }

                    // The typed email must match the bound email, ignoring case; the request then
                    // sends company_id and the account, not the typed text.
                    if (!userEmail.equalsIgnoreCase(strEmail)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_email_wrong_type));
                        return;
                    }

                    //找回密码
                    RequestTask.task(RequestTask.getUrl("user/resetUserPwdByEmail"), RequestParams.getFindPwdByEmailParams(company_id, strAccount), findPassHandler);

                } else {
                    //手机
                    strPhone = phoneNumEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(strPhone)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_empty));
                        return;
                    }

                    // Same 11-character, leading "1" rule that the phone watcher uses to enable
                    // the code button.
                    if (!strPhone.startsWith("1") || strPhone.length() != 11) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_wrong_geshi));
                        return;
                    }

                    // The typed number must equal the bound number, so only the bound phone can
                    // receive the reset.
                    if (!userPhone.equalsIgnoreCase(strPhone)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_wrong_type));
                        return;
                    }

                    mInputCode = codeEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(mInputCode)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_vode_empty));
                        return;
                    }

                    password = passwordEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(password)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_pwd_empty));
                        return;
                    }
                    // Length is checked after trimming and must be 6 to 20 characters.
                    if (password.length() < 6 || password.length() > 20) {
                        ToastUtils.show(this,ResourceUtils.getString(R.string.password_length));
                        return;
                    }
                    //非全数字
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(password);
                    if (m.matches()) {
                        ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
                        return;
                    }
                    //非全字符
                    p = Pattern.compile("[a-zA-Z]*");
                    if (p.matcher(password).matches()) {
                        ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
                        return;
                    }

                    //找回密码
                    RequestTask.task(RequestTask.getUrl("user/resetUserPwdByPhone"), RequestParams.getFindPwdByPhoneParams(company_id, userPhone, mInputCode, password), findPassHandler);
                }

                break;
            case R.id.getCodeBtn:
                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                    return;
                }
                // Repeats the phone checks for the code button; a bad format here shows the
                // wrong_type message rather than wrong_geshi.
                strPhone = phoneNumEdit.getText().toString().trim();
                if (StringUtils.isEmpty(strPhone)) {
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_empty));
                    return;
                }

                if (!strPhone.startsWith("1") || strPhone.length() != 11) {
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_wrong_type));
                    return;
                }

                if (!userPhone.equalsIgnoreCase(strPhone)) {
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_wrong_type));
                    return;
                }

                // Issues the SMS code request; its response reaches getCodeHandler, which starts
                // the countdown.
                requestPassword();
                break;
            default:
                break;
        }
    }


    //去请求验证码
    private void requestPassword() {
        // Sends the bound userPhone, which the click path has already matched against the typed
        // number, with strOrg.
        RequestTask.task(RequestTask.getUrl("user/getSIMVcode"), RequestParams.getCodeParams(userPhone, strOrg), getCodeHandler);
    }


    /**
     * 开始验证码倒计时
     */
    private void scheduleTimer() {
        // 开启计时
        getCodeBtn.setOnClickListener(null);
        // Clearing the listener together with disabling the button stops repeat requests during
        // the countdown; tick 0 restores both.
        getCodeBtn.setEnabled(false);
        getCodeBtn.setBackgroundDrawable(null);
        getCodeBtn.setPadding(0, 0, 0, 0);
        getCodeBtn.setTextColor(Color.parseColor("#DDDDDD"));
        // Each new countdown restarts from 120 and shows the full count at once, before the first
        // tick.
        time = 120;
        getCodeBtn.setText(ResourceUtils.getString(R.string.main_regist_very_code_second).replace("%s", time + ""));
        timer = new Timer();
        // run() executes on the Timer thread, so it only posts what 999 and leaves the view
        // updates to getCodeHandler on the main thread; the first tick comes after 1000 ms, then
        // one every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Cancelling when time is 1 or less still lets this run send its message, so the
                // last tick brings time to 0 and restores the button.
                if (time <= 1) {
                    timer.cancel();
                }
                Message message = new Message();
                message.what = 999;
                getCodeHandler.sendMessage(message);
            }

        }, 1000, 1000);
    }

    @Override
    public void finish() {
        // 注销时间轴timer服务
        try {
            // timer stays null until a code response arrives; cancelling it here stops ticks from
            // reaching getCodeHandler after the activity closes.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public int getLayout() {
        return R.layout.main_login_register;
    }

    @Override
    public SimpleActivity.SimpleControllerImpl getController() {
        // Supplies no controller to the base class.
        return null;
    }
}
