/*
 * Base listener that accepts a message batch on any thread and replays it on the main thread,
 * passing each message in list order to the subclass's single-message method.
 */
package com.melnevan.deepshare;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class e implements c {
	protected Handler b = new Handler(Looper.getMainLooper());

	@Override
	public void a(final ArrayList<com.melnevan.deepshare.protocol.e> list) {
		// The list itself is posted, not a copy, so changes made before the runnable runs are
		// seen.
		b.post(new a(list));
	}

	protected abstract void a(final com.melnevan.deepshare.protocol.e message);

	// Delivers each message to the dispatcher on the main thread
	private class a implements Runnable {
		private final ArrayList<com.melnevan.deepshare.protocol.e> b;

		public a(final ArrayList<com.melnevan.deepshare.protocol.e> messageList) {
			b = messageList;
		}

		@Override
		public void run() {
			for (final com.melnevan.deepshare.protocol.e message : b) {
				e.this.a(message);
			}
		}
	}
}
