/*
 * Binds each QuestionnaireBean in the list to one row of the questionnaire layout. A row shows a
 * title with an assessment-kind suffix, a start time, an end time when one exists and a finished
 * marker. getView reuses row views through a ViewHolder kept in the view tag. displayData then
 * reads the bean at the position and refills the holder's views on every call.
 */
package com.pelvolix.mlds.business.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

public class AssessAdapter extends ListAdapter {


    public AssessAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View suveysAdapter, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A null convertView means there is no row to recycle, so the view comes from the base
        // adapter. Its child views are looked up once and the holder is stored in the tag, so
        // later reuses skip findViewById.
        if (suveysAdapter == null) {
            viewHolder = new ViewHolder();
            suveysAdapter = super.getView(position, suveysAdapter, parent);
            initView(suveysAdapter, viewHolder);
            suveysAdapter.setTag(viewHolder);
        } else {
            viewHolder = (AssessAdapter.ViewHolder) suveysAdapter.getTag();
        }

        displayData(position, viewHolder);
        return suveysAdapter;

    }

    private void displayData(int position, ViewHolder viewHolder) {

        // Type "0" appends the organizational assessment label and "1" the course assessment
        // label; any other type shows the name alone. For example, a bean with type "1" shows its
        // name followed by the course assessment text.
        if (getBean(position).getType().equals("0")) {
            viewHolder.title.setText(getBean(position).getName() + ResourceUtils.getString(R.string.train_organizational_assessment));
        } else if (getBean(position).getType().equals("1")) {
            viewHolder.title.setText(getBean(position).getName() + ResourceUtils.getString(R.string.train_course_assessment));
        } else {
            viewHolder.title.setText(getBean(position).getName());
        }

        viewHolder.startTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_start_time)
                + getBean(position).getBegin_time());
        // The end time view is hidden when the value is empty and made visible again otherwise,
        // because a recycled row may still be hidden from an earlier item.
        if (StringUtils.isEmpty(getBean(position).getEnd_time())) {
            viewHolder.endTime.setVisibility(View.GONE);
        } else {
            viewHolder.endTime.setVisibility(View.VISIBLE);
            viewHolder.endTime.setText(ResourceUtils.getString(R.string.trian_questionnaire_end_time)
                    + getBean(position).getEnd_time());
        }
        // Calling equals on the literal keeps a null is_done from throwing. Only "0" hides the
        // marker, so null or any other value shows it.
        viewHolder.suveys_over.setVisibility("0".equals(getBean(position).getIs_done()) ? View.GONE : View.VISIBLE);
    }


    private void initView(View suveysAdapter, ViewHolder viewHolder) {
        viewHolder.startTime = (TextView) suveysAdapter.findViewById(R.id.train_suveys_start_time);
        viewHolder.endTime = (TextView) suveysAdapter.findViewById(R.id.train_suveys_end_time);
        viewHolder.title = (TextView) suveysAdapter.findViewById(R.id.train_suveys_title);
        viewHolder.suveys_over = (ImageView) suveysAdapter.findViewById(R.id.suveys_over);
    }


    static class ViewHolder {
        public TextView startTime;
        public TextView endTime;
        public TextView title;
        public ImageView suveys_over;
    }

    /**
     * 本类的数据记录实体对象
     */
    public QuestionnaireBean getBean(int position) {
        // Every list element must be a QuestionnaireBean, or this cast throws ClassCastException.
        return (QuestionnaireBean) list.get(position);
    }

    /**
     * Supplies the row layout to the base adapter; ExamAdapter and SurveyAdapter use the same
     * layout.
     */
    @Override
    public View inflate() {
        return InflaterUtils.inflater(context, R.layout.train_questionnaire_research_list_item);
    }

}
