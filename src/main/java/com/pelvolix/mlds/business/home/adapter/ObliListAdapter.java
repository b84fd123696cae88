/*
 * Binds HomeObliBean items into the home list layout. The type string chooses both the cover
 * placeholder and the level of the status_type_logo image. The cover, name and description are
 * then filled in before the base class binding finishes the row.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseListAdapter;
import com.pelvolix.mlds.business.home.bean.HomeObliBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

public class ObliListAdapter extends HomeBaseListAdapter {

    public ObliListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.main_model_obli_list_item;
    }

    @Override
    public void initEvent(Object object) {
        HomeObliBean homeObliBean = (HomeObliBean) object;

        // Course is the starting value, so an unrecognised type shows the course placeholder and
        // leaves the status logo level as it was.
        int type_img = R.drawable.default_course;
        // Each branch compares the whole string with case-sensitive equals. The type-to-level
        // pairs are course 5, train 1, path 6, survey 2, exam 4 and gensee 3, the same pairs the
        // horizontal and two-column obligation adapters use.
        if (homeObliBean.getType().equals("course")) {//课程
            type_img = R.drawable.default_course;
            ResourceUtils.getString(R.string.home_status_logo_course);
            // The level decides which state of the status logo's drawable is shown. Every type
            // writes its own value, so the pairs here must match the other two obligation adapters
            // to keep the badges consistent.
            ImageView(R.id.status_type_logo).setImageLevel(5);
        } else if (homeObliBean.getType().equals("train")) {//培训班
            type_img = R.drawable.default_class;
            ResourceUtils.getString(R.string.home_status_logo_train);
            ImageView(R.id.status_type_logo).setImageLevel(1);
        } else if (homeObliBean.getType().equals("path")) {//培训路径
            type_img = R.drawable.default_route;
            ResourceUtils.getString(R.string.home_status_logo_path);
            ImageView(R.id.status_type_logo).setImageLevel(6);
        } else if (homeObliBean.getType().equals("survey")) {//调查问卷
            type_img = R.drawable.default_survey;
            ResourceUtils.getString(R.string.home_status_logo_survey);
            ImageView(R.id.status_type_logo).setImageLevel(2);
        } else if (homeObliBean.getType().equals("exam")) {//考试
            type_img = R.drawable.default_exam;
            ResourceUtils.getString(R.string.home_status_logo_exam);
            ImageView(R.id.status_type_logo).setImageLevel(4);
        } else if (homeObliBean.getType().equals("gensee")) {//直播
            type_img = R.drawable.default_live;
            ResourceUtils.getString(R.string.home_status_logo_gensee);
            ImageView(R.id.status_type_logo).setImageLevel(3);
        }

        // The placeholder from the chain above is the default image for the cover.
        ImageLoadDefault(R.id.more_survey_logo_Img, type_img, homeObliBean.getCover());
        TextView(R.id.more_survey_titleTxt).setText(homeObliBean.getName());
        // The description is the extra text this list row shows compared with the horizontal and
        // two-column obligation cells.
        TextView(R.id.contentTxt).setText(homeObliBean.getDescription());
        super.initEvent(object);
    }

}
