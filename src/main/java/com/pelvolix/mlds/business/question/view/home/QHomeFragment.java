/*
 * Builds the top-level question home pager from the home tab, class and tag arrays, selects the
 * first tab, and passes toTop down to its pages.
 */
package com.pelvolix.mlds.business.question.view.home;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

public class QHomeFragment extends SimpleFragment implements TabsPagerCallBack {
    private SimpleFragmentPagerAdapter tabAdapter;

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qhome_layout;
    }

    @Override
    protected void initEvent() {
        tabAdapter = new SimpleFragmentPagerAdapter(
                getChildFragmentManager(),
                new SimpleTabBean(preStr(R.string.question_model_package_path), R.array.question_model_home_tab,
                        R.array.question_model_home_class, R.array.question_model_home_tag));

        BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
        // The listener gets the adapter's own fragment instances, so page changes reach the live
        // pages.
        tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));
        tabsPager.setCurrentItem(0);
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    /**
     * The casts depend on the class array order: index 0 must be a QHomeAttentionFragment and
     * index 1 a QHomeAllQuestionFragment, or a ClassCastException is thrown. Both pages scroll to
     * the top, not just the visible one, and the all-question page in turn moves only its first
     * tab.
     */
    public void toTop() {
        ((QHomeAttentionFragment) (tabAdapter.getFragments()[0])).toTop();
        ((QHomeAllQuestionFragment) (tabAdapter.getFragments()[1])).toTop();
    }
}
