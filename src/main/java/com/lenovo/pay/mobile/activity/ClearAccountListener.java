package com.lenovo.pay.mobile.activity;

import android.view.View;

/**
 * Clears the real-name field and hides its clear icon. Nothing happens if the field is null.
 */
class ClearAccountListener implements View.OnClickListener {

    final PayOverLimitActivity activity;

    ClearAccountListener(PayOverLimitActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.nameInput) {
            activity.nameInput.setText("");
            activity.nameClearIcon.setVisibility(View.GONE);
        }
    }


}
