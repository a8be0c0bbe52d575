package com.lenovo.pay.api;

import com.lenovo.lsf.lenovoid.OnAuthenListener;

/**
 * The answer of a real-name check or registration.
 */
public interface PAuthResult extends OnAuthenListener {
}
