// Stand-in for an outside HTTP library, written for this project: the shared pool that runs requests.
package com.httpframework;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultThreadPool {

	private static final int THREADS = 4;

	private static DefaultThreadPool instance;

	private final ExecutorService executor;

	private DefaultThreadPool() {
		executor = Executors.newFixedThreadPool(THREADS, r -> {
			Thread t = new Thread(r, "DefaultThreadPool");
			t.setDaemon(true);
			return t;
		});
	}

	/** Returns the current pool, creating a new one if none exists or the last was shut down. */
	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null) {
			instance = new DefaultThreadPool();
		}
		return instance;
	}

	public void execute(BaseRequest r) {
		executor.execute(r);
	}

	/** Shuts the current pool down (queued requests still run); the next getInstance() makes a new one. */
	public static synchronized void shutdown() {
		if (instance != null) {
			instance.executor.shutdown();
			instance = null;
		}
	}
}
