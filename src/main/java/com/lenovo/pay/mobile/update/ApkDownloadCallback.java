/*
 * Handles download events for an ApkDownloader. Result 0 closes the progress dialog, optionally
 * opens the installer for the saved file, and reports success. Result 8 refreshes the progress
 * bar. Any other code closes the dialog and reports that code as a failure.
 */
package com.lenovo.pay.mobile.update;

import com.lenovo.pay.mobile.ui.ProgressDialogHelper;
import com.lenovo.pay.mobile.utils.HttpDownloadCallback;
import com.lenovo.pay.mobile.utils.HttpDownloadData;

class ApkDownloadCallback
  implements HttpDownloadCallback
{
  final boolean autoInstall;
  final ApkDownloader downloader;
  ApkDownloadCallback(ApkDownloader apkDownloader, boolean autoInstall)
  {
    this.downloader = apkDownloader;
    this.autoInstall = autoInstall;
  }

  public void finishCallback(HttpDownloadData data, int resultCode)
  {
    // cancelDownload sets downloadData to null, so every event that arrives after a finish or
    // failure is dropped here.
    if (this.downloader.downloadData == null) {
      return;
    }

    switch (resultCode) {
    case 0:
      this.downloader.cancelDownload();

      if (this.autoInstall) {
        ApkDownloader.installApk(this.downloader.context, data.getFileSavePath());
      }
      this.downloader.notifySuccess();
      break;
    case 8:
      // progress update
      int curProgress = this.downloader.downloadData.getDownloadProgress();
      ProgressDialogHelper.updateProgress(this.downloader.context, curProgress);
      break;
    default:
      this.downloader.cancelDownload();
      this.downloader.notifyFailure(resultCode);
    }
  }
}
