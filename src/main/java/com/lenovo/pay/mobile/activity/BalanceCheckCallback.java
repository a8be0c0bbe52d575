package com.lenovo.pay.mobile.activity;

import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.UserInfoResponse;
import com.lenovo.lsf.pay.utils.RetCodeConst;

/**
 * Error codes 0 and 106 are both treated as success. Either way the over-limit screen closes, with
 * the recharge code on success or 1 on failure.
 */
class BalanceCheckCallback implements IServiceListener {

    final PayOverLimitActivity activity;

    BalanceCheckCallback(PayOverLimitActivity a) {
        this.activity = a;
    }

    public void onPreExecute() {
    }

    public void onPostExeute(BaseResponse result) {


        if (result.getErrorCode() == RetCodeConst.SUCCESS || result.getErrorCode() == RetCodeConst.PAY_ACCOUNT_INSUFFICIENT) {

            SdkInitHelper.trackResult("mobile_check_balance","ok",null);

            // Assumes a success response is always a UserInfoResponse; any other type throws
            // ClassCastException.
            UserInfoResponse bandList = (UserInfoResponse)result;

            // 刷新UserInfo中的account
            if (bandList.getBalance() >= 0) {
                LenovoStTokenHolder.getInstance().setUserId(bandList.getUserID());
                //更新用户ID
                String userid = bandList.getUserID();
                LenovoStTokenHolder.getInstance().setUserId(userid);
                //设置vip标志
                LenovoStTokenHolder.getInstance().setVip(bandList.getVip());
                LenovoStTokenHolder.getInstance().setBalance(bandList.getBalance());
                LenovoStTokenHolder.getInstance().setCashBalance((int)bandList.getCashBalance());
                //设置返点消费
                LenovoStTokenHolder.getInstance().setCashCost((int)bandList.getCashCost());
                //设置最终消费
                LenovoStTokenHolder.getInstance().setFinalPrice((int)bandList.getFinalPrice());
                //设置认证用户名
                LenovoStTokenHolder.getInstance().setRealauthName(bandList.getRealauthName());
                //设置认证身份证号码
                LenovoStTokenHolder.getInstance().setRealauthId(bandList.getRealauthId());
                LenovoStTokenHolder.getInstance().setGuiding(bandList.getGuiding());
                //设置超额度标识
                LenovoStTokenHolder.getInstance().setOverlimit(bandList.getOverlimit());

                //设置实名认证标识
                LenovoStTokenHolder.getInstance().setIsVerified(bandList.getIsVerified());
                LenovoStTokenHolder.getInstance().setRealNameTip(bandList.getRealNameTip());
                LenovoStTokenHolder.getInstance().setShowRealAuth(bandList.getShowRealAuth());
                LenovoStTokenHolder.getInstance().setRealAuthVisible(bandList.getShowRealAuth());
                LenovoStTokenHolder.getInstance().setShowNameId(bandList.getShowNameId());
                LenovoStTokenHolder.getInstance().setRechargeCode(bandList.getRechargeCode());
            }
            activity.finishWithResult(bandList.getRechargeCode());
            activity.finish();
        } else {
            SdkInitHelper.trackResult("mobile_check_balance","fail",null);
            activity.finishWithResult(1);
            activity.finish();
        }

    }

    @Override
    public void finishProgressDialog() {

    }


}
