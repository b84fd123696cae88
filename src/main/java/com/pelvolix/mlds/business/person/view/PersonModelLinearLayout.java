/*
 * Turns a layout block into a launcher for PersonModelActivity. A tag read from its XML attributes
 * becomes the TAGNAME extra, and a click opens that page only when the network is available;
 * otherwise it shows a network-error toast.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class PersonModelLinearLayout extends LinearLayout {

	private String tagName;

	public PersonModelLinearLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleRadioGroupAttrs);
		// Index 2 of the SimpleRadioGroupAttrs array holds the tag. The TypedArray is recycled
		// right after this read, as the platform requires.
		tagName = typedArray.getString(2);
		typedArray.recycle();
		// Without a tag no listener is set, so the block does not launch anything on click.
		if (!StringUtils.isEmpty(tagName)) {
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!PhoneUtils.isNetworkOk(context)) {
						ToastUtils.show(context, ResourceUtils.getString(com.gjdt.mlds.business.main.R.string.common_network_wrong));
					} else {
						Intent intent = new Intent(context, PersonModelActivity.class);
						intent.putExtra(PersonModelActivity.TAGNAME, tagName);
						ActivityUtils.startActivity(context, intent);
					}
				}
			});
		}
	}

	/**
	 * A view holds a single click listener, so this replaces the tag-based one set in the
	 * constructor.
	 */
	public void setMyOnClickListener(OnClickListener l){
		setOnClickListener(l);
	}
}
