/*
 * Hosts a tabbed pager of followed items. The tab titles, fragment classes and tags come from
 * string-array resources under one package path. The caller picks the starting tab with the "tag"
 * int extra, which defaults to ATTENT_CONTENT_TAG.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.CarchPagerListener;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;

public class QMoreAttentionActivity extends SimpleActivity implements TabsPagerCallBack {

    private SimpleFragmentPagerAdapter tabAdapter;

    /**
     * Values of the "tag" extra; 1, 2 and 3 select pager pages 0, 1 and 2.
     */
    public static final int ATTENT_CONTENT_TAG = 1;
    public static final int ATTENT_TOPIC_TAG = 2;
    public static final int ATTENT_EXPERT_TAG = 3;

    @Override
    protected void initEvent() {
        int tag = getIntent().getIntExtra("tag", ATTENT_CONTENT_TAG);

        findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(mContext);
            }
        });

        ((TextView) findViewById(R.id.common_activity_title_textview))
                .setText(preStr(R.string.question_activity_more_attention_title));

        // tabAdapter is assigned before BaseTabsPager is created with this activity as its
        // TabsPagerCallBack, whose setAdapter returns it.
        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                new SimpleTabBean(preStr(R.string.question_model_more_package_path),
                        R.array.question_model_more_attention_tab,
                        R.array.question_model_more_attention_class,
                        R.array.question_model_more_attention_tag));

        BaseTabsPager tabsPager = new BaseTabsPager(baseView, this);
        tabsPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()));

        // For example, ATTENT_TOPIC_TAG (2) opens the second tab at index 1. A tag outside 1 to 3
        // makes no setCurrentItem call, leaving the pager on whatever page it starts with.
        if (tag == ATTENT_CONTENT_TAG) {
            tabsPager.setCurrentItem(0);
        } else if (tag == ATTENT_TOPIC_TAG) {
            tabsPager.setCurrentItem(1);
        } else if (tag == ATTENT_EXPERT_TAG) {
            tabsPager.setCurrentItem(2);
        }
    }

    @Override
    public SimpleControllerImpl getController() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.question_activity_qmore_attention_layout;
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }
}
