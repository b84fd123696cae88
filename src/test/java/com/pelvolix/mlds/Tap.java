package com.pelvolix.mlds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

/** Taps what a user sees: the list row or the view showing a text */
public class Tap {

	/** The shown view whose text is the given one, or null */
	public static TextView find(View view, String text) {
		return find(view, text, false);
	}

	private static TextView find(View view, String text, boolean inList) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) && !inList) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text, inList && !(view instanceof AdapterView));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the list row showing the text (the row's own click listener, else the list's item click) */
	public static void row(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text, true);
		if (view == null) {
			throw new AssertionError("no row shows " + text + ": " + AppRun.texts(activity));
		}
		ViewParent parent = view.getParent();
		while (!(parent instanceof AdapterView)) {
			view = (View) parent;
			parent = view.getParent();
		}
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
	}

	/** Clicks the shown view with the text, or the nearest of its parents that listens to clicks */
	public static void text(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("nothing shows " + text + ": " + AppRun.texts(activity));
		}
		View clicked = view;
		while (!clicked.hasOnClickListeners() && clicked.getParent() instanceof View) {
			clicked = (View) clicked.getParent();
		}
		(clicked.hasOnClickListeners() ? clicked : view).performClick();
	}
}
