package com.lenovo.pay.api;

/**
 * Where the payment plugin stands after an update.
 */
public enum PayPluginState {
    /**
     * The only state, and so the one onSuccess always receives.
     */
    INSTALLED
}
