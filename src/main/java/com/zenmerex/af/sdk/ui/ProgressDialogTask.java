/*
 * Subclasses put blocking work in call(). execute() runs it on an executor, captures the result or
 * the thrown exception, and posts the outcome to the main looper. An exception thrown by onSuccess
 * is also routed to onException. The default executor is a shared cached pool that reuses idle
 * threads and adds new ones under demand, and each task keeps its Context for the whole run.
 */
package com.zenmerex.af.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenmerex.af.common.log.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs call() in the background; onSuccess or onException follow on the main thread.
 */
public abstract class ProgressDialogTask<E> implements Callable<E> {
	// daemon threads, so an idle pool keeps no process alive
	private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ProgressDialogTask");
			t.setDaemon(true);
			return t;
		}
	});

	private final Context context;
	private final Executor executor;

	protected ProgressDialogTask(Context context) {
		this(context, DEFAULT_EXECUTOR);
	}

	protected ProgressDialogTask(Context context, Executor executor) {
		this.context = context;
		this.executor = executor;
	}

	public Context getContext() {
		return context;
	}

	public void execute() {
		// Bound to the main looper, so the callbacks reach the UI thread whichever thread calls
		// execute.
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				E result = null;
				Exception error = null;
				try {
					// Each execute call runs call() again; a task object is not limited to one
					// run.
					result = call();
				} catch (Exception e) {
					error = e;
				}
				// Copied into finals so the posted Runnable can capture them.
				final E r = result;
				final Exception ex = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ex != null) {
							onException(ex);
							// Returns so onSuccess never runs after a failed call().
							return;
						}
						// an exception from onSuccess goes to onException too
						try {
							onSuccess(r);
						} catch (Exception e) {
							onException(e);
						}
					}
				});
			}
		});
	}

	protected void onSuccess(E result) throws Exception {
	}

	/**
	 * The default only logs the stack trace; override it to react to failures.
	 */
	protected void onException(Exception e) throws RuntimeException {
		LogUtils.e(Log.getStackTraceString(e));
	}
}
