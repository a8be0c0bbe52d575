package com.lenovo.pay.api;

/**
 * The answer of reInit: the plugin on offer, or why there is none.
 */
public interface PluginInfoCallback {
    void onPluginInfoResult(PluginInfo info);

    /**
     * Called instead of onPluginInfoResult when no plugin is on offer.
     */
    void onErrorResult(int code, String msg, String desc);
}
