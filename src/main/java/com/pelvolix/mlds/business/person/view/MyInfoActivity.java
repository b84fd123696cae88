/*
 * Shows a user's profile that arrives in the launching Intent under "serializeEntity", and decides
 * whether the viewer owns it by comparing its id with the last stored UserBean row. Only the owner
 * sees the edit markers and gets click listeners on the phone, email and introduction rows, so the
 * edit cases in onClick are reachable only for one's own profile. Email and introduction edits
 * come back through onActivityResult and are reloaded from preferences or the database. Phone
 * edits are started without a result and are picked up in onResume through the static updatePhone
 * flag. Avatar capture results are forwarded to the head view.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.utils.StringUtil;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MyInfoActivity extends SimpleActivity {


	private PersonHeadView headView;
	private TextView nameTxt;
	private TextView partTxt;
	private TextView workTxt;
	private TextView phoneTxt;
	private TextView emailTxt;
	private TextView introductTxt;
	private UserInfo userBean;
    private ImageView headImage;
    private ImageView phoneImage;
    private ImageView emailImage;
    private ImageView introductImage;
	private View phoneLayout;
	private View emailLayout;
	private View introductLayout;
	/**
	 * Set in initEvent and read in onClick. When the tap chooses between the avatar popup and
	 * HeadViewActivity; stays false when no profile entity was passed.
	 */
	private boolean isMyself;
	/**
	 * Request codes that onActivityResult matches to decide which field to reload.
	 */
	public static final int EDITBRIEF = 1;  //编辑简介
	public static final int EDITEMAIL = 2;  //编辑邮箱
	/**
	 * Process-wide flag that onResume checks and clears; when true the phone row is reloaded from
	 * the "phone" preference.
	 */
	public static boolean updatePhone = false;

	@Override
	protected void initView() {
		headView = (PersonHeadView) findViewById(R.id.headView);
		nameTxt = (TextView) findViewById(R.id.phoneTxt);
		partTxt = (TextView) findViewById(R.id.partTxt);
		workTxt = (TextView) findViewById(R.id.workTxt);
		phoneTxt = (TextView) findViewById(R.id.phoneTxt);
		emailTxt = (TextView) findViewById(R.id.emailTxt);
		introductTxt = (TextView) findViewById(R.id.introductTxt);
        headImage=(ImageView) findViewById(R.id.headImage);
        phoneImage=(ImageView) findViewById(R.id.phoneImage);
        emailImage=(ImageView) findViewById(R.id.emailImage);
        introductImage=(ImageView) findViewById(R.id.introductImage);
		phoneLayout= findViewById(R.id.phoneLayout);
		emailLayout= findViewById(R.id.emailLayout);
		introductLayout= findViewById(R.id.introductLayout);
	}

	@Override
	protected void initEvent() {
		// Both listeners point at this activity, so their taps are routed through the switch in
		// onClick.
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		findViewById(R.id.heanImage).setOnClickListener(this);
		TextView title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
		title_textview.setText(preStr(R.string.new_my_info_title));
		Intent intent = getIntent();
		if (intent != null) {
			// Only a UserInfo under this key fills the screen; with no entity or another type,
			// fields keep their layout defaults and no edit rows are wired.
			Serializable obj = intent.getSerializableExtra("serializeEntity");
			if (obj != null && obj instanceof UserInfo) {
				userBean = (UserInfo) obj;
                // findLast returns the most recently stored UserBean row, which is taken as the
                // signed-in user; a differing id means the profile belongs to someone else.
                String user_id= DataSupport.findLast(UserBean.class).getMy_id();
                if(!userBean.getMy_id().equals(user_id)){
					// For another user's profile, tapping the head view opens HeadViewActivity
					// instead of any edit popup.
					headView.setPersonOnClick(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(mContext, HeadViewActivity.class);
							mContext.startActivity(intent);
						}
					});
                    isMyself=false;
                    headImage.setVisibility(View.INVISIBLE);
                    phoneImage.setVisibility(View.INVISIBLE);
                    emailImage.setVisibility(View.INVISIBLE);
                    introductImage.setVisibility(View.INVISIBLE);

                }else{
                    isMyself=true;
                    headImage.setVisibility(View.VISIBLE);
                    phoneImage.setVisibility(View.VISIBLE);
                    emailImage.setVisibility(View.VISIBLE);
                    introductImage.setVisibility(View.VISIBLE);
					// Listeners are attached only in the owner branch, so taps on these rows do
					// nothing when viewing someone else.
					phoneLayout.setOnClickListener(this);
					emailLayout.setOnClickListener(this);
					introductLayout.setOnClickListener(this);

                }


				headView.setParentView(findViewById(R.id.person_layout));
				headView.showHead(userBean.getHead_photo(),false);
				// Views are looked up again by id here rather than through the fields cached in
				// initView.
				getTextView(R.id.nameTxt).setText(userBean.getName());
				getTextView(R.id.partTxt).setText(userBean.getOrg_name());
				getTextView(R.id.workTxt).setText(userBean.getJob_name());
				getTextView(R.id.phoneTxt).setText(userBean.getMobile());
				getTextView(R.id.emailTxt).setText(userBean.getEmail());
				getTextView(R.id.introductTxt).setText(userBean.getDescription());
			}
		}

	}




	public int getLayout() {
		return R.layout.main_activity_my_info;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onClick(View view) {
		// Route the tap by the id of the clicked view.
		switch (view.getId()) {
		case R.id.common_activity_backImage:// 返回
			ActivityUtils.finishActivity(this);
			break;
			case R.id.heanImage: // 头像
			if (isMyself) {
				headView.showHeadPUP();
			}else{
				Intent intent = new Intent(mContext, HeadViewActivity.class);
				mContext.startActivity(intent);
			}
			break;
			case R.id.phoneLayout:
				UserBean user=DataSupport.findLast(UserBean.class);
				// If the shown mobile number equals the account's login id, editing is refused
				// with a toast, because that number is the login credential.
				if(user.getLogin_id().equals(userBean.getMobile())){
					ToastUtils.show(mContext,ResourceUtils.getString(R.string.person_centrality_edit_mobile));
					return;
				}
				Intent intent=new Intent(mActivity, PhoneEditActivity.class);
				intent.putExtra("type","phone");
				// Started without a result code; the new number is shown later by onResume when
				// updatePhone is set.
				ActivityUtils.startActivity(mActivity,intent);
				break;
			case R.id.emailLayout:
				UserBean suser=DataSupport.findLast(UserBean.class);
				if(suser.getLogin_id().equals(userBean.getEmail())){
					ToastUtils.show(mContext,ResourceUtils.getString(R.string.person_centrality_edit_emile));
					return;
				}
				Intent emailIntent=new Intent(mActivity, PhoneEditActivity.class);
				emailIntent.putExtra("type","email");
				// Started for a result so onActivityResult can reload the email under EDITEMAIL.
				startActivityForResult(emailIntent,EDITEMAIL);
				break;
			case R.id.introductLayout: {
			Intent brifIntent = new Intent(this, PersonEditBriefActivity.class);
			// When the stored description equals the common_pause_no placeholder text, the editor
			// gets an empty brief; otherwise it gets the text currently shown in the introduction
			// row.
			String txt = userBean.getDescription().equals(preStr(R.string.common_pause_no)) ? "" : getTextView(R.id.introductTxt).getText().toString();
			brifIntent.putExtra("brief",txt);
			startActivityForResult(brifIntent, EDITBRIEF);
		}
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==EDITBRIEF&&resultCode==RESULT_OK){
		// The new introduction is read from the last stored UserBean row, not from the result
		// Intent.
		UserBean userBean = DataSupport.findLast(UserBean.class);
			getTextView(R.id.introductTxt).setText(userBean.getDescription());
		}else if(requestCode==EDITEMAIL&&resultCode==RESULT_OK){
			// Reloads the email from the "email" preference, showing an empty string when that
			// preference is empty.
			getTextView(R.id.emailTxt).setText(StringUtil.isEmpty(PreferencesUtils.getString("email")) ? "" : PreferencesUtils.getString("email"));
		}
		
		// 头像拍照、相册、裁剪的返回结果
		if(requestCode == PersonHeadView.REQUEST_ALBUM || requestCode == PersonHeadView.REQUEST_CAMERA||requestCode == PersonHeadView.REQUEST_CUT){
			// These results are forwarded whatever their resultCode, so PersonHeadView decides how
			// to handle a cancelled capture.
			if (headView != null) {
				headView.onActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (updatePhone) {
			// Cleared before reading, so later resumes do not reload the phone until the flag is
			// raised again.
			updatePhone = false;
			getTextView(R.id.phoneTxt).setText(StringUtil.isEmpty(PreferencesUtils.getString("phone")) ? "" : PreferencesUtils.getString("phone"));
		}
	}
}
