package com.pelvolix.mlds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Taps what a user sees: the list row or the view showing a text */
public class Tap {

	/** The shown view whose text is the given one, or null */
	public static TextView find(View view, String text) {
		return find(view, text, false);
	}

	/**
	 * While inList is true, text views do not match. The flag is cleared below an AdapterView, so
	 * only texts inside list rows can match.
	 */
	private static TextView find(View view, String text, boolean inList) {
		// A null root, such as a popup that has not shown yet, finds nothing.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matching is exact, on the trimmed text.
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

	/** The list's row that shows the text, or null */
	public static View findRow(AdapterView<?> list, String text) {
		// Only rows that are laid out count. Adapter items without a row view are not searched.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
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
		// A match can only come from under an AdapterView, so this climb always ends. It stops at
		// that list's direct child, the row.
		ViewParent parent = view.getParent();
		while (!(parent instanceof AdapterView)) {
			view = (View) parent;
			parent = view.getParent();
		}
		click((AdapterView<?>) parent, view);
	}

	/** Taps the row of the given list that shows the text, once the list shows it (within ten seconds) */
	public static void row(AdapterView<?> list, String text) throws InterruptedException {
		if (!AppRun.waitFor(() -> findRow(list, text) != null, 10000)) {
			throw new AssertionError("no row shows " + text);
		}
		// Looked up again after the wait, as the row view may have been rebuilt since the check.
		click(list, findRow(list, text));
	}

	private static void click(AdapterView<?> list, View row) {
		// The row's own listener takes precedence. The list's item click only runs when the row
		// has none.
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
	}

	/** Clicks the shown view with the text, or the nearest of its parents that listens to clicks */
	public static void text(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("nothing shows " + text + ": " + AppRun.texts(activity));
		}
		click(view);
	}

	/** Clicks, under the root view (e.g. a popup's content), the shown view with the text, or the nearest of its parents that listens to clicks */
	public static void text(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("nothing shows " + text);
		}
		click(view);
	}

	private static void click(View view) {
		View clicked = view;
		// The climb stops at the root, whose parent is not a View. If nothing listens, the matched
		// view itself is clicked.
		while (!clicked.hasOnClickListeners() && clicked.getParent() instanceof View) {
			clicked = (View) clicked.getParent();
		}
		(clicked.hasOnClickListeners() ? clicked : view).performClick();
	}

	/** The content of the popup window shown last; null while none has shown (waits may ask before it shows) */
	public static View popup() {
		PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return latest == null ? null : latest.getContentView();
	}
}
