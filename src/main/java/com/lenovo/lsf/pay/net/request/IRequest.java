/*
 * Contract for requests: build a JSON body, then serialize to text.
 */
package com.lenovo.lsf.pay.net.request;

import org.json.JSONObject;

public interface IRequest {

	public JSONObject getJSONObject();

	public String toJson();
	
	
}
