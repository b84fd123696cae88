/* Stand-in for recyclerview-v7's LinearLayoutManager: tells a RecyclerView to lay its items out in a column or a row. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	int mOrientation = VERTICAL;

	public LinearLayoutManager(Context context) {
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
	}
}
