/*
 * Binds HomeTrainBean items into the horizontal home strip: the image path is loaded with the
 * class placeholder as its default, the name is set, and the base class binding finishes the cell.
 */
package com.pelvolix.mlds.business.home.adapter;

import android.content.Context;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.base.HomeBaseHoriAdapter;
import com.pelvolix.mlds.business.home.bean.HomeTrainBean;

import java.util.List;

public class TrainHoriAdapter extends HomeBaseHoriAdapter {

    public TrainHoriAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.main_model_train_hori_item;
    }

    @Override
    public void initEvent(Object object) {
        HomeTrainBean homeTrainBean = (HomeTrainBean) object;

        // Training items always use default_class as the default image, the same placeholder the
        // obligation adapters use for the "train" type.
        ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_class, homeTrainBean.getImage_path());
        TextView(R.id.more_survey_titleTxt).setText(homeTrainBean.getName());
        super.initEvent(object);

    }
}
