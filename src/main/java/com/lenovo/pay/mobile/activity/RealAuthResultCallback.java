/*
 * Receives the result of a real-name authentication started from PayOverLimitActivity and turns it
 * into a toast, an error tip, a statistics record, or a hand-off back to the activity. The message
 * is split on "-", and its first field is the result code that picks the branch and is recorded.
 * On success, the activity's token and user id are stored in the shared LenovoStTokenHolder before
 * the activity is notified. On failure, codes "3" to "7" each get their own text. Code "2" is
 * retried through the activity while its retry count is below three, and any other code shows the
 * generic failure text.
 */
package com.lenovo.pay.mobile.activity;

import android.content.Context;
import android.widget.Toast;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.api.PAuthResult;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.pay.analytics.SdkInitHelper.StatKeys;
import com.lenovo.pop.utility.ToastUtils;

class RealAuthResultCallback
  implements PAuthResult
{
  final Context appContext;
  final PayOverLimitActivity activity;

  RealAuthResultCallback(PayOverLimitActivity payOverLimitActivity, Context context)
  {
    activity = payOverLimitActivity;
    appContext = context;
  }

  public void onFinished(boolean success, String message)
  {
    // Every branch reads parts[0]. The success branch also logs parts[1] and parts[2], so a
    // success message is expected to carry at least three dash-separated fields.
    String[] parts = message.split("-");
    if (success) {
      LogUtil.i("realauth", "3");
      // The holder is updated before onRealAuthSuccess runs, so the token and user id are already
      // in place when the activity continues.
      LenovoStTokenHolder.getInstance().setToken(activity.token);
      LenovoStTokenHolder.getInstance().setUserId(activity.userId);
      LogUtil.i("realauth", "doRegistRealAuth a:[" + parts[0] + "," + parts[1] + "," + parts[2] + "]");
      if (("0".equals(parts[0])) || ("12".equals(parts[0])));
      if (("1".equals(parts[2])) || ("0".equals(parts[2])));
      ToastUtils.makeText(appContext, "实名认证成功", Toast.LENGTH_SHORT).show();
      SdkInitHelper.record(StatKeys.REAL_AUTH_RESULT, parts[0]);
      activity.onRealAuthSuccess();
    } else {
      LogUtil.i("realauth", "4");
      if ("3".equals(parts[0])) {
        ToastUtils.makeText(appContext, "实名认证失败:通讯异常,请重试", Toast.LENGTH_SHORT).show();
        PayOverLimitActivity.showErrorTip(activity, true, "实名认证失败:通讯异常,请重试");
      }
      else if ("4".equals(parts[0])) {
        ToastUtils.makeText(appContext, "实名认证失败:身份证姓名为空,请重试", Toast.LENGTH_SHORT).show();
        PayOverLimitActivity.showErrorTip(activity, true, "实名认证失败:身份证姓名为空,请重试");
      }
      else if ("5".equals(parts[0])) {
        ToastUtils.makeText(appContext, "实名认证失败:身份证姓名错误,请重试", Toast.LENGTH_SHORT).show();
        PayOverLimitActivity.showErrorTip(activity, true, "实名认证失败:身份证姓名错误,请重试");
      }
      else if ("6".equals(parts[0])) {
        ToastUtils.makeText(appContext, "实名认证失败:身份证号码错误,请重试", Toast.LENGTH_SHORT).show();
        PayOverLimitActivity.showErrorTip(activity, true, "实名认证失败:身份证号码错误,请重试");
      }
      else if ("7".equals(parts[0])) {
        ToastUtils.makeText(appContext, "实名认证失败:认证失败,请重试", Toast.LENGTH_SHORT).show();
        PayOverLimitActivity.showErrorTip(activity, true, "实名认证失败:认证失败,请重试");
      } else {
        // For example, with retryCount at 2 a code "2" raises it to 3 and calls retryAuth. A later
        // code "2" then fails the check and gets the generic failure tip, so this branch triggers
        // at most three retries counted from zero.
        if (("2".equals(parts[0])) && (activity.retryCount < 3)) {
          activity.retryCount = (1 + activity.retryCount);
          activity.retryAuth(activity.authParam);
        } else {
          ToastUtils.makeText(appContext, "实名认证失败:认证失败,请重试", Toast.LENGTH_SHORT).show();
          PayOverLimitActivity.showErrorTip(activity, true, "实名认证失败:认证失败,请重试");
        }
      }
      // Recorded after every failure branch, including the retry branch, so each retried attempt
      // logs its own code "2".
      SdkInitHelper.record(StatKeys.REAL_AUTH_RESULT, parts[0]);
    }
  }
}
