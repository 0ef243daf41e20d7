/*
 * Reads the lat, lng and name extras from its intent, titles the screen with the name, and loads
 * an OpenStreetMap page in a WebView with a marker at that point.
 */
package com.welnorex.magazinesHD;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page's place (extras lat, lng, name) on a map, named in the title.
 */
public class MapViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapview);
		String lat = getIntent().getStringExtra("lat");
		String lng = getIntent().getStringExtra("lng");
		setTitle(getIntent().getStringExtra("name"));
		WebView map = (WebView) findViewById(R.id.map_View);
		map.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links the map page follows open inside this view instead of in
		// another app.
		map.setWebViewClient(new WebViewClient());
		// mlat and mlon place the marker, and the fragment 16/lat/lng centres the view on the same
		// point at zoom level 16.
		map.loadUrl("https://www.openstreetmap.org/?mlat=" + lat + "&mlon=" + lng + "#map=16/" + lat + "/" + lng);
	}
}
