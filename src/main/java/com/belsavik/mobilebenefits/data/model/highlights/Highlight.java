/*
 * Data holder for one highlight, filled from JSON by Moshi using the capitalised keys in each
 * @Json annotation. It is Serializable, so instances can go into a Bundle or Intent extra.
 */
package com.belsavik.mobilebenefits.data.model.highlights;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class Highlight implements Serializable {

	@Json(name = "Title")
	public String title;

	@Json(name = "TemplateType")
	public Integer templateType;

	@Json(name = "PictureUri")
	public String pictureUri;

	@Json(name = "PictureDescription")
	public String pictureDescription;

	@Json(name = "Text")
	public String text;

	@Json(name = "MarkAsViewedUri")
	public String markAsViewedUri;

}
