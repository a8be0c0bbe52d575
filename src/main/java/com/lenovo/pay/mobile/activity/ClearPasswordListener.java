package com.lenovo.pay.mobile.activity;

import android.view.View;

/**
 * Clears the ID number field and hides its clear icon. Nothing happens if the field is null.
 */
class ClearPasswordListener implements View.OnClickListener {

    final PayOverLimitActivity activity;

    ClearPasswordListener(PayOverLimitActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.idNumberInput) {
        	activity.idNumberInput.setText("");
        	activity.idNumberClearIcon.setVisibility(View.GONE);
        }
    }
}
