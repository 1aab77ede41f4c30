package com.belsavik.mobilebenefits.data.model.highlights;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Represents a collection of Highlights. The structure of this class should match the structure
 * of the json representation.
 */
public class HighlightCollectionDto {
	/**
	 * This is null when the "Highlights" key is absent, not an empty list.
	 */
	@Json(name = "Highlights")
	public List<Highlight> highlights;
}
