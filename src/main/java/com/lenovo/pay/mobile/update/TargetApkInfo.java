package com.lenovo.pay.mobile.update;

import com.lenovo.lsf.pay.utils.Constants;

/**
 * The account app the cashier needs installed.
 */
class TargetApkInfo
{
  private static final TargetApkInfo instance = new TargetApkInfo();

  static TargetApkInfo getInstance()
  {
    return instance;
  }

  /**
   * Always the constant package; the instance holds no state of its own.
   */
  String getPackageName()
  {
    return Constants.LENOVOID_APK_PACKAGE_NAME;
  }
}
