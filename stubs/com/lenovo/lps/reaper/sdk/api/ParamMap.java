// Stand-in for the reaper analytics SDK, which can't be had here: the parameters of one event.
package com.lenovo.lps.reaper.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamMap {
    /** Indexed parameters, "index:name" to value. */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, String> extras = new LinkedHashMap<String, String>();

    public void put(int index, String name, String value) {
        params.put(index + ":" + name, value);
    }

    public void putExtra(String name, String value) {
        extras.put(name, value);
    }
}
