/*
 * Limits the wait for an install broadcast. When the countdown ends, it closes the waiting dialog,
 * stops listening for package broadcasts, marks the checker as timed out and reports 5001. Ticks
 * do nothing.
 */
package com.lenovo.pay.mobile.update;

import android.os.CountDownTimer;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;

class InstallTimeoutTimer extends CountDownTimer
{
  final ApkInstallChecker owner;

  InstallTimeoutTimer(ApkInstallChecker checker, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.owner = checker;
  }

  public void onTick(long millisUntilFinished)
  {
  }

  public void onFinish()
  {
    LoadingDialogHelper.dismiss();
    this.owner.unregisterInstallReceiver();
    // Set before the result is sent, so a late InstallReceiver sees the flag and does not cancel a
    // timer that has already finished.
    this.owner.timedOut = true;
    ApkInstallChecker.sendResult(this.owner, 5001);

    LogUtil.e("CheckApkInstall", "timeout");
  }
}
