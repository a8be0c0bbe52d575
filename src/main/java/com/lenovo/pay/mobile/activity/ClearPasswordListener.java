package com.lenovo.pay.mobile.activity;

import android.view.View;

/**
 * Clears the password field and hides its clear icon. Nothing happens if the field is null.
 */
class ClearPasswordListener implements View.OnClickListener {

    final PayOverLimitActivity activity;

    ClearPasswordListener(PayOverLimitActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View arg0) {
        if (null != activity.passwordInput) {
        	activity.passwordInput.setText("");
        	activity.passwordClearIcon.setVisibility(View.GONE);
        }
    }
}
