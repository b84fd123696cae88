/*
 * Title bar that inflates a shared title layout into itself, sets the title text and makes the
 * back image close the current activity. Every constructor runs initView, so tvTitle and ivBack
 * are found before any public method runs.
 */
package com.pelvolix.mlds.common.myview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ActivityUtils;

/**
 * Title
*/
public class TitleView extends RelativeLayout {

	private TextView tvTitle;
	private ImageView ivBack;
	/**
	 * inflate is given this view as parent with attachment on, so it returns this TitleView
	 * itself; subclasses can use it to look up more children.
	 */
	protected View view;
	
	public TitleView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initView(context);
    }
 
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
 
    public TitleView(Context context) {
        super(context);
        initView(context);
    }
	
    /**
     * Protected so subclasses can override it; an override that skips this call leaves tvTitle and
     * ivBack null and makes the setters throw.
     */
    protected void initView(Context context){  
        view = LayoutInflater.from(context).inflate(R.layout.common_activity_title, this);  
        tvTitle = (TextView) view.findViewById(R.id.common_activity_title_textview);  
        ivBack = (ImageView) view.findViewById(R.id.common_activity_backImage);
    } 
	
    public void setTitleAndBackEvent(String title){
    	tvTitle.setText(title);
    	setBackEvent();
    }
    
    /**
     * The back image does nothing until this is called; it can also be called on its own when the
     * title text comes from the layout.
     */
    public void setBackEvent(){
    	ivBack.setOnClickListener(new OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	ActivityUtils.finishActivity(getContext());
            }  
        });
    }
}
