/*
 * Loads the address from the url extra into a WebView, and the plain WebViewClient keeps the pages
 * the user follows inside this view.
 */
package com.welnorex.magazinesHD;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page's web address (extra url).
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		WebView web = (WebView) findViewById(R.id.WebView);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
