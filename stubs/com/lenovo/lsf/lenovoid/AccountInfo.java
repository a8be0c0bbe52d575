// Stand-in for the sign-in SDK (lenovoid), which can't be had here: see LenovoIDApi.
package com.lenovo.lsf.lenovoid;

public class AccountInfo {
    public String userId;
}
