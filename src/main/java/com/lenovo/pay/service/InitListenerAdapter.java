/*
 * Forwards the result of an init round trip straight to the manager's accountCallback, which login
 * sets before calling init, so it is non-null here.
 */
package com.lenovo.pay.service;

import com.lenovo.lsf.pay.net.IInitListener;

class InitListenerAdapter implements IInitListener {

    final LenovoAccountManager service;

    InitListenerAdapter(final LenovoAccountManager service) {
        this.service = service;
    }


    @Override
    public void onAfterInit(int retCode, String userId, String stToken) {
        service.accountCallback.onCallBackForApp(retCode, userId, stToken);
    }

}
