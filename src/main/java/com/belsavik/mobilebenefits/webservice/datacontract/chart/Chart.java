/*
 * A single Moshi-mapped field holds the chart page HTML, and a response without HtmlTemplate
 * leaves it null. The fixed serialVersionUID keeps the serialized form stable while the fields
 * stay unchanged.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.chart;

import com.belsavik.mobilebenefits.webservice.datacontract.fault.Faultable;
import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Chart returned by a chart URI: an HTML page that draws the chart, shown by ChartFragment in a
 * WebView. It travels to the fragment as a Serializable argument. The server may answer with a
 * login result instead (an ended session), which ChartActivity checks for.
 */
@Faultable
public class Chart implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "HtmlTemplate")
	public String htmlTemplate;

}
