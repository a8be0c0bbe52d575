/*
 * Downloads a plugin APK, named after its version code, to external storage, checks its MD5
 * against the expected value, and passes it to the system installer. download() reuses an existing
 * file only if its checksum already matches. Otherwise it starts an HttpDownloadThread whose
 * events go to PluginDownloadCallback, which checks the checksum again after the download and then
 * calls back into notifySuccess, notifyFailure and installApk. As in the APK flow, downloadData
 * marks whether a download is still live.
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

import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.ui.ProgressDialogHelper;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.pay.mobile.utils.HttpDownloadData;
import com.lenovo.pay.mobile.utils.HttpDownloadThread;
import com.lenovo.lsf.pay.utils.ResourceProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class PluginDownloader
{
  Context context;
  private String downloadUrl;
  HttpDownloadData downloadData;
  private HttpDownloadThread downloadThread;
  private ICallBack callback;
  private long pluginVersionCode = 0L;
  private String pluginMd5;

  public PluginDownloader(Context context, int apkType, String URL, long pluginVersionCode, String pluginMd5)
  {
    this.context = context;
    this.downloadUrl = URL;
    this.pluginVersionCode = pluginVersionCode;
    this.pluginMd5 = pluginMd5;
  }

  public void download(ICallBack callback, boolean autoInstall) {
    this.callback = callback;

    // For example, version 7 gives "<external storage>/7lenovopayplugin.apk".
    String pluginPath = Environment.getExternalStorageDirectory() + File.separator + this.pluginVersionCode + "lenovopayplugin.apk";

    // A missing file, or one whose checksum does not match, is downloaded again to the same path.
    if ((!TextUtils.isEmpty(pluginPath)) && (isIntact(pluginPath))) {
      if (autoInstall) {
        installApk(this.context, pluginPath);
      }
      notifySuccess();
      return;
    }

    this.downloadData = new HttpDownloadData(this.context, this.downloadUrl, pluginPath, 1);
    this.downloadData.setCallback(new PluginDownloadCallback(this, autoInstall));

    this.downloadThread = new HttpDownloadThread(this.downloadData);
    this.downloadThread.start();

    showDownloadingTip();
  }

  final void cancelDownload() {
    ProgressDialogHelper.dismiss();

    // Setting downloadData to null makes PluginDownloadCallback drop any later events.
    if (this.downloadData != null)
      this.downloadData = null;
  }

  private void showDownloadingTip()
  {
    ProgressDialogHelper.show(this.context, ResourceProxy.getString(this.context, "com_lenovo_plugin_downloading_text"));
  }

  // whether the file is there and its MD5 is the one the plugin query gave
  final boolean isIntact(String filePath)
  {
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      InputStream in = new FileInputStream(filePath);
      try {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
          md5.update(buffer, 0, n);
        }
      } finally {
        in.close();
      }
      // The digest is read as a positive BigInteger and zero-padded to 32 hex digits, so a digest
      // starting with byte 0x0a gives "0a…" rather than "a…". The comparison ignores case, and a
      // null expected MD5 or any read error yields false.
      return String.format("%032x", new BigInteger(1, md5.digest())).equalsIgnoreCase(this.pluginMd5);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Same flow as ApkDownloader.installApk, but with a fixed FileProvider authority. getUriForFile
   * fails unless the app declares a provider with that authority.
   */
  static void installApk(Context context, String filePath)
  {
    if (Build.VERSION.SDK_INT >= 24) {
      File file = new File(filePath);
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }
      Uri contentUri = FileProvider.getUriForFile(context, "com.lenovo.pay.mobile.updateapk.fileprovider", file);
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

  final void notifySuccess() {
    if (this.callback != null)
      this.callback.onCallBack(0);
  }

  /**
   * The callback hears the code first (-1 for a checksum mismatch), then the dialog is shown. The
   * context must be an Activity for the cast, and the confirm button runs
   * PluginErrorClickListener.
   */
  final void notifyFailure(int resultCode)
  {
    if (this.callback != null) {
      this.callback.onCallBack(resultCode);
    }
    String dlgMsg = this.context.getResources().getString(ResourceProxy.getString(this.context, "com_lenovo_plugin_error_download_text"));

    new MyMessageDialog((Activity) this.context).setMessage(dlgMsg).setShowChecked(false).setCancelable(false).setOnSureEvent(new PluginErrorClickListener(this)).show();
  }
}
