/*
 * Hosts the expert topic pager: a ViewPager with one QExpertItemFragment per topic, a
 * CategoryTabStrip titled by topic names, and a drop-down arrow that opens a topic-chooser drawer
 * owned by the main activity's question fragment. topicList starts with a single selected "all"
 * entry, and QExpertController is then asked to fetch expert topic data. Getters expose the list,
 * adapter, tab strip and arrow container to outside code. Selection is kept on each QTopicBean's
 * currentSelect flag, updated both from the drawer (requestTopicList) and from the tab strip
 * (controllInteface). Pages are recorded by position in simpleMaps as they are created, so toTop
 * can scroll the page currently shown.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.base.CategoryTabStrip;
import com.pelvolix.mlds.business.question.base.QChooseTopicInteface;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.controller.expert.QExpertController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QExpertFragment extends SimpleFragment implements QChooseTopicInteface, CategoryTabStrip.OtherControllInteface {

    private List<QTopicBean> topicList; // 话题列表
    private CategoryTabStrip tabStrip; // CategoryTabStrip
    private View categoryLayout; //下拉箭头容器

    private ExpertTopicPagerAdapter etPagerAdapter; // viewPager的adapter
    private ViewPager viewPager; // viewPager

    private ImageView arrowDownView; //下拉箭头
    private MainActivity activity;

    private QExpertController controller;

    private Map<Integer, SimpleFragment> simpleMaps; //保存SimpleFragment集合
    private int currentPostion; //当前viewPager 滑动的位置

    @Override
    protected void initView() {
        viewPager = (ViewPager) baseView.findViewById(R.id.viewPager);
        tabStrip = (CategoryTabStrip) baseView.findViewById(R.id.tabStrip);
        categoryLayout = baseView.findViewById(R.id.categoryLayout);
        arrowDownView = (ImageView) baseView.findViewById(R.id.arrowDownView);
    }

    @Override
    public int getLayout() {
        return R.layout.question_fragment_qexpert_layout;
    }

    @Override
    protected void initEvent() {
        // Filled by the adapter's getItem, keyed by page position, so toTop can reach the item
        // fragment of the current page.
        simpleMaps = new HashMap<>();
        // The host must be MainActivity, since its question fragment supplies the drawer and the
        // to-top button.
        activity = (MainActivity) getActivity();
        topicList = new ArrayList<>();
        //初始化默认选择“所有问题”
        QTopicBean bean = new QTopicBean();
        bean.setMy_id("");
        bean.setCurrentSelect(true);
        bean.setName(getString(R.string.question_expert_topic_all_lab));
        topicList.add(bean);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        etPagerAdapter = new ExpertTopicPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(etPagerAdapter);
        // Passing this as OtherControllInteface makes the tab strip report page changes to
        // controllInteface.
        tabStrip.setViewPager(viewPager, this);
        // 初始化Controller
        controller = new QExpertController(this);
        // 请求网络，获取报名专家分类数据
        controller.requestExpertTopic();
        // 点击箭头打开话题选择抽屉
        arrowDownView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer receives this fragment as its callback together with the same
                // topicList instance, so a tap there calls requestTopicList with one of these
                // exact bean objects.
                activity.getQuestionFragment().getqTopicChooseView().setDatas(QExpertFragment.this, topicList);
                activity.getQuestionFragment().getDrawerBaseLayout().openDrawer(activity.getQuestionFragment().getqTopicChooseView());
            }
        });
        //滑动到置顶按钮隐藏
        activity.getQuestionFragment().getToTopView().setVisibility(View.GONE);
        //当前滚动位置初始化为0
        currentPostion = 0;
    }

    // 话题被点击
    @Override
    public void requestTopicList(QTopicBean bean) {
        // Matching uses identity (==), not equals, so the bean must be the same object held in
        // topicList; the third bean gives currentIndex 2, while a bean not in the list leaves
        // every flag false and sends the pager to page 0.
        int index = 0;
        int currentIndex = 0;
        for (QTopicBean b : topicList) {
            if (b == bean) {
                currentIndex = index;
                b.setCurrentSelect(true);
            } else {
                b.setCurrentSelect(false);
            }
            index++;
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }
        //关闭布局
        activity.getQuestionFragment().getDrawerBaseLayout().closeDrawer(activity.getQuestionFragment().getqTopicChooseView());
    }

    //状态改变的监听
    @Override
    public void controllInteface(int position) {
        // Mirrors the selection by position; a position past the end of the list clears every flag
        // but is still recorded as currentPostion.
        int index = 0;
        for (QTopicBean b : topicList) {
            if (index == position) {
                b.setCurrentSelect(true);
            } else {
                b.setCurrentSelect(false);
            }
            index++;
        }
        currentPostion = position;
    }

    //滑动置顶
    public void toTop() {
        // If no page has been created at currentPostion, the map returns null and calling toTop
        // throws; that exception, like a failed cast, is caught and only printed, so nothing
        // scrolls.
        try {
            ((QExpertItemFragment) simpleMaps.get(currentPostion)).toTop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The adapter reads topicList live for its count and titles, so any change to the list needs
     * notifyDataSetChanged before the pager reflects it.
     */
    public class ExpertTopicPagerAdapter extends FragmentPagerAdapter {

        public ExpertTopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return topicList.get(position).getName();
        }

        @Override
        public int getCount() {
            return topicList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each new page receives its topic bean before it is attached, because the item
            // fragment's initEvent reads the topic id from it.
            QExpertItemFragment f = new QExpertItemFragment();
            f.setData(topicList.get(position));
            // A later page created for the same position replaces the earlier map entry.
            simpleMaps.put(position, f);
            return f;
        }

    }


    public List<QTopicBean> getTopicList() {
        return topicList;
    }

    public View getCategoryLayout() {
        return categoryLayout;
    }

    public ExpertTopicPagerAdapter getEtPagerAdapter() {
        return etPagerAdapter;
    }

    public CategoryTabStrip getTabStrip() {
        return tabStrip;
    }
}
