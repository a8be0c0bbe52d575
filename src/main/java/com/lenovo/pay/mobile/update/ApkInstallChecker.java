/*
 * Decides whether a target APK is installed and usable, offers to download and install it if not,
 * and reports the outcome as message codes posted to a main-looper Handler. checkApk either
 * requests update info through PayService, with the response going to ApkUpdateInfoCallback, or
 * copies cached info into the version fields and runs checkInstallStatus. When an update is
 * needed, the confirm button of showUpdateTip starts an ApkDownloader. startInstall then opens the
 * installer, while an InstallReceiver waits for the package broadcast and an InstallTimeoutTimer
 * limits the wait to 20 seconds, sending 5000 or 5001 respectively. One shared instance keeps this
 * state between calls.
 */
package com.lenovo.pay.mobile.update;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.api.IApkCheckResultCallback;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.ToolUtils;
import com.lenovo.lsf.pay.utils.Utility;
import com.lenovo.pay.service.PayService;
import com.lenovo.pay.service.message.request.ApkUpdateRequest;

import java.io.File;

public class ApkInstallChecker
{
  int apkType = 0;
  String downloadUrl;
  private Handler handler;
  long baseVersionCode;
  long baseNewVersionCode;
  private IntentFilter intentFilter;
  long updateVersionCode;
  Context context;
  /**
   * Set by InstallTimeoutTimer when the wait runs out. InstallReceiver reads it to decide whether
   * the timer still needs cancelling.
   */
  boolean timedOut = false;
  CountDownTimer timer;
  private static ApkInstallChecker instance = null;

  private InstallReceiver receiver = null;
  IApkCheckResultCallback callback;
  boolean forcedUpdate = false;

  /**
   * Creates the shared instance on first use. Every call rebinds its context to the caller's, so
   * dialogs and receiver registration use the latest context, which must be an Activity for the
   * dialog casts.
   */
  public static ApkInstallChecker getInstance(Context context) {
    if (instance == null) {
      instance = new ApkInstallChecker(context);
    }
    instance.context = context;
    return instance;
  }

  private ApkInstallChecker(Context context) {
    this.context = context;

    // The handler is created only once, so results are always posted to the main looper of the
    // first context.
    if (this.handler == null)
      this.handler = new InstallResultHandler(this, context.getMainLooper());
  }

