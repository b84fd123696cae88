/*
 * Drives the tab strip under a topic: a SimpleRadioGroup of fragments, an underline for each of
 * four tabs and a sort bar with three columns. On a tab change, it restores that tab's sort icons,
 * shows the sort bar only on tabs 1 and 2 when the bean's check_myself is "1", moves the
 * underline, and hands the tab fragment's refresh listener to the activity's scroll view. Clicking
 * a column toggles its order, stores the result for the current tab, and passes a column and an
 * order type to the hot fragment (tab 1) or the share fragment (tab 2). hotOrderNumber and
 * shareOrderNumber keep each tab's order so switching tabs does not lose it.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.question.base.QDetailPullViewInteface;
import com.pelvolix.mlds.common.base.model.skin.view.SkinView;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioButton;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * @category 问题模块话题详情-讨论
 */
public class QTopicDiscussView extends RelativeLayout implements View.OnClickListener {

    private QTopicDetailActivity activity;

    private SimpleRadioButton discussTabTxt;

    private SimpleRadioButton attentionTabTxt;

    private SimpleRadioGroup mRadioGroup;
    
    private SkinView tabLineView1;
    
    private SkinView tabLineView2;
    
    private SkinView tabLineView3;
    
    private SkinView tabLineView4;
    
    private View controlTopicView;
    
    private ImageView jingIcon;
    
    private ImageView disIcon;
    
    private ImageView attentIcon;
    
    //升序
    public static final int JINGUP = 1;
    
    //降序
    public static final int JINGDOWN = 2;
    
    /**
     * savaOrderNumber maps the DIS codes to column "2" and the ATTENT codes to column "3"; as with
     * JING, UP gives order type "1" and DOWN gives "2".
     */
    public static final int DISUP = 3;
    
    public static final int DISDOWN = 4;
    
    public static final int ATTENTUP = 5;
    
    public static final int ATTENTDOWN = 6;
    
    /**
     * Active order code from 1 to 6. It is 0 before any column is clicked on a tab, which shows
     * every column with the neutral icon.
     */
    private int orderNumber;
    
    private int hotOrderNumber;
    
    private int shareOrderNumber;
    
    /**
     * Index of the selected tab; only tabs 1 and 2 keep sort state.
     */
    private int currentPostion;

