/*
 * Fills the questionnaire row layout shared with the survey list for exam entries. Each row shows
 * a title, start time, optional end time, pass score, test time and a finished marker, and the
 * pass-score section is always switched on. getView recycles rows through a ViewHolder stored in
 * the view tag. displayData reads the QuestionnaireBean at the position and sets each view on
 * every call, so recycled rows carry nothing over.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class ExamAdapter extends ListAdapter {


    public ExamAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View suveysAdapter, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Without a recycled view, a new one is obtained from the base adapter, all seven child
        // views are found once, and the holder is cached in the tag.
        if (suveysAdapter == null) {
            viewHolder = new ViewHolder();
            suveysAdapter = super.getView(position, suveysAdapter, parent);
            initView(suveysAdapter, viewHolder);
            suveysAdapter.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) suveysAdapter.getTag();
        }

        displayData(position, viewHolder);
        return suveysAdapter;

    }

    private void displayData(int position, ViewHolder viewHolder) {
        viewHolder.title.setText(getBean(position).getName());

        viewHolder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)
                + getBean(position).getBegin_time());


        // The end time view is hidden when the value is empty and explicitly made visible
        // otherwise, because a recycled row may still be hidden from an earlier item.
        if (StringUtils.isEmpty(getBean(position).getEnd_time())) {
            viewHolder.endTime.setVisibility(View.GONE);
        } else {
            viewHolder.endTime.setVisibility(View.VISIBLE);
            viewHolder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time)
                    + getBean(position).getEnd_time());
        }

        //及格分
        viewHolder.exam_own_layout.setVisibility(View.VISIBLE);
        // The pass score is cut at its last dot before display, so "60.00" becomes "60", while
        // "75" stays "75" because lastIndexOf returns -1. The score must be non-null here.
        String passScore = getBean(position).getPass_score();
        int dotIndex = passScore.lastIndexOf(".");
        viewHolder.tv_pass_score.setText(StringUtils.displayNum((dotIndex >= 0 ? passScore.substring(0, dotIndex) : passScore) + ""));
        // Appending an empty string turns the value into text, so setText receives a string
        // whatever type the getter returns.
        viewHolder.test_time.setText(getBean(position).getTest_time() + "");


        // Only an is_done of "0" hides the marker; null or any other value shows it, and the
        // literal-first equals never throws.
        viewHolder.suveys_over.setVisibility("0".equals(getBean(position).getIs_done()) ? View.GONE : View.VISIBLE);
    }


    private void initView(View suveysAdapter, ViewHolder viewHolder) {
        viewHolder.startTime = (TextView) suveysAdapter.findViewById(R.id.train_suveys_start_time);
        viewHolder.endTime = (TextView) suveysAdapter.findViewById(R.id.train_suveys_end_time);
        viewHolder.title = (TextView) suveysAdapter.findViewById(R.id.train_suveys_title);
        viewHolder.suveys_over = (ImageView) suveysAdapter.findViewById(R.id.suveys_over);
        // These three views exist only in this holder; the other adapters sharing the layout never
        // set them.
        viewHolder.exam_own_layout = (LinearLayout) suveysAdapter.findViewById(R.id.exam_own_layout);
        viewHolder.tv_pass_score = (TextView) suveysAdapter.findViewById(R.id.tv_pass_score);
        viewHolder.test_time = (TextView) suveysAdapter.findViewById(R.id.test_time);
    }


    static class ViewHolder {
        public TextView startTime;
        public TextView endTime;
        public TextView title;
        public ImageView suveys_over;
        public LinearLayout exam_own_layout;
        public TextView tv_pass_score;
        public TextView test_time;
    }

    /**
     * 本类的数据记录实体对象
     */
    public QuestionnaireBean getBean(int position) {
        // Every list element must be a QuestionnaireBean, or this cast throws ClassCastException.
        return (QuestionnaireBean) list.get(position);
    }


    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.train_questionnaire_research_list_item);
    }

}
