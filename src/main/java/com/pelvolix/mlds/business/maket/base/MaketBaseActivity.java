/*
 * Base activity for market screens that wires up a shared title bar once the subclass supplies its
 * layout. onCreate calls getLayout and finds the title name, small title and back image in the
 * returned view. It makes the back image finish the activity and hides the small title.
 */
package com.pelvolix.mlds.business.maket.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.activity.BaseActivity;

public abstract class MaketBaseActivity extends BaseActivity {

	protected ImageView maketTitleBackImg;
	protected TextView maketTitleNameTv;
	protected TextView maketTitleSmallTv;

	private View contentView;
	
	/**
	 * Opaque colours, with alpha 255, for subclasses to use.
	 */
	protected final int BLACK_SKIN = Color.argb(255, 34, 34, 34);
	protected final int BLUE_SKIN = Color.argb(255, 111, 165, 235);
	protected final int GREEN_SKIN = Color.argb(255, 66, 175, 0);
	protected final int ORIGEN_SKIN = Color.argb(255, 255, 96, 0);
	
	protected final int FOR_ADDRESS = 0;
	protected final int FOR_PAY = 1;
	
	protected final String GET_ADDRESS = "address"; 

	public MaketBaseActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTile();
	}

	private void initTile() {
		// getLayout is called after super.onCreate and must return a view that contains all three
		// title ids. A missing back image id gives null, and the listener call below then throws.
		contentView = getLayout();
		maketTitleNameTv = (TextView) contentView.findViewById(R.id.maket_title_name_tv);
		maketTitleSmallTv = (TextView) contentView.findViewById(R.id.maket_title_small_tv);
		maketTitleBackImg = (ImageView) contentView.findViewById(R.id.maket_title_back_img);
		maketTitleBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// A subclass that wants the small title has to make it visible again after onCreate.
		maketTitleSmallTv.setVisibility(View.GONE);
	}

	public abstract View getLayout();

}
