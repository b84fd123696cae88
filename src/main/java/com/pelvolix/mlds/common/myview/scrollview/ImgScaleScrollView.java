/*
 * A scroll view whose header image, the first child of its content child, stretches vertically
 * when pulled down at the top and bounces back on release. The image resource comes from a layout
 * attribute and is decoded in initView. initHead must then be called once the child views exist,
 * to fit the image to the screen width and enable the effect. onTouchEvent records the start point
 * and matrix on down and scales the layout and image matrix on move. On up it posts BACK_SCALE to
 * mHandler, which shrinks the stretch every 20 ms until it restores the default size and matrix.
 */
package com.pelvolix.mlds.common.myview.scrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.PhoneUtils;

/**
 * 头部图片下拉放大
 *
 */
public class ImgScaleScrollView extends ScrollView {
    private Context mContext;
    private View headerView;
    private ImageView imageView;
    /**
     * Image height after fitting to the screen width, set by initHead; it is the base of every
     * stretch scale.
     */
    private float imgHeight;
    /**
     * 图片缩放后的宽度
     */
    private float imgWidth;

    private Bitmap bmp;
    private AttributeSet attrs;
    /**
     * Stays false until initHead runs; until then touches go straight to ScrollView.
     */
    private boolean isHaveHead = false;

    /**
     * Last downward drag distance in pixels; each bounce step halves it and subtracts one.
     */
    private float scaleY = 0;
    /**
     * True while the bounce runs, so a new press does not start a drag mid-bounce.
     */
    private boolean isBacking = false;

    private Matrix matrix = new Matrix();
    /**
     * Image matrix captured at touch down; each move rebuilds from it so scales do not compound.
     */
    private Matrix currentMatrix = new Matrix();
    /**
     * Fit-to-width matrix saved by initHead and restored when the bounce ends.
     */
    private Matrix defaultMatrix = new Matrix();

    /** 记录拖拉照片模式 */
    private int mode = 0;// 初始状态
    /** 拖拉照片模式 */
    private final int MODE_DRAG = 1;
    /** 手指起始位置 */
    private PointF startPoint = new PointF();

    /**
     * 屏幕宽度
     */
    private int displayWidth;
    /**
     * 回Y轴回弹
     */
    private static final int BACK_SCALE = 0;

    private int mImageId;

    public ImgScaleScrollView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ImgScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.attrs = attrs;
        initView();
    }

    public ImgScaleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        this.attrs = attrs;
        initView();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 回弹
                case BACK_SCALE:
                    // Same formula as a drag; e.g. imgHeight 400 and a 200 px pull give 1.25, then
                    // scaleY becomes 99 and the next tick gives about 1.124, then 48.5, 23.25 and
                    // so on until scaleY is no longer positive.
                    float scale = (scaleY / 2 + imgHeight) / imgHeight;
                    if (scaleY > 0) {
                        isBacking = true;
                        matrix.set(currentMatrix);
                        android.widget.LinearLayout.LayoutParams relativeLayout = new android.widget.LinearLayout.LayoutParams(
                                (int) (imgWidth * scale), (int) (imgHeight * scale));
                        imageView.setLayoutParams(relativeLayout);

                        matrix.postScale(1, scale, imgWidth / 2, 0);
                        imageView.setImageMatrix(matrix);
                        scaleY = scaleY / 2 - 1;
                        mHandler.sendEmptyMessageDelayed(BACK_SCALE, 20);
                    } else {
                        // The last step snaps the layout and matrix back to the fitted defaults.
                        scaleY = 0;
                        android.widget.LinearLayout.LayoutParams relativeLayout = new android.widget.LinearLayout.LayoutParams(
                                (int) imgWidth, (int) imgHeight);
                        imageView.setLayoutParams(relativeLayout);

                        matrix.set(defaultMatrix);
                        imageView.setImageMatrix(matrix);
                        isBacking = false;
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        displayWidth = dm.widthPixels;

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ImgListView);
        // Index 0 of the ImgListView styleable holds the header image resource, and 0 means none,
        // which leaves bmp null; with the one-argument constructor attrs is null, so no id is
        // found.
        mImageId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        if (bmp == null && mImageId != 0) {
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.outWidth = PhoneUtils.getScreenWidth(mContext);
            mOptions.outHeight = mOptions.outWidth * 2 / 3;
            mOptions.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeResource(getResources(), mImageId, mOptions);
        }
    }

    /**
     * Requires bmp and that the first child of the scroll view's child is the ImageView; scale is
     * screen width over bitmap width, e.g. a 1080 px screen and a 720×480 bitmap give 1.5 and a
     * 1080×720 header.
     */
    public void initHead() {
        ViewGroup contentView = (ViewGroup) getChildAt(0);
        imageView = (ImageView) contentView.getChildAt(0);

        float scale = (float) displayWidth / bmp.getWidth();
        matrix.postScale(scale, scale, 0, 0);
        imageView.setImageMatrix(matrix);
        defaultMatrix.set(matrix);
        imgHeight = bmp.getHeight() * scale;
        imgWidth = bmp.getWidth() * scale;
        android.widget.LinearLayout.LayoutParams relativeLayout = new android.widget.LinearLayout.LayoutParams((int) imgWidth,
                (int) imgHeight);
        imageView.setLayoutParams(relativeLayout);
        isHaveHead = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isHaveHead)
            return super.onTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 前面在回弹，由handler控制，下面不再进行
                if (isBacking)
                    return super.onTouchEvent(ev);
                int[] location = new int[2];
                imageView.getLocationInWindow(location);
                // A non-negative window y means the header's top is not scrolled above the window
                // top, so a drag only starts with the view at its top.
                if (location[1] >= 0) {
                    mode = MODE_DRAG;

                    // 初始化起始点坐标
                    currentMatrix.set(imageView.getImageMatrix());
                    startPoint.set(ev.getX(), ev.getY());
                }
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                // Falls through so mode is reset as well.
                mHandler.sendEmptyMessage(BACK_SCALE);
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {// 照片拖动过程
                    float dx = ev.getX() - startPoint.x; // 得到x轴的移动距离
                    float dy = ev.getY() - startPoint.y; // 得到y轴的移动距离
                    // Ignores moves once dy exceeds imgHeight, capping the stretch at 1.5 times;
                    // e.g. imgHeight 400 allows dy up to 400.
                    if (dy / 2 + imgHeight > imgHeight * 1.5)
                        break;
                    // 在没有移动之前的位置上进行移动
                    matrix.set(currentMatrix);
                    float scale = (dy / 2 + imgHeight) / imgHeight;
                    // Upward moves change nothing and leave scaleY as it was, so the bounce starts
                    // from the last downward stretch.
                    if (dy > 0) {
                        scaleY = dy;
                        android.widget.LinearLayout.LayoutParams relativeLayout = new android.widget.LinearLayout.LayoutParams(
                                (int) (imgWidth * scale), (int) (imgHeight * scale));
                        imageView.setLayoutParams(relativeLayout);

                        // Scales the image only vertically around its top centre, while the layout
                        // params grow both width and height by the same factor.
                        matrix.postScale(1, scale, imgWidth / 2, 0);
                        imageView.setImageMatrix(matrix);
                    }
                }
                break;
        }
        // The event still goes to ScrollView, so normal scrolling works alongside the stretch.
        return super.onTouchEvent(ev);
    }

}
