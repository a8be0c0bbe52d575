/*
 * Confirm action of the update tip. It builds an ApkDownloader from the checker's current type,
 * URL and version code, downloads without auto-install, and sends the result to
 * InstallTipDownloadCallback.
 */
package com.lenovo.pay.mobile.update;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

class InstallTipClickListener extends MyClickListener
{
  final ApkInstallChecker owner;

  InstallTipClickListener(ApkInstallChecker checker)
  {
    this.owner = checker;
  }

  @Override
  public void onDlgClick(View v)
  {
    new ApkDownloader(this.owner.context, this.owner.apkType, this.owner.downloadUrl, this.owner.updateVersionCode).download(new InstallTipDownloadCallback(this), false);
  }
}
