/*
 * Checks the user's identity with a password before the set-password screen. The password is sent
 * DES-encrypted with the session params to mall/checkIdentity. A result of "1" opens
 * SetPwdActivity with the type received in the launching intent and finishes this screen. The load
 * dialog created in initDialog is shown on submit and dismissed on every outcome: no network,
 * request error, or any parsed reply.
 */
package com.pelvolix.mlds.business.maket.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.maket.view.setpwd.SetPwdActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinButton;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

public class VerifyIdActivity extends MaketBaseActivity{
    private EditText verifyIdPwdEt;
    private SkinButton idVerifyBtn;
    private String type;
    private MallHandler verifyIdHandler = new MallHandler() {
        @Override
        protected void handlerNewData() {

        }

        @Override
        protected void handlerCache() {

        }

        @Override
        protected void handlerError() {
            if (loadDialog != null) {
                loadDialog.loadDialogDismiss();
            }
        }

        @Override
        protected void handlerStart() {

        }

        @Override
        public void handlerSuc(String result) {
            parseJsonForVerify(result);
        }
    };
    private View baseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // type comes from the caller, for example setPayPwd from the confirmation screen's dialog,
        // and is passed unchanged to SetPwdActivity.
        type = intent.getStringExtra("type");
        setContentView(baseView);
        init();
    }

    private void init() {
        // findView runs first because the later steps use the fields it fills.
        findView();
        initTitle();
        initButton();
        initEditText();
        initDialog();
    }

    private void initEditText() {
        EmojiFilter.filtEmojiEditText(this,verifyIdPwdEt);
    }

    private void initDialog() {
        loadDialog = new BaseLoadDialog();
        loadDialog.createLoadDialog(this);
        loadDialog.loadHint(ResourceUtils.getString(R.string.commit_loading));
    }

    private void initButton() {
        idVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a prompt instead of sending; otherwise the load dialog is
                // shown before the request so that every result path can dismiss it.
                if (!TextUtils.isEmpty(verifyIdPwdEt.getText())) {
                    loadDialog.loadDialogShow();
                    NetRequest();
                } else {
                    ToastUtils.show(VerifyIdActivity.this, ResourceUtils.getString(R.string.verify_input_pwd));
                }
            }
        });
    }

    private void NetRequest() {
        String url = RequestTask.getUrl("mall/checkIdentity");
        String password;

        if (PhoneUtils.isNetworkOk(this)) {
            password = String.valueOf(verifyIdPwdEt.getText());
            Map<String, Object> map = BaseRequestParams.sidParams();
            // Encrypts the password with DESUtils and the fixed key string before it goes into the
            // request map.
            map.put("password", DESUtils.encryptStr(password, "DES_KEY_PLACEHOLDER"));
            RequestTask.task(url,map,verifyIdHandler);
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
            loadDialog.loadDialogDismiss();
        }
    }

    /**
     * A "0" result or a missing or empty one counts as a failure; "1" opens SetPwdActivity and
     * finishes; any other value only dismisses the dialog.
     */
    private void parseJsonForVerify(String message) {
        String result = JsonUtils.getKeyResult(message, "result");
        if (!TextUtils.isEmpty(result)) {
            if ("0".equals(result)) {
                ToastUtils.show(this, ResourceUtils.getString(R.string.verify_failed));
                loadDialog.loadDialogDismiss();
            } else {
                if ("1".equals(result)) {
                    Intent intent = new Intent(this,SetPwdActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                    ToastUtils.show(this, ResourceUtils.getString(R.string.verify_success));
                }
                loadDialog.loadDialogDismiss();
            }
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.verify_failed));
            loadDialog.loadDialogDismiss();
        }
    }

    private void initTitle() {
        maketTitleNameTv.setText(ResourceUtils.getString(R.string.verify_ID));
    }

    private void findView() {
        verifyIdPwdEt = (EditText) findViewById(R.id.verify_id_pwd_et);
        idVerifyBtn = (SkinButton) findViewById(R.id.id_verify_btn);
    }

    /**
     * Inflates verifyid_layout into baseView, which onCreate passes to setContentView.
     */
    @Override
    public View getLayout() {
        baseView = InflaterUtils.inflater(this, R.layout.verifyid_layout);
        return baseView;
    }
}
