/*
 * Shows a title bar with a fixed title, a search icon and a top spacer sized to the status bar.
 * The constructor inflates the layout and looks up its children. It then wires the clicks, sets
 * the title and finally sizes the spacer. Tapping the search icon opens NSearchActivity with
 * search type "1" and the same title string.
 */
package com.pelvolix.mlds.business.active.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.search.view.NSearchActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

/**
 * 搜索标题栏
 * 表现为 TextView+ImageView
 *
 */
public class ActiveSearchTitleView extends SkinRelativeLayout {

    private View askAddImg;
    private View searchImg;
    private TextView modelTitleTxt;
    /**
     * Spacer above the title row; initStatusLayout is the only code that sets its height.
     */
    private final View statusLayout;

    public ActiveSearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true puts the layout's children directly under this view, so
        // every findViewById call below depends on running after it.
        LayoutInflater.from(context).inflate(R.layout.common_with_search_title_view, this, true);
        askAddImg = this.findViewById(R.id.askAddImg);
        searchImg = this.findViewById(R.id.searchImg);
        modelTitleTxt = (TextView) this.findViewById(R.id.modelTitleTxt);
        statusLayout = this.findViewById(R.id.status_layout);
        
        // The add icon stays hidden, so its click listener below is never reached from the screen.
        askAddImg.setVisibility(GONE);
        askAddImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        
        searchImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // NSearchActivity receives both extras: searchType "1" and the training tab string
                // as searchTitle.
                bundle.putString("searchType", "1");
                bundle.putString("searchTitle", ResourceUtils.getString(R.string.main_tab_train));
                // The host context must be a MainActivity; with any other host this cast throws
                // ClassCastException on tap.
                ActivityUtils.startActivity((MainActivity) mContext, NSearchActivity.class, bundle);
            }
        });
        modelTitleTxt.setText(ResourceUtils.getString(R.string.main_tab_train));
        initStatusLayout();
    }

    /**
     * 设置顶部状态栏占位
     */
    private void initStatusLayout() {
        // On API 21 and later the spacer takes the status bar height; on older versions it
        // collapses to zero height.
        if (Build.VERSION.SDK_INT >= 21) {
            //获取状态栏高度
            ViewGroup.LayoutParams para = statusLayout.getLayoutParams();
            para.height = PhoneUtils.getStatusBarHeight(mContext);//使ToolBar一直悬浮在状态栏上面
            // Setting the params back makes the view request a new layout with the changed height.
            statusLayout.setLayoutParams(para);
        } else {
            ViewGroup.LayoutParams para = statusLayout.getLayoutParams();
            para.height = 0;
            statusLayout.setLayoutParams(para);
        }
    }

}
