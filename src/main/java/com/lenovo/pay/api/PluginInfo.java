/*
 * A plain holder: each field is set and read only through its accessor pair, with nothing checked
 * or derived. A field that was never set reads as null, 0 or false.
 */
package com.lenovo.pay.api;

/**
 * The payment plugin on offer, as reInit hands it to the game.
 */
public class PluginInfo {
    private String pluginsDownloadUrl;
    /**
     * Any long is kept as given; no range or ordering against other versions is checked here.
     */
    private long pluginVersionCode;
    private String pluginVersionName;
    private String pluginMd5;
    /**
     * Exposed as isUpgrade and setUpgrade, unlike the getX and setX pairs of the other fields.
     */
    private boolean upgrade;
    private long pluginSize;

    public String getPluginsDownloadUrl() {
        return pluginsDownloadUrl;
    }

    public void setPluginsDownloadUrl(String pluginsDownloadUrl) {
        this.pluginsDownloadUrl = pluginsDownloadUrl;
    }

    public long getPluginVersionCode() {
        return pluginVersionCode;
    }

    public void setPluginVersionCode(long pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public String getPluginVersionName() {
        return pluginVersionName;
    }

    public void setPluginVersionName(String pluginVersionName) {
        this.pluginVersionName = pluginVersionName;
    }

    public String getPluginMd5() {
        return pluginMd5;
    }

    public void setPluginMd5(String pluginMd5) {
        this.pluginMd5 = pluginMd5;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public long getPluginSize() {
        return pluginSize;
    }

    public void setPluginSize(long pluginSize) {
        this.pluginSize = pluginSize;
    }
}
