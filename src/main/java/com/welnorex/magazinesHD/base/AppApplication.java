/*
 * Application subclass that shuts down the shared DefaultThreadPool, on which LoadData runs its
 * HTTP requests, when the system reports low memory or the process terminates, logging each event.
 */
package com.welnorex.magazinesHD.base;

import android.app.Application;
import android.util.Log;

import com.httpframework.DefaultThreadPool;

public class AppApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onLowMemory() {
		DefaultThreadPool.shutdown();
		Log.i(AppApplication.class.getName(), "MyApplication  onError  onLowMemory");
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		DefaultThreadPool.shutdown();
		Log.i(AppApplication.class.getName(), "MyApplication  onError  onTerminate");
		super.onTerminate();
	}
}
