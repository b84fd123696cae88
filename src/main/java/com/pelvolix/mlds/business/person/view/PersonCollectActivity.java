/*
 * Shows the user's collections as tabs. SimpleFragmentPagerAdapter builds them from three string
 * arrays for titles, fragment classes and tags, resolved against this activity's package.
 * BaseTabsPager takes this activity as its TabsPagerCallBack, and setAdapter hands it the adapter.
 * The static isRefsh flag, checked on resume, makes the document and course tabs reload their
 * lists.
 */
package com.pelvolix.mlds.business.person.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;

public class PersonCollectActivity extends SimpleActivity implements TabsPagerCallBack {

    private ImageView back_btn;
    private TextView title_textview;
    /**
     * Process-wide boxed flag: initView sets it to false and onResume unboxes it, so it must be
     * non-null by then; it is cleared again after each refresh.
     */
    public static Boolean isRefsh;
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    public int getLayout() {
        return R.layout.main_activity_person_collection;
    }

    @Override
    protected void initView() {
        isRefsh=false;
        back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
        title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
    }

    @Override
    protected void initEvent() {
        title_textview.setText(preStr(R.string.person_centrality_collect));
        // The adapter is assigned before the pager is built with this activity as its callback,
        // because setAdapter returns this field.
        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                new SimpleTabBean(getClass().getPackage().getName(), R.array.my_collection_tabs,  R.array.my_collection_class,R.array.my_collection_tag));
        BaseTabsPager pager = new BaseTabsPager(baseView, PersonCollectActivity.this);
        // Page changes are reported to CarchPagerListener, which is given the adapter's fragment
        // array.
        pager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(mContext);
                break;
            default:
                break;

        }

    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, then every tab is checked; only PersonDocFragment and
        // PersonCourseFragment have reshListView, and other fragment types are skipped.
        if(isRefsh){
            isRefsh=false;
            SimpleFragment[]  fragments = tabAdapter.getFragments();
            for (SimpleFragment fragment : fragments) {
                if(fragment instanceof PersonDocFragment){
                    ((PersonDocFragment) fragment).reshListView();
                } else if(fragment instanceof PersonCourseFragment) {
                    ((PersonCourseFragment) fragment).reshListView();

                }
            }
        }
    }


}
