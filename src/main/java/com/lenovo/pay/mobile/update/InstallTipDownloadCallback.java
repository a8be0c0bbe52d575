package com.lenovo.pay.mobile.update;

import com.lenovo.pay.mobile.activity.ICallBack;

/**
 * After the account app's download: install it, or report that it will not be installed.
 */
class InstallTipDownloadCallback implements ICallBack
{
  final InstallTipClickListener owner;

  InstallTipDownloadCallback(InstallTipClickListener listener)
  {
    this.owner = listener;
  }

  public void onCallBack(Object result)
  {
    // result must be a non-null Integer. 0 means the download succeeded; any other code reports
    // 5001.
    if (((Integer) result).intValue() == 0)
      this.owner.owner.startInstall();
    else
      ApkInstallChecker.sendResult(this.owner.owner, 5001);
  }
}
