/*
 * A header view for the discussion detail screen with two tabs. It labels them with the reply and
 * praise counts from the static detailBean on QDiscussDetailActivity. When the tab changes, it
 * recolours the two underlines and points the activity's shared pull-to-refresh view at the
 * selected tab's listener. The constructor casts its Context to QDiscussDetailActivity, so the
 * view can only be inflated inside that activity. detailBean must already hold its counts when the
 * view is built, and refreshView re-reads them later.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.common.base.model.skin.view.SkinView;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioButton;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class QDiscussReplayView extends RelativeLayout {

	private QDiscussDetailActivity activity;
	private SimpleRadioButton discussTabTxt;
	private SimpleRadioButton attentionTabTxt;
    private SkinView tabLineView1;
    private SkinView tabLineView2;

	private SimpleRadioGroup mRadioGroup;
	
	public QDiscussReplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException for any other host; the reference is kept only to
		// reach the activity's pull-refresh scroll view on tab changes.
		activity = (QDiscussDetailActivity) context;
		// Attaching to this layout makes the inflated children its own, which is what lets
		// initView find them with this view's findViewById.
		LayoutInflater.from(context).inflate(R.layout.question_activity_detail_discuss_discuss_layout, this, true);
		initView();
		initEvent();
	}
	private void initView() {
		discussTabTxt	 		= (SimpleRadioButton)findViewById(R.id.discussTabTxt);
		attentionTabTxt			= (SimpleRadioButton)findViewById(R.id.attentionTabTxt);
		mRadioGroup			    = (SimpleRadioGroup)findViewById(R.id.flayTabView);
		tabLineView1		    =(SkinView)findViewById(R.id.tabLineView1);
		tabLineView2		    =(SkinView)findViewById(R.id.tabLineView2);
	}
	
	private void initEvent() {
		
		String[] discussTabs = ResourceUtils.getStringArray(R.array.discuss_detail_replay_tab);
		// Index 0 is the reply-tab template and index 1 the praise-tab template, so the array
		// needs at least two entries; every "%s" is replaced, and a null count would make
		// String.replace throw.
		discussTabTxt.setText(discussTabs[0].replace("%s", QDiscussDetailActivity.detailBean.getReply_num()));
		attentionTabTxt.setText(discussTabs[1].replace("%s", QDiscussDetailActivity.detailBean.getPraise_num()));

		mRadioGroup.setFragment();
		// The change listener is registered only after this call, so the initial selection never
		// runs the handler below; the first refresh listener is set by the fragment itself.
		mRadioGroup.setCurrentItem(0);
		mRadioGroup.setOnMyCheckedChangeListener(new SimpleRadioGroup.OnMyCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId, int position) {
                setTabLineView(position);
				// Each fragment held by the group must implement QDetailPullViewInteface or this
				// cast fails; its listener replaces the activity's shared one so a pull reloads
				// the visible tab.
				QDetailPullViewInteface impl = (QDetailPullViewInteface) mRadioGroup.getFragments()[position];
				PullToRefreshBase.OnRefreshListener2 listener2 = impl.getOnRefreshListener2();
				// A null listener, returned before a fragment's controller exists, leaves the
				// previous tab's listener in place.
				if (listener2 != null) {
					activity.getPullRefreshScrollView().setOnRefreshListener(listener2);
				}
			}
		});
		
	}

    /**
     * Position 0 highlights the first underline and greys the second, position 1 does the reverse,
     * and any other position changes neither; the strings are skin colour keys.
     */
    private void setTabLineView(int position) {
        switch (position){
            case 0:
                tabLineView1.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView2.setSkinBackGroudColor("new_my_bgroud");
                break;
            case 1:
                tabLineView2.setSkinBackGroudColor("tab_menu_pre_color");
                tabLineView1.setSkinBackGroudColor("new_my_bgroud");
                break;
        }
    }

    /**
     * Rebuilds both tab labels exactly as initEvent does, for use after detailBean's counts
     * change.
     */
    public void refreshView() {
        String[] discussTabs = ResourceUtils.getStringArray(R.array.discuss_detail_replay_tab);
        discussTabTxt.setText(discussTabs[0].replace("%s", QDiscussDetailActivity.detailBean.getReply_num()));
        attentionTabTxt.setText(discussTabs[1].replace("%s", QDiscussDetailActivity.detailBean.getPraise_num()));
    }

}
