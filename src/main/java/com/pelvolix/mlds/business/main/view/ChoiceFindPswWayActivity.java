/*
 * Lets the user pick phone or email as the way to recover a password, then opens
 * FindPasswordActivity with the caller's intent extras passed along. initEvent binds the two
 * option rows and the back image to this activity's onClick and sets the title text. onClick
 * dispatches on view id and adds a "type" extra that records which route was chosen.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/** 选择找回密码的方式 */
public class ChoiceFindPswWayActivity extends SimpleActivity {

    private LinearLayout              rl_find_psw_by_phone;
    private LinearLayout              rl_find_psw_by_email;
    private ImageView         back;

    @Override
    protected void initEvent() {
        rl_find_psw_by_phone = (LinearLayout) findViewById(R.id.rl_find_psw_by_phone);
        rl_find_psw_by_email = (LinearLayout) findViewById(R.id.rl_find_psw_by_email);
        back = (ImageView) findViewById(R.id.common_activity_backImage);
        TextView text1 = (TextView) findViewById(R.id.common_activity_title_textview);
        text1.setText(ResourceUtils.getString(R.string.main_regist_findpwd_pager_title));

        // All three views send their clicks to this activity's onClick, so each id needs a
        // matching case in the switch there.
        rl_find_psw_by_phone.setOnClickListener(this);
        rl_find_psw_by_email.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs for every click before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                finish();
                break;
            case R.id.rl_find_psw_by_phone:
                Intent intent2 = new Intent(this, FindPasswordActivity.class);
                // Passes org, account and company_id through unchanged from the incoming intent;
                // getStringExtra returns null when the caller did not set a key, and that null is
                // passed on as is.
                intent2.putExtra("org", getIntent().getStringExtra("org"));
                intent2.putExtra("account", getIntent().getStringExtra("account"));
                intent2.putExtra("company_id", getIntent().getStringExtra("company_id"));
                intent2.putExtra("user_phone", getIntent().getStringExtra("user_phone"));
                // "0" marks the phone route, and only user_phone is forwarded; the email case
                // sends "1" together with user_email instead.
                intent2.putExtra("type", "0");
                startActivity(intent2);
                break;
            case R.id.rl_find_psw_by_email:
                Intent intent1 = new Intent(this, FindPasswordActivity.class);
                intent1.putExtra("org", getIntent().getStringExtra("org"));
                intent1.putExtra("account", getIntent().getStringExtra("account"));
                intent1.putExtra("company_id", getIntent().getStringExtra("company_id"));
                intent1.putExtra("user_email", getIntent().getStringExtra("user_email"));
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choicefindpsw;
    }

    @Override
    public SimpleControllerImpl getController() {
        // Returns null, so this screen supplies no controller.
        return null;
    }

}
