/*
 * Bottom sheet that either lets the user pick a score from 1 to 5 or shows a past score read-only.
 * In clickable mode each score button checks the scored flag and the network, then dismisses the
 * sheet and passes its number to ScoreClick. In read-only mode the buttons only get a background,
 * and the given score's button turns orange. Cancel and a tap released above the sheet's panel
 * both dismiss it.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 提交评分界面
 *
 */
public class ScorePopupWindow extends BottomPopupWindow implements View.OnClickListener {
    private ScoreClick scoreClick;
    private Context context;
    /**
     * False unless setScored(true) is called; when true, score taps only show the already-scored
     * toast.
     */
    private boolean isScored;

    /**
     * isCanClicked picks interactive or read-only mode, and score is used only in read-only mode;
     * scoreClick is called on score taps, so it must be non-null when isCanClicked is true.
     */
    public ScorePopupWindow(Context context, String score_title, ScoreClick scoreClick,boolean isCanClicked,int score) {
        super(context, R.layout.common_popup_detail_score);
        this.scoreClick = scoreClick;
        this.context=context;

        Button title = (Button) getContentView().findViewById(R.id.score_title);
        title.setText(score_title);

        // Only this branch gives the five score buttons listeners, so in read-only mode taps on
        // them do nothing.
        if(isCanClicked){
            getContentView().findViewById(R.id.btn_score_five).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_score_four).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_score_three).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_score_two).setOnClickListener(this);
            getContentView().findViewById(R.id.btn_score_one).setOnClickListener(this);
        }else {
            getContentView().findViewById(R.id.btn_score_five).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.my_game_cell_middle_one));
            getContentView().findViewById(R.id.btn_score_four).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.my_game_cell_middle_one));
            getContentView().findViewById(R.id.btn_score_three).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.my_game_cell_middle_one));
            getContentView().findViewById(R.id.btn_score_two).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.my_game_cell_middle_one));
            getContentView().findViewById(R.id.btn_score_one).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.my_game_cell_middle_one));

            switch (score) {
                case 1:
                    ((Button)getContentView().findViewById(R.id.btn_score_one)).setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    break;
                case 2:
                    ((Button)getContentView().findViewById(R.id.btn_score_two)).setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    break;
                case 3:
                    ((Button)getContentView().findViewById(R.id.btn_score_three)).setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    break;
                case 4:
                    ((Button)getContentView().findViewById(R.id.btn_score_four)).setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    break;
                case 5:
                    ((Button)getContentView().findViewById(R.id.btn_score_five)).setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    break;
                // Any score outside 1..5, such as 0, falls back to highlighting button one.
                default:
                    ((Button)getContentView().findViewById(R.id.btn_score_one)).setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    break;
            }
        }

        // Cancel is wired in both modes.
        getContentView().findViewById(R.id.btn_score_cancel).setOnClickListener(this);

        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release point's y, in content-view coordinates, with pop_layout's
                // top, so letting go above the panel dismisses; e.g. with top 600, y 300 dismisses
                // and y 700 does not.
                int height = getContentView().findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the content view consumes all touches it gets,
                // including the down it needs to receive the later up.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every score case follows the same order: if already scored, toast and stop;
            // otherwise check the network, and only when it is up dismiss the sheet and deliver
            // the score, 5 down to 1.
            case R.id.btn_score_five:
                if(isScored){
                    ToastUtils.show(context,ResourceUtils.getString(R.string.course_detail_finish_scored));
                    break;
                }
                // With no network, changeNetWork has already shown a toast, and the sheet stays
                // open so the user can retry.
                if (changeNetWork()) {
                    dismiss();
                    scoreClick.clickResult(5);
                }
                break;
            case R.id.btn_score_four:
                if(isScored){
                    ToastUtils.show(context,ResourceUtils.getString(R.string.course_detail_finish_scored));
                    break;
                }
                if (changeNetWork()) {
                    dismiss();
                    scoreClick.clickResult(4);
                }
                break;
            case R.id.btn_score_three:
                if(isScored){
                    ToastUtils.show(context,ResourceUtils.getString(R.string.course_detail_finish_scored));
                    break;
                }
                if (changeNetWork()) {
                    dismiss();
                    scoreClick.clickResult(3);
                }
                break;
            case R.id.btn_score_two:
                if(isScored){
                    ToastUtils.show(context,ResourceUtils.getString(R.string.course_detail_finish_scored));
                    break;
                }
                if (changeNetWork()) {
                    dismiss();
                    scoreClick.clickResult(2);
                }
                break;
            case R.id.btn_score_one:
                if(isScored){
                    ToastUtils.show(context,ResourceUtils.getString(R.string.course_detail_finish_scored));
                    break;
                }
                if (changeNetWork()) {
                    dismiss();
                    scoreClick.clickResult(1);
                }
                break;
            case R.id.btn_score_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 网络检测
     * @return 网络是否可用
     */
    public boolean changeNetWork() {
        // Defaults to true and turns false, with a toast, only when PhoneUtils reports no usable
        // network.
        boolean flag = true;
        if (!PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
            flag = false;
        }
        return flag;
    }

    /**
     * Receives the picked score, 1 to 5, after the sheet has been dismissed.
     */
    public interface ScoreClick {
        void clickResult(int score);
    }

    /**
     * The flag is read at tap time, so it can be set after construction.
     */
    public void setScored(boolean isScored) {
        this.isScored = isScored;
    }
}
