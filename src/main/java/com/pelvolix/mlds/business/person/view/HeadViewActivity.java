/*
 * Shows the user's head photo full screen in a DragImageView. onCreate reads the screen size and
 * then calls initView. initView shows a cached head.jpg file if one exists; otherwise it starts a
 * LoadHeadImage thread and hands it mHandler, whose handleMessage puts a delivered Bitmap on
 * head_pic. A global layout listener measures the status bar once and gives the view its usable
 * width and height.
 */
package com.pelvolix.mlds.business.person.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.controller.LoadHeadImage;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.imageview.DragImageView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.BitmapUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.io.File;

import org.litepal.crud.DataSupport;

/**
 * 个人头像大图页面.
 *
 */
public class HeadViewActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap headBitmap;
    private DragImageView head_pic;
    private ViewTreeObserver viewTreeObserver;
    private int state_height;
    private int window_width, window_height;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.person_layout_head_page);
        window_width = PhoneUtils.getScreenWidth(mContext);
        window_height = PhoneUtils.getScreenHeight(mContext);
        initView();
    }

    /**
     * <p>
     * Description:布局视图加载.
     */
    private void initView() {
        head_pic = (DragImageView) findViewById(R.id.head_pic);

        findViewById(R.id.common_activity_backImage).setOnClickListener(this);

        head_pic.setmActivity(this);

        // Assumes at least one stored UserBean row. Its head photo URL is used only when no cached
        // head.jpg exists.
        String image_url = DataSupport.findLast(UserBean.class).getHead_photo();
        showHead(image_url);

        // 计算状态栏的高度
        // 获取活动的顶层视图，里面存储有整个可视区域的大小信息，需要注意的是，该方法需要在视图所有UI画结束之后执行才有效
        viewTreeObserver = head_pic.getViewTreeObserver();
        // 设置监听后，视图状态或数据状态发生改变时，onGlobalLayout方法将被回调
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // state_height stays 0 until a layout pass reports a nonzero frame top, so the
                // sizes are normally set once. If the top is 0, this check runs again on every
                // later layout.
                if (state_height == 0) {
                    // 获取状况栏高度
                    Rect frame = new Rect();
                    // 存储屏幕和应用区域的大小信息
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // The visible frame starts below the status bar, so its top is that bar's
                    // height. For example, a 1920 pixel tall screen with a top of 72 gives
                    // head_pic a height of 1848.
                    state_height = frame.top;
                    head_pic.setScreen_H(window_height - state_height);
                    head_pic.setScreen_W(window_width);
                }
            }
        });
    }

    private void showHead(String image_url) {
        String path = new FileCache(mContext).getHeadPath("head.jpg");
        File file = new File(path);
        // A cached file takes priority over the URL, so an existing head.jpg is shown without any
        // download. If it decodes to null, the view keeps its layout image and no download is
        // tried.
        if (file.exists()) {
            final Bitmap bm = BitmapUtils.getimage(path);
            if (bm != null) {
                head_pic.setImageBitmap(bm);
            }
        } else {
            new Thread(new LoadHeadImage(image_url, mHandler, this, "head.jpg")).start();
        }
    }

    @Override
    protected void onDestroy() {
        if (headBitmap != null && !headBitmap.isRecycled()) {
            headBitmap.recycle();
            System.gc();
        }
        super.onDestroy();
    }

    /**
     * <p>
     * Description:处理线程消息.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 10001 is handled, with the Bitmap carried in obj. The Handler is
                // created with the activity on the main thread, so setImageBitmap runs there even
                // when the loader thread sends the message.
                case 10001:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    head_pic.setImageBitmap(bitmap);
                    break;
            }

        }
    };

    /**
     * <p>
     * Description:布局控件点击事件监听.
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(this);
                break;
            default:
                break;
        }

    }

}
