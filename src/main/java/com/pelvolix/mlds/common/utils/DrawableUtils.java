/*
 * Tells whether an ImageView currently shows a given drawable resource by comparing the two
 * drawables' constant states.
 */
package com.pelvolix.mlds.common.utils;

import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;

public class DrawableUtils {

	public static boolean isEmpty(ImageView source,int compareId) {
		// Stays true if anything throws, such as an ImageView with no drawable, so failures read
		// as a match.
		boolean falg = true;
		try {
			falg = source.getDrawable().getConstantState()
					.equals(ResourceUtils.getDrawable(compareId).getConstantState());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return falg;
	}
	
	public static boolean equalsByAddress(ImageView source) {
		boolean falg = true;
		try {
			falg = source.getDrawable().getConstantState()
					.equals(ResourceUtils.getDrawable(
							R.drawable.train_pic_no_map).getConstantState());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return falg;
	}
}
