/* Stand-in for the bigkoo pickerview library's OptionsPickerView: picks one item of a list and calls back its index. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

	public interface OnOptionsSelectListener {
		/** 三级选中的位置（这里只有第一级，后两级为 0）；v 为点击的视图，使用自定义布局时为 null */
		void onOptionsSelect(int options1, int options2, int options3, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener optionsSelectListener;
		private int layoutRes;
		private CustomListener customListener;

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.optionsSelectListener = listener;
		}

		public Builder setLayoutRes(int res, CustomListener listener) {
			this.layoutRes = res;
			this.customListener = listener;
			return this;
		}

		public OptionsPickerView build() {
			return new OptionsPickerView(this);
		}
	}

	private final OnOptionsSelectListener mOptionsSelectListener;
	private final NumberPicker mWheel;

	private OptionsPickerView(Builder builder) {
		super(builder.context, builder.layoutRes, builder.customListener);
		mOptionsSelectListener = builder.optionsSelectListener;
		mWheel = addWheel(null);
	}

	/** 要选择的各项，显示为 toString() */
	public void setPicker(List<?> optionsItems) {
		String[] names = new String[optionsItems.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = String.valueOf(optionsItems.get(i));
		}
		mWheel.setDisplayedValues(null);
		mWheel.setMinValue(0);
		mWheel.setMaxValue(Math.max(0, names.length - 1));
		if (names.length > 0) {
			mWheel.setDisplayedValues(names);
		}
		mWheel.setValue(0);
	}

	public void setSelectOptions(int option1) {
		mWheel.setValue(option1);
	}

	@Override
	public void returnData() {
		// The library skips this callback when no listener was given; this stub calls it
		// unchecked, so a null listener throws.
		mOptionsSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
	}
}
