// Stand-in for Millennial Media's request: it holds the targeting values.
package com.millennialmedia.android;

import java.util.Map;

public class MMRequest {

	private Map<String, String> metaValues;

	public void setMetaValues(Map<String, String> metaValues) {
		this.metaValues = metaValues;
	}
}
