/*
 * Handles the balance-check reply for the over-limit screen. A success or insufficient-balance
 * reply is tracked as ok. When its balance is not negative, its account fields are copied into the
 * shared LenovoStTokenHolder singleton. The screen then closes with the reply's recharge code. Any
 * other error code is tracked as fail and closes the screen with result 1.
 */
package com.lenovo.pay.mobile.activity;

import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.UserInfoResponse;
import com.lenovo.lsf.pay.utils.RetCodeConst;

class BalanceCheckCallback implements IServiceListener {

    final PayOverLimitActivity activity;

    BalanceCheckCallback(PayOverLimitActivity a) {
        this.activity = a;
    }

    public void onPreExecute() {
    }

    /**
     * SUCCESS and PAY_ACCOUNT_INSUFFICIENT both reach the cast below, so for either code the
     * response object must be a UserInfoResponse or a ClassCastException follows.
     */
    public void onPostExeute(BaseResponse result) {


        if (result.getErrorCode() == RetCodeConst.SUCCESS || result.getErrorCode() == RetCodeConst.PAY_ACCOUNT_INSUFFICIENT) {

            SdkInitHelper.trackResult("mobile_check_balance","ok",null);

            UserInfoResponse userInfo = (UserInfoResponse)result;

            // 刷新UserInfo中的account
            if (userInfo.getBalance() >= 0) {
                LenovoStTokenHolder.getInstance().setUserId(userInfo.getUserID());
                //更新用户ID
                String userid = userInfo.getUserID();
                LenovoStTokenHolder.getInstance().setUserId(userid);
                //设置vip标志
                LenovoStTokenHolder.getInstance().setVip(userInfo.getVip());
                LenovoStTokenHolder.getInstance().setBalance(userInfo.getBalance());
                // Cash balance, cash cost and final price are narrowed to int by an explicit cast
                // before being stored.
                LenovoStTokenHolder.getInstance().setCashBalance((int)userInfo.getCashBalance());
                //设置返点消费
                LenovoStTokenHolder.getInstance().setCashCost((int)userInfo.getCashCost());
                //设置最终消费
                LenovoStTokenHolder.getInstance().setFinalPrice((int)userInfo.getFinalPrice());
                //设置认证用户名
                LenovoStTokenHolder.getInstance().setRealauthName(userInfo.getRealauthName());
                //设置认证身份证号码
                LenovoStTokenHolder.getInstance().setRealauthId(userInfo.getRealauthId());
                LenovoStTokenHolder.getInstance().setGuiding(userInfo.getGuiding());
                //设置超额度标识
                LenovoStTokenHolder.getInstance().setOverlimit(userInfo.getOverlimit());

                //设置实名认证标识
                LenovoStTokenHolder.getInstance().setIsVerified(userInfo.getIsVerified());
                LenovoStTokenHolder.getInstance().setRealNameTip(userInfo.getRealNameTip());
                LenovoStTokenHolder.getInstance().setShowRealAuth(userInfo.getShowRealAuth());
                LenovoStTokenHolder.getInstance().setRealAuthVisible(userInfo.getShowRealAuth());
                LenovoStTokenHolder.getInstance().setShowNameId(userInfo.getShowNameId());
                LenovoStTokenHolder.getInstance().setRechargeCode(userInfo.getRechargeCode());
            }
            // The recharge code from the server becomes the activity result, rather than a fixed
            // success value.
            activity.finishWithResult(userInfo.getRechargeCode());
            activity.finish();
        } else {
            SdkInitHelper.trackResult("mobile_check_balance","fail",null);
            // Result 1 is the same code the back button returns, so the caller receives the same
            // value for a failed check as for a user cancel.
            activity.finishWithResult(1);
            activity.finish();
        }

    }

    @Override
    public void finishProgressDialog() {

    }


}
