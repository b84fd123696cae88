/*
 * Binds HomeLecturerBean items into the two-column home layout. The head photo goes in with a
 * placeholder chosen by sex, then the name and organization are set before the base class binding
 * runs. The cell size comes from the two-column lecturer values in ViewAdapterConstant.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseTwoAdapter;
import com.pelvolix.mlds.business.home.base.ViewAdapterConstant;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;

import java.util.List;

public class LecturerTwoAdapter extends HomeBaseTwoAdapter {

    public LecturerTwoAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.main_model_lecturer_two_item;
    }

    @Override
    public void initEvent(Object object) {
        HomeLecturerBean homeLecturerBean = (HomeLecturerBean) object;

        // The placeholder is passed as the default image for the head photo. "1" selects the man
        // image, "2" selects the woman image, and any other non-null value selects the neutral
        // teacher image.
        if (homeLecturerBean.getSex().equals("1")) {//男
            ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_teacher_man, homeLecturerBean.getHead_photo());
        } else if (homeLecturerBean.getSex().equals("2")) {//女
            ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_teacher_woman, homeLecturerBean.getHead_photo());
        } else {//其他
            ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_teacher, homeLecturerBean.getHead_photo());
        }
        TextView(R.id.more_survey_titleTxt).setText(homeLecturerBean.getName());
        TextView(R.id.departmentTxt).setText(homeLecturerBean.getOrg_name());
        super.initEvent(object);
    }

    @Override
    protected int setHoriWidth() {
        return ViewAdapterConstant.getTwoLecWidth(context);
    }

    @Override
    protected int setHoriHeight() {
        return ViewAdapterConstant.getTwoLecHeight(context);
    }
}
