// Stand-in for the sign-in SDK (lenovoid), which can't be had here: cloud sign-in is off.
package com.lenovo.lsf.lenovoid.userauth;

public class CloudAuth {
    public static boolean isCloud = false;
}
