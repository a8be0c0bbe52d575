package com.lenovo.pay.mobile.update;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

/**
 * Button of the dialog shown when the apk download fails.
 */
class DownloadErrorClickListener extends MyClickListener
{
  final ApkDownloader owner;

  DownloadErrorClickListener(ApkDownloader downloader)
  {
    this.owner = downloader;
  }

  @Override
  public void onDlgClick(View v)
  {
    // The failure was already reported to the caller; the dialog only closes.
  }
}
