/*
 * Hosts the exam tabs in a SimpleRadioGroup and selects the tab named by fragmentPosition. Tab
 * index 2 hides the tab strip and shows a fixed "my exam" title; any other index titles the screen
 * with titleShowName, or with the generic exam title when that is empty.
 */
package com.pelvolix.mlds.business.exam.view;

import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class ExamActivity extends SimpleActivity {

    private SimpleRadioGroup mRadioGroup;

    /**
     * Static, so it is shared by all instances and keeps whatever value was last assigned, since
     * nothing here resets it; set it before launching this activity.
     */
    public static int fragmentPosition = 0;

    @Override
    public int getLayout() {
        return R.layout.exam_fragment_mian;
    }

    @Override
    public SimpleControllerImpl getController() {
        // No controller is needed, since the radio group drives the whole screen.
        return null;
    }

    @Override
    protected void initView() {
        mRadioGroup = (SimpleRadioGroup) this.findViewById(R.id.rgExam);

    }

    @Override
    protected void initEvent() {
        // The tab fragments are set up before setCurrentItem so that the selected position exists.
        mRadioGroup.setFragment();

        mRadioGroup.setCurrentItem(fragmentPosition);
        // Index 2 is a standalone view: hiding the radio group stops the user from switching away
        // from it.
        if (fragmentPosition == 2) {
            mRadioGroup.setVisibility(View.GONE);
            TitleView title = (TitleView) findViewById(R.id.title_bar_layout);
            title.setTitleAndBackEvent(ResourceUtils.getString(R.string.exam_tab_my_exam));
        } else {
            if (!StringUtils.isEmpty(titleShowName)) {
                TitleView title = (TitleView) findViewById(R.id.title_bar_layout);
                title.setTitleAndBackEvent(titleShowName);
            } else {
                TitleView title = (TitleView) findViewById(R.id.title_bar_layout);
                title.setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_exam));
            }
        }
    }

}
