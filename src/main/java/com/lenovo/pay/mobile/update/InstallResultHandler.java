package com.lenovo.pay.mobile.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the check's result (5000 or 5001) to the caller's callback on the main thread.
 */
class InstallResultHandler extends Handler
{
  final ApkInstallChecker owner;

  InstallResultHandler(ApkInstallChecker checker, Looper looper)
  {
    super(looper);
    this.owner = checker;
  }

  public void handleMessage(Message msg)
  {
    // Any other code, or no callback set, is dropped with no call.
    if (((msg.what == 5000) || (msg.what == 5001)) && (this.owner.callback != null)) {
      this.owner.callback.onCheckResult(msg.what);
    }
  }
}
