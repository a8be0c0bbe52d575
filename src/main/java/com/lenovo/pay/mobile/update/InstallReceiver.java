/*
 * Listens for package added or replaced broadcasts during an install started by ApkInstallChecker.
 * When the target package appears, it closes the waiting dialog, unregisters itself, stops the
 * timeout timer if it has not fired, and reports 5000.
 */
package com.lenovo.pay.mobile.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;

class InstallReceiver extends BroadcastReceiver
{
  final ApkInstallChecker owner;

  InstallReceiver(ApkInstallChecker checker)
  {
    this.owner = checker;
  }

  public void onReceive(Context context, Intent intent)
  {
    if ((intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) || (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")))
    {
      String packageName = intent.getDataString();
      LogUtil.e("CheckApkInstall", packageName);

      // getDataString returns "package:<name>", so the target name is compared with that prefix
      // added, ignoring case. Removal broadcasts pass the filter but are ignored by the action
      // check above.
      if (packageName.compareToIgnoreCase("package:" + TargetApkInfo.getInstance().getPackageName()) == 0)
      {
        LoadingDialogHelper.dismiss();
        this.owner.unregisterInstallReceiver();

        // If the timer has already fired it is not cancelled, but 5000 is still sent after its
        // 5001.
        if (!this.owner.timedOut) {
          this.owner.timer.cancel();
        }
        LogUtil.e("CheckApkInstall", "BroadcastReceiver LENOVOAPK_INSTALL_SUCCESS");
        ApkInstallChecker.sendResult(this.owner, 5000);
      }
    }
  }
}