    public QTopicDiscussView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (QTopicDetailActivity) context;
        LayoutInflater.from(context).inflate(R.layout.question_activity_detail_topic_discuss_layout, this, true);
        initView();
        initEvent();
    }

    private void initView() {
        discussTabTxt = (SimpleRadioButton) findViewById(R.id.discussTabTxt);
        attentionTabTxt = (SimpleRadioButton) findViewById(R.id.attentionTabTxt);
        mRadioGroup = (SimpleRadioGroup) findViewById(R.id.flayTabView);
        tabLineView1 = (SkinView) findViewById(R.id.tabLineView1);
        tabLineView2 = (SkinView) findViewById(R.id.tabLineView2);
        tabLineView3 = (SkinView) findViewById(R.id.tabLineView3);
        tabLineView4 = (SkinView) findViewById(R.id.tabLineView4);
        controlTopicView = findViewById(R.id.controlTopicView);
        jingIcon = (ImageView) findViewById(R.id.jingIcon);
        disIcon = (ImageView) findViewById(R.id.disIcon);
        attentIcon = (ImageView) findViewById(R.id.attentIcon);
    }

    private void initEvent() {
         
    	mRadioGroup.setFragment();
        mRadioGroup.setCurrentItem(0);
        mRadioGroup.setOnMyCheckedChangeListener(new SimpleRadioGroup.OnMyCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId, int position) {
			    // The position is saved first because getOrderNumber reads it to pick which tab's
			    // stored order to restore.
			    currentPostion = position;
			    getOrderNumber();
			    // The sort bar is visible only on tabs 1 and 2, and only when check_myself is "1";
			    // all other tabs hide it.
			    if(position == 1 || position == 2){
			        if(QTopicDetailActivity.detailBean.getCheck_myself().equals("1")){
	                    controlTopicView.setVisibility(View.VISIBLE);
	                }else{
	                    controlTopicView.setVisibility(View.GONE);
	                }
			    }else{
			        controlTopicView.setVisibility(View.GONE);
			    }
			    setTabLineView(position);
				// Every fragment at a selectable position must implement QDetailPullViewInteface,
				// or this cast throws. A null listener leaves the scroll view's previous listener
				// in place.
				QDetailPullViewInteface pullViewInteface = (QDetailPullViewInteface) mRadioGroup.getFragments()[position];
				PullToRefreshBase.OnRefreshListener2 listener2 = pullViewInteface.getOnRefreshListener2();
				if(listener2 != null){
					activity.getPullRefreshScrollView().setOnRefreshListener(listener2);
				}
			}
			
		});
        findViewById(R.id.jingOrderView).setOnClickListener(this);
        findViewById(R.id.disOrderView).setOnClickListener(this);
        findViewById(R.id.attentOrderView).setOnClickListener(this);
    }
    
    /**
     * Gives the underline at the given index the skin's pressed color and resets the other three;
     * positions outside 0 to 3 change nothing.
     */
    private void setTabLineView(int position){
    	switch (position) {
		case 0:
			tabLineView1.setSkinBackGroudColor("tab_menu_pre_color");
	    	tabLineView2.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView3.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView4.setSkinBackGroudColor("new_my_bgroud");
			break;
		case 1:
			tabLineView2.setSkinBackGroudColor("tab_menu_pre_color");
	    	tabLineView1.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView3.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView4.setSkinBackGroudColor("new_my_bgroud");
			break;
		case 2:
			tabLineView3.setSkinBackGroudColor("tab_menu_pre_color");
	    	tabLineView1.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView2.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView4.setSkinBackGroudColor("new_my_bgroud");
			break;
		case 3:
			tabLineView4.setSkinBackGroudColor("tab_menu_pre_color");
	    	tabLineView1.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView2.setSkinBackGroudColor("new_my_bgroud");
	    	tabLineView3.setSkinBackGroudColor("new_my_bgroud");
			break;
		default:
			break;
		}
    }
    /**
     * Empty, so the activity's refresh after a reload changes nothing here.
     */
    public void refreshView(){
    	
    }

	@Override
	public void onClick(View v) {
		// Each column click resets the other two icons to neutral. Repeated clicks on one column
		// alternate its code: from any other value the first click gives UP, the next DOWN, then
		// UP again. For example, disOrderView goes from 0 to 3, then 4, then 3.
		switch (v.getId()) {
		case R.id.jingOrderView:
			disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
			attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
			if(orderNumber == 1){
			    orderNumber = 2;
			    jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_down));
			}else{
			    orderNumber = 1;
			    jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_up));
			}
			savaOrderNumber();
			break;
        case R.id.disOrderView:
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            if(orderNumber == 3){
                orderNumber = 4;
                disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_down));
            }else{
                orderNumber = 3;
                disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_up));
            }
            savaOrderNumber();
            break;
        case R.id.attentOrderView:
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            if(orderNumber == 5){
                orderNumber = 6;
                attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_down));
            }else{
                orderNumber = 5;
                attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_up));
            }
            savaOrderNumber();
            break;

		default:
			break;
		}
		
	}
	
	/**
	 * Saves orderNumber into the current tab's slot, maps it to a column and a type, and pushes
	 * them to that tab's fragment. For example, code 4 on tab 2 sets shareOrderNumber to 4, maps
	 * to column "2" and type "2", and calls QTopicShareFragment.updateDatas("2", "2"). On tabs 0
	 * and 3, nothing is stored or sent.
	 */
	public void savaOrderNumber(){
	    int hotIndex = 1;
        if(currentPostion == 1){
            hotOrderNumber = orderNumber;
        }else if(currentPostion == 2){
            shareOrderNumber = orderNumber;
        }
        String orderColumn = "";
        String orderType = "1";
        switch (orderNumber) {
        case JINGUP:
            orderColumn = "1";
            orderType = "1";
            break;
        case JINGDOWN:
            orderColumn = "1";
            orderType = "2";
            break;
        case DISUP:
            orderColumn = "2";
            orderType = "1";
            break;
        case DISDOWN:
            orderColumn = "2";
            orderType = "2";
            break;
        case ATTENTUP:
            orderColumn = "3";
            orderType = "1";
            break;
        case ATTENTDOWN:
            orderColumn = "3";
            orderType = "2";
            break;
        default:
            break;
        }
        if(currentPostion == 1){
            // The instanceof checks skip the update when the fragment at that index is of another
            // type.
            if(mRadioGroup.getFragments()[hotIndex] instanceof QTopicHotFragment){
                QTopicHotFragment  fragment = (QTopicHotFragment) mRadioGroup.getFragments()[hotIndex];
                fragment.updateDatas(orderColumn, orderType);
            }
        }else if(currentPostion == 2){
            if(mRadioGroup.getFragments()[2] instanceof QTopicShareFragment){
                QTopicShareFragment  fragment = (QTopicShareFragment) mRadioGroup.getFragments()[2];
                fragment.updateDatas(orderColumn, orderType);
            }
        }
	}
	
	/**
	 * On tabs 1 and 2, the tab's stored code replaces orderNumber; on other tabs, orderNumber
	 * keeps its last value. The switch then shows up or down on the active column and neutral on
	 * the other two, or neutral on all three for 0.
	 */
	public void getOrderNumber(){
	    if(currentPostion == 1){
            orderNumber = hotOrderNumber;
        }else if(currentPostion == 2){
            orderNumber = shareOrderNumber;
        }
	    
	    switch (orderNumber) {
        case JINGUP:
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_up));
            break;
        case JINGDOWN:
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_down));
            break;
        case DISUP:
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_up));
            break;
        case DISDOWN:
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_down));
            break;
        case ATTENTUP:
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_up));
            break;
        case ATTENTDOWN:
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort_down));
            break;
        default:
            disIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            jingIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            attentIcon.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_sort));
            break;
        }
	}
	
}
