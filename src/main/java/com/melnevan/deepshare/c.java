/*
 * Callback contract that receives a whole batch of protocol messages at once.
 */
package com.melnevan.deepshare;

import java.util.ArrayList;

public interface c {
	public void a(final ArrayList<com.melnevan.deepshare.protocol.e> messages);
}
