package com.lenovo.pay.mobile.update;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

/**
 * Button of the dialog shown when the plugin download fails.
 */
class PluginErrorClickListener extends MyClickListener
{
  final PluginDownloader owner;

  PluginErrorClickListener(PluginDownloader downloader)
  {
    this.owner = downloader;
  }

  @Override
  public void onDlgClick(View v)
  {
    // The failure was already reported to the caller; the dialog only closes.
  }
}
