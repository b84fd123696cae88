/*
 * Shows a user's profile, received as a serialized UserInfo under the "serializeEntity" extra, and
 * compares its id with the last stored UserBean to decide whether the viewer owns it. For another
 * user the edit link is hidden and tapping the head opens HeadViewActivity instead. The edit link
 * starts PersonEditBriefActivity for result EDITBRIEF, and on return the description is re-read
 * from the local database. Camera, album and crop results are forwarded to PersonHeadView. Leaving
 * hands the new head image URL back to the caller when the head view reports an update result of
 * "1".
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/*** 我的中心--我的---编辑个人信息 修改头像界面、编辑主页 **/
public class PersonEditActivity extends SimpleActivity {
    private ImageView backImg;// 退出界面
    private TextView editInfo;// 编辑个人简介
    private PersonHeadView person_head;
    private View topLayout;
    /**
     * Request code 1 lets onActivityResult tell the brief editor's return apart from
     * PersonHeadView's album, camera and crop codes.
     */
    public static final int EDITBRIEF = 1;// 从编辑简介界面返回时的requestCode标识
    private UserInfo userBean;// 用户信息bean

    @Override
    public int getLayout() {
        return R.layout.person_activity_edit;
    }

    @Override
    protected void initView() {
        backImg = (ImageView) findViewById(R.id.common_activity_backImage);
        editInfo = (TextView) findViewById(R.id.editInfo);
        person_head = (PersonHeadView) findViewById(R.id.head_img);
        topLayout=findViewById(R.id.topLayout);
    }

    @Override
    protected void initEvent() {
        // Without an intent or a UserInfo extra, no fields are filled and the back image gets no
        // listener; onKeyDown still handles the hardware back key.
        Intent intent = getIntent();
        if (intent != null) {
            Serializable object = intent.getSerializableExtra("serializeEntity");
            if (object != null && object instanceof UserInfo) {
                userBean = (UserInfo) object;
                // The last UserBean row holds the locally stored user; its id decides whether this
                // profile is that user's own.
                String user_id = DataSupport.findLast(UserBean.class).getMy_id();
                if (!userBean.getMy_id().equals(user_id)) {// 别人，需要关闭查看、编辑个人信息功能
                    // 关闭编辑键、关闭更换头像
                    editInfo.setVisibility(View.INVISIBLE);
                    person_head.setPersonOnClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HeadViewActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
                person_head.setParentView(findViewById(R.id.person_layout));
                // The second argument is true only when the shown profile's id matches the stored
                // user's id.
                person_head.showHead(userBean.getHead_photo(), userBean.getMy_id().equals(user_id));
                getTextView(R.id.userName).setText(userBean.getName());
                getTextView(R.id.txtDepartMent).setText(userBean.getOrg_name());
                getTextView(R.id.txtJob).setText(userBean.getJob_name());
                getTextView(R.id.txtPhone).setText(userBean.getMobile());
                getTextView(R.id.txtEmail).setText(userBean.getEmail());
                getTextView(R.id.txtIntroduct).setText(userBean.getDescription());
                editInfo.setOnClickListener(this);
                backImg.setOnClickListener(this);
                // The header background is built by decoding the skin's default course image,
                // shrinking it, box-blurring it and scaling it back up.
                Bitmap bitmap= BitmapFactory.decodeResource(ZXYApplication.skinResources, CPResourceUtil.getDrawableId("course_bg_play_default"));
                BitmapDrawable bd=(BitmapDrawable) ImageViewUtils.BoxBlurFilter(ImageViewUtils.small(bitmap));
                bitmap=ImageViewUtils.big(bd.getBitmap());
                topLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                pressBack();
                break;
            case R.id.editInfo:
                Intent intent = new Intent(this, PersonEditBriefActivity.class);
                startActivityForResult(intent, EDITBRIEF);
                break;
            default:
                break;
        }
    }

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
        // A result is set only when there is an image URL and the head view reports "1"; otherwise
        // the activity finishes without setting result data here.
        if (!StringUtils.isEmpty(person_head.getImageUrl())) {
            if (person_head.getUpdatePhotoResult().equals("1")) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", person_head.getImageUrl());
                bundle.putString("updatePhotoResult", person_head.getUpdatePhotoResult());
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
            }
        }
        ActivityUtils.finishActivity(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PersonEditBriefActivity sets RESULT_OK on every exit, including discarding edits, so
        // this re-read of the stored description runs whenever that screen closes.
        if (requestCode == EDITBRIEF) {
            if (resultCode == RESULT_OK) {
                UserBean userBean = DataSupport.findLast(UserBean.class);
                getTextView(R.id.txtIntroduct).setText(userBean.getDescription());
            }
        }
        // 头像拍照、裁剪、相册选择的返回结果
        if (requestCode == PersonHeadView.REQUEST_ALBUM || requestCode == PersonHeadView.REQUEST_CAMERA
                || requestCode == PersonHeadView.REQUEST_CUT) {
            if (person_head != null)
                person_head.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UploadBitmap.bmp and temp are static, so they outlive this activity unless emptied here.
        UploadBitmap.bmp.clear();
        UploadBitmap.temp.clear();
    }

}
