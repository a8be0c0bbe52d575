/*
 * Downloads an update APK to external storage and passes it to the system package installer,
 * reporting the outcome through an ICallBack. The apkType given at construction selects the
 * default URL, the file name, the progress text and the failure message. download() reuses a file
 * that already exists at the target path. Otherwise it starts an HttpDownloadThread, whose events
 * reach ApkDownloadCallback, which in turn calls cancelDownload, installApk, notifySuccess and
 * notifyFailure here. The downloadData field doubles as the flag that tells the callback whether
 * the download is still live.
 */
package com.lenovo.pay.mobile.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.ui.ProgressDialogHelper;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.pay.mobile.utils.HttpDownloadData;
import com.lenovo.pay.mobile.utils.HttpDownloadThread;
import com.lenovo.lsf.pay.utils.ResourceProxy;

import java.io.File;

public class ApkDownloader
{
  Context context;
  private int apkType = 0;
  private String downloadUrl;
  HttpDownloadData downloadData;
  private HttpDownloadThread downloadThread;
  private ICallBack callback;
  private long updateVersionCode = 0L;

  /**
   * The URL argument is used only for types 0 and 1, and only when it is non-empty. Type 2 gets an
   * empty URL, and any other type keeps the initial default.
   */
  public ApkDownloader(Context context, int updateApkType, String URL, long versionCode) {
    this.context = context;
    this.apkType = updateApkType;
    this.downloadUrl = "http://download.example/adpserver/DLBIDFS?ds=33247_3528482&rt=POL";
    this.updateVersionCode = versionCode;

    if (this.apkType == 0) {
      this.downloadUrl = (TextUtils.isEmpty(URL) ? "http://download.example/adpserver/DLBIDFS?ds=33247_3528482&rt=POL" : URL);
    }
    else if (this.apkType == 1) {
      this.downloadUrl = (TextUtils.isEmpty(URL) ? "http://download.example/adpserver/DLBIDFS?ds=32781_2508100&rt=POL" : URL);
    }
    else if (this.apkType == 2) {
      this.downloadUrl = "";
    }
    
    LogUtil.i("UpgradeApk", "downloadurl==" + this.downloadUrl);
    LogUtil.i("UpgradeApk", "updateVersionCode==" + this.updateVersionCode);
  }

  public void download(ICallBack callback, boolean autoInstall) {
    this.callback = callback;

    // For example, type 0 with versionCode 42 gives "<external storage>/42lenovoid.apk". Type 1
    // uses a fixed numeric prefix whatever the version. Type 2 and unknown types leave the path
    // empty.
    String myPath = "";
    if (this.apkType == 0)
      myPath = Environment.getExternalStorageDirectory() + File.separator + this.updateVersionCode + "lenovoid.apk";
    else if (this.apkType == 1)
      myPath = Environment.getExternalStorageDirectory() + File.separator + 4202074 + "zukid.apk";
    else if (this.apkType == 2) {
      myPath = "";
    }

    LogUtil.i("UpgradeApk", "myPath==" + myPath);

    // An existing file at the path counts as already downloaded, so no request is made. An empty
    // path skips this test and always starts a download.
    if ((!TextUtils.isEmpty(myPath)) && (new File(myPath).exists())) {
      if (autoInstall) {
        installApk(this.context, myPath);
      }
      notifySuccess();
      return;
    }

    this.downloadData = new HttpDownloadData(this.context, this.downloadUrl, myPath, 1);
    // The callback is attached before the thread starts, so the first event from the thread
    // already has a handler.
    this.downloadData.setCallback(new ApkDownloadCallback(this, autoInstall));

    this.downloadThread = new HttpDownloadThread(this.downloadData);
    this.downloadThread.start();
    showDownloadingTip();
  }

  /**
   * Setting downloadData to null is what makes ApkDownloadCallback ignore any later events for
   * this download.
   */
  final void cancelDownload() {
    ProgressDialogHelper.dismiss();

    if (this.downloadData != null) {
      this.downloadData = null;
    }
  }

  /**
   * Unknown types fall back to the same text as type 0.
   */
  private void showDownloadingTip()
  {
    if (this.apkType == 0) {
      ProgressDialogHelper.show(this.context, ResourceProxy.getString(this.context, "com_lenovo_pay_downloading_text"));
    }
    else if (this.apkType == 1) {
      ProgressDialogHelper.show(this.context, ResourceProxy.getString(this.context, "com_lenovo_pay_zuk_downloading_text"));
    }
    else if (this.apkType == 2) {
      ProgressDialogHelper.show(this.context, ResourceProxy.getString(this.context, "com_lenovo_pay_moto_downloading_text"));
    }
    else
      ProgressDialogHelper.show(this.context, ResourceProxy.getString(this.context, "com_lenovo_pay_downloading_text"));
  }

  /**
   * On API 24 and above, a FileProvider content URI with authority "<package name>.fileprovider"
   * and a read grant is used instead of a file URI, which those platform versions refuse to pass
   * to another app. The parent directory is created first if it is missing.
   */
  static void installApk(Context context, String filePath)
  {
    if (Build.VERSION.SDK_INT >= 24) {
      File file = new File(filePath);
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }
      Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
      context.startActivity(intent);
    } else {
      Uri uri = Uri.fromFile(new File(filePath));
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      context.startActivity(intent);
    }
  }

  /**
   * Success is reported as code 0, the same value the download callback treats as finished.
   */
  final void notifySuccess() {
    if (this.callback != null)
      this.callback.onCallBack(0);
  }

  /**
   * The callback receives the raw result code before the dialog is built. The context is cast to
   * Activity for MyMessageDialog, so it must be one. The dialog's confirm button runs
   * DownloadErrorClickListener. Type 0 and unknown types keep the default message.
   */
  final void notifyFailure(int resultCode)
  {
    if (this.callback != null) {
      this.callback.onCallBack(resultCode);
    }

    String dlgMsg = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_error_download_idapk_text"));
    if (this.apkType == 0)
      dlgMsg = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_error_download_idapk_text"));
    else if (this.apkType == 1)
      dlgMsg = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_error_zuk_download_idapk_text"));
    else if (this.apkType == 2) {
      dlgMsg = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_pay_error_moto_download_idapk_text"));
    }

    new MyMessageDialog((Activity) this.context).setMessage(dlgMsg).setShowChecked(false).setCancelable(false).setOnSureEvent(new DownloadErrorClickListener(this)).show();
  }
}
