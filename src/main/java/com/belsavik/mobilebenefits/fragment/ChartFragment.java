/*
 * Displays an HTML chart page from the server in a WebView. getInstance stores the Chart as a
 * serializable argument. onCreateView reads it back, points the script references at bundled asset
 * copies and loads the page with JavaScript enabled.
 */
package com.belsavik.mobilebenefits.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belsavik.mobilebenefits.webservice.datacontract.chart.Chart;

import app.core.ResourceIds;
import app.core.ViewIds;

public class ChartFragment extends BaseFragment {
	private static final String ARG_CHART = "ARG_CHART";
	private Chart chart;

	public static ChartFragment getInstance(Chart chart) {
		ChartFragment chartFragment = new ChartFragment();

		Bundle args = new Bundle();
		args.putSerializable(ARG_CHART, chart);
		chartFragment.setArguments(args);
		return chartFragment;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(ViewIds.fragment_chart, container, false);

		chart = (Chart) getArguments().getSerializable(ARG_CHART);

		String html = chart.htmlTemplate;
		// String.replace swaps every occurrence, so a template that names highcharts.js or
		// jquery.min.js loads the files packaged in the app's assets.
		html = html.replace("highcharts.js", "file:///android_asset/highcharts.js");
		html = html.replace("jquery.min.js", "file:///android_asset/jquery.min.js");

		WebView webView = v.findViewById(ResourceIds.chart_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Using the asset folder as the base URL lets any other relative references in the page
		// resolve there too.
		webView.loadDataWithBaseURL("file:///android_asset", html, "text/html", "utf-8", null);

		return v;
	}
}
