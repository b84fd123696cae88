/* Stand-in for the bigkoo pickerview library's TimePickerView: picks a date and time (the columns chosen by setType)
 * within a range and calls back the Date. Look-only settings (text size, spacing, offsets, divider colour) are
 * accepted and not used: the NumberPickers have no equivalent. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

	public interface OnTimeSelectListener {
		/** v 为点击的视图，使用自定义布局时为 null */
		void onTimeSelect(Date date, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnTimeSelectListener timeSelectListener;
		private int layoutRes;
		private CustomListener customListener;
		private Calendar date = Calendar.getInstance();
		private Calendar startDate;
		private Calendar endDate;
		/** 年 月 日 时 分 秒 是否显示 */
		private boolean[] type = new boolean[] { true, true, true, false, false, false };
		private String[] labels = new String[6];

		public Builder(Context context, OnTimeSelectListener listener) {
			this.context = context;
			this.timeSelectListener = listener;
		}

		public Builder setDate(Calendar date) {
			this.date = date;
			return this;
		}

		public Builder setRangDate(Calendar startDate, Calendar endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			return this;
		}

		public Builder setLayoutRes(int res, CustomListener listener) {
			this.layoutRes = res;
			this.customListener = listener;
			return this;
		}

		public Builder setType(boolean[] type) {
			this.type = type;
			return this;
		}

		public Builder setLabel(String labelYear, String labelMonth, String labelDay, String labelHours, String labelMins,
				String labelSeconds) {
			this.labels = new String[] { labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds };
			return this;
		}

		public Builder setContentSize(int textSizeContent) {
			return this;
		}

		public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
			return this;
		}

		public Builder setTextXOffset(int xoffsetYear, int xoffsetMonth, int xoffsetDay, int xoffsetHours, int xoffsetMins,
				int xoffsetSeconds) {
			return this;
		}

		public Builder isCenterLabel(boolean isCenterLabel) {
			return this;
		}

		public Builder setDividerColor(int dividerColor) {
			return this;
		}

		public TimePickerView build() {
			return new TimePickerView(this);
		}
	}

	/** 各列对应的 Calendar 字段 */
	private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
			Calendar.MINUTE, Calendar.SECOND };

	private final OnTimeSelectListener mTimeSelectListener;
	private final Calendar mDate;
	private final Calendar mStartDate;
	private final Calendar mEndDate;
	private final NumberPicker[] mWheels = new NumberPicker[6];

	private TimePickerView(Builder builder) {
		super(builder.context, builder.layoutRes, builder.customListener);
		mTimeSelectListener = builder.timeSelectListener;
		mDate = (Calendar) builder.date.clone();
		mStartDate = builder.startDate;
		mEndDate = builder.endDate;
		int startYear = mStartDate != null ? mStartDate.get(Calendar.YEAR) : 1900;
		int endYear = mEndDate != null ? mEndDate.get(Calendar.YEAR) : 2100;
		int[] min = { startYear, 1, 1, 0, 0, 0 };
		int[] max = { endYear, 12, mDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59 };
		for (int i = 0; i < 6; i++) {
			if (builder.type[i]) {
				NumberPicker wheel = addWheel(builder.labels[i]);
				wheel.setMinValue(min[i]);
				wheel.setMaxValue(max[i]);
				wheel.setValue(mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0));
				mWheels[i] = wheel;
			}
		}
		// 年、月变了，日的最大值跟着变
		NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (mWheels[2] != null) {
					mWheels[2].setMaxValue(readDate().getActualMaximum(Calendar.DAY_OF_MONTH));
				}
			}
		};
		for (int i = 0; i < 2; i++) {
			if (mWheels[i] != null) {
				mWheels[i].setOnValueChangedListener(updateDays);
			}
		}
	}

	/** 滚轮上的时间（不显示的列取初始时间的值） */
	private Calendar readDate() {
		Calendar calendar = (Calendar) mDate.clone();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < 6; i++) {
			if (mWheels[i] != null && i != 2) {
				calendar.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
			}
		}
		int day = mWheels[2] != null ? mWheels[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return calendar;
	}

	@Override
	public void returnData() {
		Calendar calendar = readDate();
		if (mStartDate != null && calendar.before(mStartDate)) {
			// Here only the year wheel is limited to the range, and out-of-range dates are moved
			// to the range ends only on return. The library also narrows the month and day wheels
			// at the ends of the range.
			calendar = mStartDate;
		} else if (mEndDate != null && calendar.after(mEndDate)) {
			calendar = mEndDate;
		}
		// v is always null in this stub, even without a custom layout, where the library passes
		// the clicked view.
		mTimeSelectListener.onTimeSelect(calendar.getTime(), null);
	}
}
