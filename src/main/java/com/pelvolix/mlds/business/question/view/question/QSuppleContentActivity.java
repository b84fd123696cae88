/*
 * Lets the user write extra text for an existing question, attach photos from the camera or the
 * album screen, and publish both through QAskQuestionController. The image list is mirrored in the
 * shared ZXYApplication.selectPathMap. Camera results and deletions update both the list and the
 * map. onResume rebuilds the list from the map when the isRefresh flag is set, and onDestroy
 * clears the map. Publishing sends questionId, the text and imagePathList with this activity as
 * the callback. A "success" or "wait" reply then finishes the screen and raises refresh flags on
 * four detail screens.
 */
package com.pelvolix.mlds.business.question.view.question;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.adapter.search.QAskSelectImageAdapter;
import com.pelvolix.mlds.business.question.controller.search.QAskQuestionController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.picture.view.PhotoAlbumActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 问题的补充内容
 */
public class QSuppleContentActivity extends SimpleActivity implements RecyclerViewOnclickInterface,LoadRequesHandlerCallBack {
    public static final int REQUESTION_CODE = 701;

    private TextView tvTitle;// 标题
    private EditText contentEdt;// 内容
    private Button btSure;// 发布
    private ImageView ivBack;// 返回
    private TextView hintContentNumTxt;// 提示字数

    private Button btn_photograph;// 拍照
    private Button btPhotoAlbum;// 相册
    private Button btCancel;// 取消

    private BottomPopupWindow headPup;

    private Intent intent;

    /**
     * Set just before the camera starts and read back in onActivityResult, so it tracks only the
     * most recent capture target.
     */
    private String strPath;// 拍照路径
    private GridView chooseIamge;// 图片
    /**
     * Backing list handed to the grid adapter. A tap whose position equals its size is treated as
     * the add-image cell in Click.
     */
    private ArrayList<String> imagePathList;
    private QAskSelectImageAdapter askImageAdapter;
    private QAskQuestionController qAskQuestionController;

    private String content;// 内容
    /**
     * Taken from the launching intent's "questionId" extra. It stays null when the intent carries
     * no extras, and is sent to the controller as it is on publish.
     */
    private String questionId;// 问题id
    private BaseLoadRequestHandler baseLoadRequestHandler;// 异步请求handler

    @Override
    protected void initView() {
        chooseIamge = (GridView) baseView.findViewById(R.id.choose_iamge_gridview);
        headPup = new BottomPopupWindow(mContext,R.layout.common_show_head_pup);
        btn_photograph = (Button) headPup.getContentView()
                .findViewById(R.id.btn_photograph);
        btPhotoAlbum = (Button) headPup.getContentView().findViewById(R.id.btn_photo_album);
        btCancel = (Button) headPup.getContentView().findViewById(R.id.btn_cancel);

        contentEdt = (EditText) findViewById(R.id.contentEdt);
        hintContentNumTxt =  (TextView) baseView.findViewById(R.id.hintContentNumTxt);
        headPup.getContentView().findViewById(R.id.look_photo)
                .setVisibility(View.GONE);

        tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
        ivBack = (ImageView) findViewById(R.id.backImg);
        btSure = (Button) findViewById(R.id.sendBtn);
        // 添加表情过滤器
        EmojiFilter.filtEmojiEditText(mContext,contentEdt);

        // Runs last because initData uses views looked up above, such as btSure, tvTitle and the
        // grid.
        initData();
    }

    private void initData() {
        // The activity implements LoadRequesHandlerCallBack, so passing it here routes the publish
        // reply to onSuccess below.
        baseLoadRequestHandler = new BaseLoadRequestHandler(this,this);
        if (getIntent().getExtras() != null) {
            questionId = getIntent().getStringExtra("questionId");// 问题Id
        }

        btSure.setText(ResourceUtils.getString(R.string.publish));
        contentEdt.setHint(ResourceUtils
                .getString(R.string.qiestion_input_content_hint));

        qAskQuestionController = new QAskQuestionController(mActivity);

        tvTitle.setVisibility(View.GONE);// 标题隐藏
        imagePathList = new ArrayList<String>();
        // Passing this as the RecyclerViewOnclickInterface sends grid taps back through
        // Click(view, tag, position).
        askImageAdapter = new QAskSelectImageAdapter(mContext, imagePathList,this);
        chooseIamge.setAdapter(askImageAdapter);
    }

