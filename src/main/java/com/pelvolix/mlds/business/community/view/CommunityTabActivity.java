/*
 * Hosts a two-tab screen where a RadioGroup switches the same content container between the list
 * of all communities and the user's own communities. onCreate inflates the layout and calls
 * initUi. initUi builds the fragment manager and wires the radio listener, which creates each tab
 * fragment on its first selection and reuses it afterwards. It then selects the starting tab from
 * the static fragmentPosition and sets the title bar text.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 校友圈界面
 *
 */
public class CommunityTabActivity extends BaseActivity {

    private View baseView;

    private RadioGroupFragmentManager manager;

    // 所有校友圈
    private Fragment allCommunityFragment;
    // 我的校友圈
    private Fragment myCommunityFragment;

    /**
     * Index of the RadioGroup child selected at start. Because it is static, one value is shared
     * by every instance of this activity and lasts as long as the process.
     */
    public static int fragmentPosition = 0;
    private RadioGroup mRgHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseView = InflaterUtils.inflater(this,
                R.layout.community_fragment_mian);
        setContentView(baseView);

        initUi();
    }

    /**
     * The manager is created before the listener is registered and before performClick fires it,
     * because the listener hands fragments to the manager.
     */
    private void initUi() {
        manager = new RadioGroupFragmentManager(getSupportFragmentManager(),
                R.id.comunity_tab_content);

        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        if (allCommunityFragment == null) {//所有校友圈
                            allCommunityFragment = new AllCommunityFragment();
                        }
                        manager.switchFragments(allCommunityFragment);
                        break;
                    case R.id.rb2:
                        if (myCommunityFragment == null) {
                            myCommunityFragment = new MyCommunityFragment();
                        }
                        manager.switchFragments(myCommunityFragment);
                        break;
                }
            }
        });
        // Simulating a tap on the child at fragmentPosition checks that button, so the listener
        // runs and shows the matching tab without any extra setup call.
        mRgHost.getChildAt(fragmentPosition).performClick();

        TitleView mTitle = (TitleView) findViewById(R.id.title_bar_layout);
        mTitle.setTitleAndBackEvent(ResourceUtils
                .getString(R.string.main_menu_community));
    }
}
