/*
 * Star-rating dialog with two modes. In display mode (simplePopup true) the bar is read-only and
 * shows selectCount. A label shows a course or document score depending on type, and only the
 * close button is left. In input mode each whole-star change updates the label and count, and the
 * right button submits count through ScoreClick once it is nonzero and the network is reported up.
 * Only the first constructor stores the callback and context that submitting and toasts need.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 打分的框框
 */
public class NewScorePopupWindow extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private RatingBar ratingBar;
    private TextView tvSelectCount,leftBtn ,rightBtn;
    private ScoreClick scoreClick;
    /**
     * Last whole-star value picked, 0 to 5; it starts at 0, so submitting untouched stars shows a
     * toast instead of calling back.
     */
    private int count = 0;
    /**
     * Set only by the first constructor, after the chained constructors have finished, so it is
     * null during their setup.
     */
    private Context context;

    public NewScorePopupWindow(Context context, ScoreClick scoreClick ,boolean isScore,int selectCount,int type) {
        this(context, R.layout.common_center_popup_new_score, isScore,selectCount,type);
        this.scoreClick = scoreClick;
        this.context = context;
    }

    public NewScorePopupWindow(Context context, int layout, boolean simplePopup, int selectCount, int type) {
        this(View.inflate(context, layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true ,simplePopup,selectCount,type);
    }

    public NewScorePopupWindow(View contentView, int width, int height, boolean focusable,boolean simplePopup,int selectCount,int type) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.common_pubic_bg_half));
        leftBtn = (TextView)contentView.findViewById(R.id.leftBtn);
        rightBtn = (TextView)contentView.findViewById(R.id.rightBtn);
        ratingBar = (RatingBar)contentView.findViewById(R.id.rbScore);
        // The view with id content doubles as the score label that the rating listener rewrites.
        tvSelectCount = (TextView)contentView.findViewById(R.id.content);
        // Both buttons are handled by this popup's own onClick.
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        if (simplePopup) {
            ratingBar.setIsIndicator(true);
            ratingBar.setRating(selectCount);
            rightBtn.setVisibility(View.GONE);
            leftBtn.setText(ResourceUtils.getString(R.string.couse_score_close_lab));
            contentView.findViewById(R.id.view).setVisibility(View.GONE);
            // type 0 picks the course string and any other value the document string; the "%s"
            // placeholder is replaced by selectCount as text, e.g. 4 becomes "4".
            tvSelectCount.setText(type==0?ResourceUtils.getString(R.string.course_point).replace("%s", selectCount +""):
                    ResourceUtils.getString(R.string.doc_point).replace("%s", selectCount +""));
        }else{
            ratingBar.setIsIndicator(false);
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
            contentView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }

        // Registered after setRating, so the initial display-mode rating does not fire it and
        // count stays 0.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is truncated, so 2.5 falls into case 2; values outside 0 to 5 match no
                // case and leave label and count unchanged.
                switch ((int)rating) {
                case 0:
                    tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_zero_lab));
                    // Snaps a drag below one star back to zero, e.g. 0.5 becomes 0; the resulting
                    // callback hits case 0 again and then stops, since the rating no longer
                    // changes.
                    ratingBar.setRating(0);
                    count = 0;
                    break;
                case 1:
                    tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_one_lab));
                    count = 1;
                    break;
                case 2:
                    tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_two_lab));
                    count = 2;
                    break;
                case 3:
                    tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_three_lab));
                    count = 3;
                    break;
                case 4:
                    tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_four_lab));
                    count = 4;
                    break;
                case 5:
                    tvSelectCount.setText(ResourceUtils.getString(R.string.couse_score_five_lab));
                    count = 5;
                    break;
                }
            }
        });
    }

    public void showPopup(View parent) {
        super.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                dismiss();
                break;
            case R.id.rightBtn:
                if (count==0){
                    ToastUtils.show(context, ResourceUtils.getString(R.string.course_detail_finish_empty_score));
                }else {
                    if(changeNetWork()){
                        dismiss();
                        // scoreClick is non-null only when the first constructor was used.
                        scoreClick.clickResult(count);
                    }
                }

                break;
        }
    }

    /**
     * Returns the negation of nothing: true when PhoneUtils.isNetworkOk reports true for the
     * stored context, otherwise it shows a network toast and returns false.
     */
    public boolean changeNetWork() {
        boolean flag = true;
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            flag = false;
        }
        return flag;
    }
    public interface ScoreClick{
        void clickResult(int clickType);
    }

}
