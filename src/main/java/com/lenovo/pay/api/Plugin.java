package com.lenovo.pay.api;

/**
 * The payment plugin a plugin query offers.
 */
public class Plugin {
    public String pluginsDownloadUrl;
    public long pluginVersionCode;
    public String pluginVersionName;
    public String pluginMd5;
    public boolean isUpgrade;
    public long pluginSize;
}
