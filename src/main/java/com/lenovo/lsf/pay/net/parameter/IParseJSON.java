/*
 * Contract for models that fill themselves from a JSONObject and return the result.
 */
package com.lenovo.lsf.pay.net.parameter;

import org.json.JSONException;
import org.json.JSONObject;

public interface IParseJSON {
	Object parseJson(JSONObject json) throws JSONException;
}
