/*
 * Hosts a tabbed pager of document list fragments, whose titles, classes and tags come from
 * resource arrays, together with a directory chooser layout driven by DocDirController. initEvent
 * builds the tab bean, the adapter and the pager in that order and opens the tab held in the
 * static tabPos. It also passes every page selection to the controller before the pager listener's
 * own handling runs. Choosing a directory rewrites the first tab's title in place, returns to the
 * last tab, closes the chooser and asks each DocBFragment to reload. Tapping the chooser layout
 * itself also returns to the last tab and closes the chooser with animation.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.controller.DocDirController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.dirlayout.DirLayout;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;

/**
 * @descption 文档列表
 */
public class AllDocFragment extends SimpleFragment implements View.OnClickListener, TabsPagerCallBack {

    /**
     * Public and static, so any value written here before initEvent runs picks the tab that opens
     * first; it starts at index 1.
     */
    public static int tabPos = 1;
    private DocDirController dirController;

    private DirLayout dirLayout;

    private BaseTabsPagerDir tabPager;
    private SimpleFragmentPagerAdapter tabAdapter;

    private SimpleTabBean tabBean;

    @Override
    public int getLayout() {
        return R.layout.common_fragment_content_dir;
    }

    @Override
    protected void initView() {
        dirLayout = (DirLayout) baseView.findViewById(R.id.dirLayout);
    }

    @Override
    protected void initEvent() {
        dirController = new DocDirController(this);

        // Kept in a field because reshCourseList later edits the first entry of its titles.
        tabBean = new SimpleTabBean(preStr(R.string.doc_fragment_class_packname), R.array.doc_all_doc_tabs, R.array.doc_all_fragment_class, R.array.doc_all_fragment_tag);
        // The child fragment manager nests the tab fragments inside this fragment's lifecycle.
        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);

        // The pager receives this object as its TabsPagerCallBack, and setAdapter returns
        // tabAdapter, which is null until the line above has run.
        tabPager = new BaseTabsPagerDir(baseView, this);
        tabPager.setCurrentItem(tabPos);
        // Starting on tab 2 works only once: tabPos falls back to 1, so the next instance opens
        // tab 1, while any other value is left as it is.
        if(tabPos == 2){
            tabPos = 1;
        }

        tabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()) {

            @Override
            public void onPageSelected(int position) {
                // The controller sees the new position before the base listener handles the same
                // selection.
                dirController.onPageSelected(position);

                super.onPageSelected(position);
            }
        });

        dirLayout.setOnClickListener(this);
    }

    /**
     * 展开选择栏
     */
    public void loadDirLayout() {
        dirLayout.loadDir(dirController);
    }

    /**
     * 收起选择栏
     *
     * @param hasAnim 是否有动画
     */
    public void closeDirLayout(boolean hasAnim) {
        dirLayout.closeDir(dirController, hasAnim);
    }

    /**
     * 选择目录
     */
    public void reshCourseList(String tabTitle) {
        // The whole first title, from index 0 to its length, is overwritten in place with tabTitle
        // rather than replaced by a new object.
        tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(), tabTitle);
        reBackLastPosition();
        closeDirLayout(false);

        SimpleFragment[] fragments = tabAdapter.getFragments();
        // Only DocBFragment instances reload their lists; other tab fragments are left untouched.
        for (SimpleFragment fragment : fragments) {
            if (fragment instanceof DocBFragment)
                ((DocBFragment) fragment).reshListView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dirLayout:
                reBackLastPosition();
                closeDirLayout(true);
                break;
        }
    }

    /**
     * Restores the style of the previously selected tab and moves the pager back to it, both after
     * a directory is chosen and after the chooser is tapped shut.
     */
    public void reBackLastPosition() {
        tabPager.setLastTabStyples();
        tabPager.setCurrentItem(tabPager.getLastPositon());
    }

    @Override
    public SimpleFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }
}
