/*
 * Handles download events for a PluginDownloader the way the APK callback does, except that on
 * completion it first checks the file's MD5. A mismatch is reported as failure code -1, and
 * nothing is installed.
 */
package com.lenovo.pay.mobile.update;

import com.lenovo.pay.mobile.ui.ProgressDialogHelper;
import com.lenovo.pay.mobile.utils.HttpDownloadCallback;
import com.lenovo.pay.mobile.utils.HttpDownloadData;

class PluginDownloadCallback
  implements HttpDownloadCallback
{
  final boolean autoInstall;
  final PluginDownloader downloader;
  PluginDownloadCallback(PluginDownloader plugindownloader, boolean autoInstall)
  {
    this.downloader = plugindownloader;
    this.autoInstall = autoInstall;
  }

  public void finishCallback(HttpDownloadData data, int resultCode)
  {
    if (this.downloader.downloadData == null) {
      return;
    }

    switch (resultCode) {
    case 0:
      this.downloader.cancelDownload();
      // isIntact also returns false for a missing or unreadable file, so each of those cases
      // becomes failure -1 as well.
      if (!this.downloader.isIntact(data.getFileSavePath())) {
        this.downloader.notifyFailure(-1);
        break;
      }
      if (this.autoInstall) {
        PluginDownloader.installApk(this.downloader.context, data.getFileSavePath());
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
