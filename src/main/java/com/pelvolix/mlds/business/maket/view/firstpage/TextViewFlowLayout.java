/*
 * Lays out children in a three-column grid of equal cells. onMeasure forces every child to 80 dp
 * by 40 dp and sizes the layout to the row count plus 10 dp gaps between rows. onLayout then takes
 * the first child's measured size and places each child by its index, splitting the leftover width
 * into four equal gaps around and between the columns.
 */
package com.pelvolix.mlds.business.maket.view.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvolix.mlds.common.utils.DisplayUtils;

/**
 * 自定义流式布局，每行三个子控件
 */
public class TextViewFlowLayout extends LinearLayout {
	/**
	 * Kept for the dp-to-pixel conversions in both layout passes.
	 */
	private Context context;

	public TextViewFlowLayout(Context context) {//代码中使用
		super(context);
		this.context = context;
	}

	public TextViewFlowLayout(Context context, AttributeSet attrs) {//xml中使用
		super(context, attrs);
		this.context = context;
	}

	public TextViewFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {//xml中带样式使用
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) { 
		//子控件重新布局
		int cCount = getChildCount();//获取子view（这里是TextView）的个数
		int cWidth = 0;
		int cHeight = 0;
		int left = 0; 
		int top = 0;
		int right = 0;
		int bottom = 0;
		int count = 1;
		int sWidth = r - l;//控件宽度
		View cView2 = getChildAt(0);

		if(cView2!=null){
			// Only the first child's size is read, and it is used for every cell.
			cWidth = cView2.getMeasuredWidth();//获取子控件的宽度，onMeasure方法后测量的大小
			cHeight = cView2.getMeasuredHeight();//子控件高度

			int toleft = (cWidth)/2;//子控件宽度的一半
			int tobottom = (cHeight)/2;
			// Four gaps: left edge, two between columns, right edge. E.g. width 720 px and child
			// 160 px give 60 px gaps, so the columns start at 60, 280 and 500.
			int duan =  (sWidth - cWidth*3)/4;//子控件间的水平间距

			for(int i = 0; i< cCount; i++){
				View cView = getChildAt(i);
				// Row n starts at (n-1) × (10 dp + child height); count moves to the next row
				// after each third-column child.
				top = (count-1)*DisplayUtils.dip2px(context, 10) + (count-1)*tobottom*2;//行间距为10dp
				bottom = top + tobottom*2;
				if(i%3 == 0){  //在第一列
					left = duan;
					right = left + toleft*2;
				}else if(i%3 == 1){ //在第二列
					left = cWidth + 2*duan;
					right = left + toleft*2;
				}else if(i%3 == 2){ //在第三列
					left = 2*cWidth + 3*duan;
					right = left + toleft*2;
					count ++;
				}
				cView.layout(left, top, right, bottom);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		//测量子控件并确定自身尺寸
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
        int sWidth = MeasureSpec.getSize(widthMeasureSpec); 
        int sHeight = 0;
        int count = 0;
        
        int cCount = getChildCount(); 
        int cWidth = 0; 
        int cHeight = 0;

        // Rows are cCount/3 rounded up, e.g. 7 children give 3 rows.
        if(cCount%3 == 0){//判断行数
        	count = cCount/3;
        }else{
        	count = cCount/3 + 1;
        }
        
        for (int i = 0;i<cCount;i++) { 
            View childView = this.getChildAt(i); 

            cWidth = DisplayUtils.dip2px(context, 80);
            cHeight = DisplayUtils.dip2px(context, 40);
            

            int cwidthSpec = MeasureSpec.makeMeasureSpec(cWidth, MeasureSpec.EXACTLY); 
            int cheightSpec = MeasureSpec.makeMeasureSpec(cHeight, MeasureSpec.EXACTLY); 
            childView.measure(cwidthSpec, cheightSpec);
        } 
        
        View childView = this.getChildAt(0);
		if(childView!=null){
			 cHeight = childView.getMeasuredHeight();//子控件高度
			 // E.g. at 2 px per dp, 3 rows give 3×80 + 2×20 = 280 px; with no children the height
			 // is 0.
			 sHeight = cHeight*count + DisplayUtils.dip2px(context, 10)*(count-1);
			 System.out.println("<---\u6d4b\u91cf\u5b8c\u6bd5 \u5bbd:"+sWidth+" \u9ad8:"+sHeight);
			 setMeasuredDimension(sWidth, sHeight); 
		}else{
			setMeasuredDimension(sWidth, 0);
		}
    }
	
}
