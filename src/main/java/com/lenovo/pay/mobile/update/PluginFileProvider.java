package com.lenovo.pay.mobile.update;

import android.support.v4.content.FileProvider;

/**
 * The provider of the payment plugin's authority; a second manifest entry needs its own class.
 */
public class PluginFileProvider extends FileProvider {
}
