/*
 * Answer-card panel for an exam: it lists the questions, grouped by type, as grids of numbered
 * cells, marks answered ones, and jumps to a question when its cell is tapped. showView must be
 * called with the owning ExamView before showing or hiding, because both use that field. Each
 * group gets its own adapter kept in a list, so showExamAnswerView can refresh the answered state
 * before sliding the panel up. Hiding slides it down and sets it GONE when the animation ends;
 * both directions update the ExamView open flag and the answer button's selected state.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡
 */
public class ExamAnswerView extends RelativeLayout implements View.OnClickListener {
    protected LayoutInflater inflater;
    private Context mContext;
    private LinearLayout addCarView;//添加卡view
    private ExamView examView;
    private View answerCloseBtn;
    /**
     * One adapter per group, in the order showView received the groups.
     */
    private List<ExamItemGridAdapter> adapters;//每个类型选择题适配器

    public ExamAnswerView(Context context) {
        this(context, null);
    }

    public ExamAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so the findViewById lookups below resolve inside
        // it.
        inflater.inflate(R.layout.common_exam_pager_answer_view, this, true);
        addCarView = (LinearLayout) this.findViewById(R.id.addCarView);
        answerCloseBtn = this.findViewById(R.id.answerCloseBtn);
        answerCloseBtn.setOnClickListener(this);
        adapters = new ArrayList<ExamItemGridAdapter>();
    }

    /**
     * 答题卡显示
     *
     * @param examView
     * @param examCarBeans
     */
    public void showView(ExamView examView, List<ExamCarBean> examCarBeans) {
        // Groups are appended to addCarView without clearing it, so a second call adds the groups
        // again.
        this.examView = examView;
        for (ExamCarBean examCarBean : examCarBeans) {
            // Inflated against this for layout params but not attached; it is added to addCarView
            // at the end of the loop.
            View view = inflater.inflate(R.layout.common_exam_pager_answer_car_item, this, false);
            TextView txtIndex = (TextView) view.findViewById(R.id.txtIndex);
            GridView itemGridView = (GridView) view.findViewById(R.id.itemGridview);
            txtIndex.setText(examCarBean.getTypeName());
            final List<ExamQuestionBean> examPagerBeans = examCarBean.getExamBeans();
            ExamItemGridAdapter adapter = new ExamItemGridAdapter(mContext, examPagerBeans);
            itemGridView.setAdapter(adapter);
            adapters.add(adapter);
            itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position indexes the group's own list; the pager is moved by that question's
                    // my_id, not by position or the shown index.
                    ExamAnswerView.this.examView.getExamViewPager().setCurrentExamPager(examPagerBeans.get(position).getMy_id());
                    hideExamAnswerView();
                }
            });
            addCarView.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answerCloseBtn:
                hideExamAnswerView();
                break;
        }
    }

    /**
     * Applies the visibility to every child first, then to the panel itself.
     */
    @Override
    public void setVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * 显示答题卡
     */
    public void showExamAnswerView() {
        examView.setOpenExamAnswerView(true);
        examView.getExamTopView().getAnswerBtn().setSelected(true);
        // Hides the soft keyboard before the card slides in.
        InputMethodManagerUtils.hideSoftInput(mContext, ExamAnswerView.this);

        // Redraws every grid so answers given since the last opening show as answered.
        for (ExamItemGridAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }

        // The Y offset moves from getPivotY()+getHeight() to getPivotY(), one view height of
        // upward travel; with the default centre pivot and height 800 that is 1200 to 400. X stays
        // fixed at getPivotX().
        Animation animation = new TranslateAnimation(getPivotX(),
                getPivotX(), getPivotY() + getHeight(), getPivotY());
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(false);
        // Made visible before the animation starts so the slide is drawn.
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }

    /**
     * 隐藏答题卡
     */
    public void hideExamAnswerView() {
        examView.setOpenExamAnswerView(false);
        examView.getExamTopView().getAnswerBtn().setSelected(false);
        // Reverse travel: the Y offset grows by one view height, moving the panel down.
        Animation animation = new TranslateAnimation(getPivotX(),
                getPivotX(), getPivotY(), getPivotY() + getHeight());
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is applied only after the slide finishes, so the panel stays drawn while it
                // moves.
                setVisibility(View.GONE);
            }
        });
        startAnimation(animation);
    }

    /**
     * 答题卡选题适配器
     */
    class ExamItemGridAdapter extends SimpleBaseAdapter {

        /**
         * Wraps one group's question list, the same list the tap listener indexes.
         */
        public ExamItemGridAdapter(Context context, List<ExamQuestionBean> list) {
            super(context, list);
        }

        @Override
        public int getLayout() {
            return R.layout.common_exam_pager_answer_car_choose_item;
        }

        @Override
        public void initEvent(Object obj) {
            TextView txtItem = TextView(R.id.txtItem);
            ExamQuestionBean examPagerBean = (ExamQuestionBean) obj;
            // The cell shows the question's index, while a tap navigates by its my_id.
            txtItem.setText(String.valueOf(examPagerBean.getIndex()));
            // Answered questions get the orange outline and text colour; unanswered ones get the
            // default cell background and brief_color text.
            if (examPagerBean.isAnswered()) {
                txtItem.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_btn_orang_line_pre));
                txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
            } else {
                txtItem.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_exam_pager_answer_car_item));
                txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
            }
        }

    }

}
