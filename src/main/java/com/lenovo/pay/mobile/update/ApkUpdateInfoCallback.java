/*
 * Receives the apk-update reply, copies its version codes, download address and forced flag into
 * the ApkInstallChecker, then has that checker check the install.
 */
package com.lenovo.pay.mobile.update;

import android.app.Activity;

import com.lenovo.lsf.pay.net.ProgressServiceListener;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.pay.service.message.response.ApkUpdateResponse;

/**
 * Takes the versions and the download address of the apk-update query, then checks the install.
 */
class ApkUpdateInfoCallback extends ProgressServiceListener
{
  final ApkInstallChecker owner;

  ApkUpdateInfoCallback(ApkInstallChecker checker, Activity activity, int resId)
  {
    super(activity, resId);
    this.owner = checker;
  }

  public void onPostExeute(BaseResponse response)
  {
    // The progress dialog closes first, for success and failure alike.
    finishProgressDialog();

    // On a non-zero error code the checker's fields keep whatever they held before, and the check
    // still runs on them.
    if (response.getErrorCode() == 0) {
      ApkUpdateResponse info = (ApkUpdateResponse) response;
      this.owner.baseVersionCode = info.getBaseVersionCode();
      this.owner.baseNewVersionCode = info.getBaseNewVersionCode();
      this.owner.updateVersionCode = info.getUpdateVersionCode();
      this.owner.downloadUrl = info.getDownLoadUrl();
      this.owner.forcedUpdate = info.isForcedUpdate();
    }
    this.owner.checkInstallStatus();
  }
}
