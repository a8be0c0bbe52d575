// Stand-in for the sign-in SDK (lenovoid), which can't be had here: see LenovoIDApi.
package com.lenovo.lsf.lenovoid;

public interface OnAuthenListener {
    void onFinished(boolean isSuccess, String data);
}