  private void showUpdateTip()
  {
    LogUtil.e("CheckApkInstall", "showDownLoadTip");

    String message = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_update_tip_text"));
    // The type-1 text is chosen only when the first signature check fails and the second passes.
    // Otherwise the default text stays.
    if (ToolUtils.isSignatureOK(this.context))
      message = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_update_tip_text"));
    else if (ToolUtils.isZukSignatureOK(this.context)) {
      message = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_zuk_update_tip_text"));
    }

    // The dialog's checkbox is shown only when the device is not on Wi-Fi.
    boolean showChecked = !Utility.isWifi(this.context);

    new MyMessageDialog((Activity) this.context).setTitle(this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_update_title_text"))).setMessage(message).setButtonText(this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_update_btn_text"))).setShowChecked(showChecked).setCancelable(false).setOnSureEvent(new InstallTipClickListener(this)).show();
  }

  final void startInstall()
  {
    LoadingDialogHelper.show(this.context, ResourceProxy.getString(this.context, "com_lenovo_pay_intallupdate_wait_text"));

    // Each attempt resets timedOut and starts a fresh 20-second timer. Because the tick interval
    // equals the duration, only onFinish matters.
    this.timedOut = false;
    this.timer = new InstallTimeoutTimer(this, 20000L, 20000L);
    this.timer.start();

    // The receiver is registered before the installer opens, so a quick install broadcast is not
    // missed.
    if (this.receiver == null) {
      this.receiver = new InstallReceiver(this);
    }
    registerInstallReceiver();

    String myPath = "";
    // This path must match the one ApkDownloader wrote for the same type and version code,
    // otherwise the installer gets a file that is not there.
    if (this.apkType == 0)
      myPath = Environment.getExternalStorageDirectory() + File.separator + this.updateVersionCode + "lenovoid.apk";
    else if (this.apkType == 1)
      myPath = Environment.getExternalStorageDirectory() + File.separator + 4202074 + "zukid.apk";
    else if (this.apkType == 2) {
      myPath = "";
    }
    ApkDownloader.installApk(this.context, myPath);
  }

  public void checkApk(IApkCheckResultCallback callback)
  {
    this.callback = callback;

    // Without cached update info, a request is sent and the flow continues in
    // ApkUpdateInfoCallback. With cached info, the fields are filled here and the status is
    // checked at once.
    if (PayService.getApkUpdateInfo() == null) {
      ApkUpdateRequest params = new ApkUpdateRequest();
      int loadingTip = ResourceProxy.getString(this.context, "com_lenovo_pay_get_login_info_text");
      PayService.getInstance().checkApkUpdate((Activity)this.context, params, new ApkUpdateInfoCallback(this, (Activity)this.context, loadingTip));
    }
    else {
      // An exception while reading the cached info is swallowed. The fields keep their earlier
      // values (0, null or false on first use), and checkInstallStatus still runs.
      try {
        this.baseVersionCode = PayService.getApkUpdateInfo().getBaseVersionCode();
        this.baseNewVersionCode = PayService.getApkUpdateInfo().getBaseNewVersionCode();
        this.updateVersionCode = PayService.getApkUpdateInfo().getUpdateVersionCode();
        this.downloadUrl = PayService.getApkUpdateInfo().getDownLoadUrl();
        this.forcedUpdate = PayService.getApkUpdateInfo().isForcedUpdate();
      }
      catch (Exception localException)
      {
      }
      checkInstallStatus();
    }
  }

  /**
   * Sets apkType to 0 or 1 according to which signature matches. InstallTipClickListener and
   * startInstall later read that type. Only those two signature cases can lead to the update tip
   * when the APK is installed; every other installed case reports 5000. When nothing is installed,
   * the tip is shown with apkType left at its previous value.
   */
  final void checkInstallStatus() {
    if (ToolUtils.isApkInstall(this.context)) {
      if (ToolUtils.isSignatureOK(this.context)) {
        this.apkType = 0;

        if (!ToolUtils.isApkUpdate(this.context, this.baseVersionCode, this.updateVersionCode, this.baseNewVersionCode, this.forcedUpdate)) {
          LogUtil.e("CheckApkInstall", "LENOVOAPK_INSTALL_SUCCESS");
          sendResultMessage(5000);
        } else {
          showUpdateTip();
        }

      }
      else if (ToolUtils.isZukSignatureOK(this.context)) {
        this.apkType = 1;

        if (ToolUtils.isZukApkCanPay(this.context)) {
          LogUtil.e("CheckApkInstall", "zuk LENOVOAPK_INSTALL_SUCCESS");
          sendResultMessage(5000);
        } else {
          showUpdateTip();
        }
      }
      else if (ToolUtils.isNewSignatureOK(this.context)) {
        LogUtil.e("CheckApkInstall", "NewSignature LENOVOAPK_INSTALL_SUCCESS");
        sendResultMessage(5000);
      }
      else if (ToolUtils.isNetworkAvailable(this.context))
      {
        sendResultMessage(5000);
      } else {
        LogUtil.e("CheckApkInstall", "moto LENOVOAPK_INSTALL_SUCCESS");
        sendResultMessage(5000);
      }
    } else {
      showUpdateTip();
    }
  }

  public void registerInstallReceiver()
  {
    this.intentFilter = new IntentFilter();
    this.intentFilter.addDataScheme("package");
    this.intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
    this.intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
    this.intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
    // Registered on the current context, so unregisterInstallReceiver must run while that same
    // context is still bound.
    this.context.registerReceiver(this.receiver, this.intentFilter);
  }

  /**
   * Clearing the receiver lets startInstall create a new one. Exceptions from unregistering, such
   * as a receiver that was never registered, are printed and ignored.
   */
  public void unregisterInstallReceiver() {
    try {
      if (this.receiver != null) {
        this.context.unregisterReceiver(this.receiver);
        this.receiver = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // 5000 reports a usable install, 5001 a timed-out install
  private void sendResultMessage(int msgCode) {
    // Posting through the handler means InstallResultHandler processes every result on the main
    // looper, whichever thread sent it.
    Message msg = this.handler.obtainMessage();
    msg.what = msgCode;
    this.handler.sendMessage(msg);
  }

  /**
   * Static entry point that lets InstallReceiver and InstallTimeoutTimer post result codes through
   * the private sender.
   */
  static void sendResult(ApkInstallChecker checker, int msgCode) {
    checker.sendResultMessage(msgCode);
  }
}