    @Override
    protected void initEvent() {
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            // Rebuilds the counter text by replacing each '%' in the resource string with the
            // current length plus a slash. With 12 characters typed, a template of "%200" would
            // read "12/200".
            @Override
            public void afterTextChanged(Editable s) {
                // 设置已输入字数
                hintContentNumTxt.setText(
                        ResourceUtils.getString(R.string.question_text_count_max_content).replace("%", s.length() + "/")
                );
            }
        });

        // Both the popup's three buttons and the screen's back and send buttons are routed to
        // onClick below.
        btCancel.setOnClickListener(this);
        btPhotoAlbum.setOnClickListener(this);
        btn_photograph.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btSure.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.question_activity_supple_discuss_question;
    }

    @Override
    public SimpleControllerImpl getController() {
        // The base class gets no controller; this screen builds its own QAskQuestionController in
        // initData instead.
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backImg:// 返回
                pressBack();
                break;
            case R.id.sendBtn:// 发布
                getRelease();
                break;
            case R.id.btn_photograph:
                photoGraph();
                break;
            case R.id.btn_photo_album:// 本地相册

                // The album screen is not started for a result, so its picks never reach
                // onActivityResult. onResume reads them back from selectPathMap instead.
                intent = new Intent(QSuppleContentActivity.this, PhotoAlbumActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityUtils.startActivity(QSuppleContentActivity.this, intent);

                headPup.dismiss();
                break;
            case R.id.btn_cancel:
                headPup.dismiss();
                break;
        }
    }

    /**
     * 拍照
     */
    private void photoGraph() {
        headPup.dismiss();
        // The photo goes to the root of external storage. It is named by the current time in
        // milliseconds, so successive captures get distinct file names.
        Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定拍照照片保存位置
        File file = new File(Environment.getExternalStorageDirectory(),
                String.valueOf(System.currentTimeMillis()) + ".JPEG");
        intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        strPath = file.getPath();
        // Request code 8002 is matched in onActivityResult.
        startActivityForResult(intent2, 8002);
        headPup.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8002) {
            if (resultCode == RESULT_OK) {
                // The path is stored as both key and value. This keeps the map and the list in
                // step for onResume's rebuild and for deletion by path. A cancelled capture adds
                // nothing.
                imagePathList.add(strPath);
                ZXYApplication.selectPathMap.put(strPath, strPath);
                askImageAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void Click(View view, String tag, int position) {
        // The keyboard is hidden first so the popup or the grid change is not covered by it.
        closeSoftInput();
        if (tag.equals("delete")) {  //删除图片
            updateSelectImsge(position);
        } else if (tag.equals("image")) {   //选择图片
            // The add cell sits after the last image, at position == size. Taps on existing images
            // do nothing here.
            if (position == imagePathList.size()) { //添加图片
                headPup.showPopup(view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map lives on the application object, so clearing it stops a later screen from
        // starting with this screen's picks.
        ZXYApplication.selectPathMap.clear();//清空map数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is replaced wholesale from the map, and then isRefresh is reset. If the map is
        // empty, the list is left as it is and the flag stays set.
        if (ZXYApplication.isRefresh) {
            if (ZXYApplication.selectPathMap.size() > 0) {
                imagePathList.clear();
                imagePathList.addAll(qAskQuestionController.covertMapToArrayList(ZXYApplication.selectPathMap));
                askImageAdapter.notifyDataSetChanged();
                ZXYApplication.isRefresh = Boolean.FALSE;
            }
        }

    }

    /**
     * 删除单张数据
     *
     * @param position
     */
    public void updateSelectImsge(int position) {
        // The map entry is removed first because its key is read from the list at that position
        // before the list entry is dropped.
        ZXYApplication.selectPathMap.remove(imagePathList.get(position));
        imagePathList.remove(position);
        askImageAdapter.notifyDataSetChanged();
    }

    /**
     * 处理点击返回按钮的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit check as the back image, and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void pressBack() {
        // Trimmed, so text that is only whitespace counts as empty and the screen just closes.
        // Otherwise the controller's sureExit asks before leaving.
        content = contentEdt.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ActivityUtils.finishActivity(mContext);
        } else {
            closeSoftInput();// 隐藏键盘
            // 提示时候要退出
            qAskQuestionController.sureExit();
        }
    }


    /**
     * 隐藏软键盘
     */
    private void closeSoftInput() {
        // peekDecorView returns null until the window's decor view exists, and in that case there
        // is no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断是否可以进行发布
     */
    public void getRelease() {
        // Images are optional. Only a working network and non-empty text are required. The text is
        // not trimmed here, so whitespace alone passes this check.
        if (!PhoneUtils.isNetworkOk(mContext)) {
            ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
            return;
        }
        if (StringUtils.isEmpty(contentEdt.getText().toString())) {
            ToastUtils.show(mContext,ResourceUtils.getString(R.string.qiestion_input_content_hint));
            return;
        }
        qAskQuestionController.RequestDiscussSupple(questionId, contentEdt.getText().toString(),imagePathList,baseLoadRequestHandler);
    }

    /**
     * 发布补充内容成功
     */
    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // 补充内容成功
        if (result != null &&  StringUtils.isEquals(JsonUtils.getKeyResult(result, "code"), "success")) {//响应成功
            // The "success" and "wait" branches act the same way. Each shows the server's msg,
            // closes this screen and sets inTimeRefreshTAG on the question, discuss, expert and
            // topic detail screens so they reload. Any other code only shows msg and keeps the
            // screen open.
            ToastUtils.show(this, JsonUtils.getKeyResult(result, "msg"));
            ActivityUtils.finishActivity(this);
            QQuestionDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
            QDiscussDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
            QExpertDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
            QTopicDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
        } else if(result != null &&  StringUtils.isEquals(JsonUtils.getKeyResult(result, "code"), "wait")){
            ToastUtils.show(this, JsonUtils.getKeyResult(result, "msg"));
            ActivityUtils.finishActivity(this);
            QQuestionDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
            QDiscussDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
            QExpertDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
            QTopicDetailActivity.inTimeRefreshTAG = Boolean.TRUE;
        }else {
            ToastUtils.show(this, JsonUtils.getKeyResult(result, "msg"));
        }
    }

}
