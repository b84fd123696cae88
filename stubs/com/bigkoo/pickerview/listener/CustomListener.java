/* Stand-in for the bigkoo pickerview library's CustomListener: hands the caller its own inflated picker layout. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
	void customLayout(View v);
}
