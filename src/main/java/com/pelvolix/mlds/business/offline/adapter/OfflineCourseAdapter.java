/*
 * Binds offline course beans into rows that show a cover, title, description, progress and a
 * delete checkbox, and records which courses are marked for deletion in each bean's selectDelete
 * flag. openDelete switches the delete mode that decides checkbox visibility, setCheckBox toggles
 * one row's checkbox, and setAllCheckBox marks or clears every bean in the list.
 */
package com.pelvolix.mlds.business.offline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OfflineCourseAdapter extends SimpleListAdapter {
    /**
     * initEvent reads this for each row it binds, and openDelete applies it to the checkboxes held
     * in allCheckBoxs.
     */
    private boolean isOpenDelete = false;
    private List<CheckBox> allCheckBoxs = new ArrayList<>();

    public OfflineCourseAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.offline_course_listview_item;
    }

    @Override
    public void initEvent(Object obj) {
        final OfflineCourseInfoBean courseInfoBean = (OfflineCourseInfoBean) obj;
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_course, courseInfoBean.getCover_url());
        TitleTest(courseInfoBean.getName());
        ContentTest(courseInfoBean.getDescription());
        View(R.id.obligView).setVisibility(View.GONE);
        // Progress is shown both as text, with 40 becoming "40%", and on the progress bar.
        TextView(R.id.myCourse_jindu).setText(courseInfoBean.getProgress() + "%");
        TextView(R.id.myCourse_froms).setVisibility(View.INVISIBLE);
        ProgressBar(R.id.progressCourse).setProgress(courseInfoBean.getProgress());
        CheckBox check_Delete = CheckBox(R.id.delete);
        if (isOpenDelete) {
            check_Delete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does not
            // shift when delete mode changes.
            check_Delete.setVisibility(View.INVISIBLE);
        }
        // The listener is set before setChecked. Restoring the bean's state below therefore fires
        // this bean's listener, not one left from an earlier binding of the same view, and writes
        // the same value back.
        check_Delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                courseInfoBean.setSelectDelete(isChecked);
            }
        });
        check_Delete.setChecked(courseInfoBean.isSelectDelete());

    }

    public void setCheckBox(View v) {
        CheckBox checkdelete = (CheckBox) v.findViewById(R.id.delete);
        // The toggle goes through setChecked, so the listener set in initEvent updates the bean's
        // selectDelete flag.
        if (checkdelete.isChecked()) {//原来是选中状态
            checkdelete.setChecked(false);
        } else {
            checkdelete.setChecked(true);
        }
    }

    public void openDelete(boolean releation) {
        isOpenDelete = releation;
        // Every held box is unchecked on each mode change, and each box's listener clears its own
        // bean's flag as well.
        for (CheckBox cb : allCheckBoxs) {
            cb.setChecked(false);
            if (isOpenDelete) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean setAllCheckBox(boolean isCheck) {
        for (CheckBox cb : allCheckBoxs) {
            cb.setChecked(isCheck);
        }
        // Beans are also set directly, which covers beans that have no checkbox in allCheckBoxs.
        // The argument is returned unchanged.
        for (Object data : list) {
            OfflineCourseInfoBean courseInfoBean = (OfflineCourseInfoBean) data;
            courseInfoBean.setSelectDelete(isCheck);
        }
        return isCheck;
    }


}
