package com.belsavik.mobilebenefits.webservice.datacontract.chart;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Chart returned by a chart URI: an HTML page that draws the chart, shown by ChartFragment in a
 * WebView. It travels to the fragment as a Serializable argument.
 */
public class Chart implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "HtmlTemplate")
	public String htmlTemplate;

}
