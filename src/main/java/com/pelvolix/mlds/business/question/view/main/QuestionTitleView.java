/*
 * Builds the question tab's title bar from an inflated layout. It has a title taken from a string
 * resource, an ask button and a search button that each open their own activity, and a status-bar
 * spacer whose height depends on the platform level. All wiring happens in the constructor, so the
 * two getters return views that already carry their click listeners.
 */
package com.pelvolix.mlds.business.question.view.main;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.search.QAskActivity;
import com.pelvolix.mlds.business.question.view.search.QSearchActivity;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class QuestionTitleView extends SkinRelativeLayout{
	private View askAddImg;
    private View searchImg;
    private TextView modelTitleTxt;
    private final View statusLayout;
	
	public QuestionTitleView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        // Inflates straight into this view, so the lookups below search its own children. Each id
        // must exist in that layout, or the calls that use the result will throw a null pointer.
        View.inflate(context, R.layout.common_with_search_title_view, this);
        this.askAddImg =  findViewById(R.id.askAddImg);
        this.searchImg = findViewById(R.id.searchImg);
        modelTitleTxt = (TextView) findViewById(R.id.modelTitleTxt);
        statusLayout = findViewById(R.id.status_layout);
        
        // The ask button is made visible here whatever visibility the layout declares.
        askAddImg.setVisibility(View.VISIBLE);
		askAddImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The ask button opens QAskActivity and the search button below opens
					// QSearchActivity, both through the inherited context.
					ActivityUtils.startActivity(mContext, QAskActivity.class);
				}
			});

        searchImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.startActivity(mContext, QSearchActivity.class);
			}
		});
        // The title text always comes from the question tab string, whatever the layout holds.
        modelTitleTxt.setText(ResourceUtils.getString(R.string.main_tab_question));
        initStatusLayout();
    }

    private void initStatusLayout() {
        // On API 21 (Lollipop) and above, the spacer takes the status bar height reported by
        // PhoneUtils. Below that it is collapsed to zero so it takes no room. In both branches the
        // existing params object is changed and then set back, so the new height is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
            layoutParams.height = PhoneUtils.getStatusBarHeight(mContext);
            statusLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
            layoutParams.height = 0;
            statusLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the ask button with the listener from the constructor already attached; a caller may
     * replace it.
     */
    public View getAskAddImg() {
        return askAddImg;
    }

    public View getSearchImg() {
        return searchImg;
    }
}
