/*
 * Executor that starts a new, separate thread for every submitted task.
 */
package com.pelvolix.mlds.common.base.model.media;

import java.util.concurrent.Executor;

class ThreadPerTaskExecutor implements Executor {
	 @Override
	 public void execute(Runnable r) {
		 new Thread(r).start(); 
	 }
}
