package com.lenovo.pay.mobile.activity;

import static com.lenovo.lsf.pay.utils.ResourceProxy.getId;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.pay.net.request.UserInfoRequest;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.api.PAuthResult;
import com.lenovo.pay.service.PayService;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;

/**
 * Asks an account over its payment limit for its real name and ID number and has them checked.
 * It closes with the recharge code of the balance check that follows a pass, or with 1 when left
 * or when that check fails.
 */
public class PayOverLimitActivity extends Activity {

    /** The real name and the ID number, each with an icon that clears it. */
    EditText nameInput, idNumberInput;
    View nameClearIcon, idNumberClearIcon;
    private TextView errorTip;

    String userId;
    String token;
    /** token, real name, ID number, user id: what RealAuthTask sends, again on a retry. */
    String[] authParam = new String[4];
    int retryCount;
    PAuthResult callback;
    Handler handler = new OverLimitHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceProxy.getLayout(this, "com_lenovo_pay_overlimit_layout"));
        nameInput = (EditText) findViewById(getId(this, "overlimit_name_input"));
        idNumberInput = (EditText) findViewById(getId(this, "overlimit_id_input"));
        nameClearIcon = findViewById(getId(this, "overlimit_name_clear"));
        idNumberClearIcon = findViewById(getId(this, "overlimit_id_clear"));
        errorTip = (TextView) findViewById(getId(this, "overlimit_error"));
        findViewById(getId(this, "overlimit_back")).setOnClickListener(new BackClickListener(this));
        nameClearIcon.setOnClickListener(new ClearAccountListener(this));
        idNumberClearIcon.setOnClickListener(new ClearPasswordListener(this));
        findViewById(getId(this, "overlimit_confirm"))
                .setOnClickListener(new ConfirmClickListener(this));
        showClearIconWithText(nameInput, nameClearIcon);
        showClearIconWithText(idNumberInput, idNumberClearIcon);
        callback = new RealAuthResultCallback(this, getApplicationContext());
        userId = LenovoStTokenHolder.getInstance().userId;
        // token stays null until StDataTask delivers it through handleStData.
        new StDataTask(this).execute();
    }

    private void showClearIconWithText(EditText input, final View clearIcon) {
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    void finishWithResult(int resultCode) {
        setResult(resultCode);
    }

    /**
     * Both fields must be filled; the check then starts afresh with up to three retries.
     */
    void submit() {
        String name = nameInput.getText().toString().trim();
        String idNumber = idNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            showErrorTip(this, true, getString(ResourceProxy.getString(this,
                    "com_lenovo_pay_overlimit_empty_tip")));
            return;
        }
        showErrorTip(this, false, "");
        // Built afresh on each submit, so a retry resends exactly what was typed for this submit.
        authParam = new String[] {token, name, idNumber, userId};
        // A new submit starts the retry count again from 0.
        retryCount = 0;
        retryAuth(authParam);
    }

    void retryAuth(String[] params) {
        new RealAuthTask(this).execute((Object[]) params);
    }

    void handleStData(PayOverLimitActivity activity, String st) {
        // This is the token the next submit sends and the balance check uses as auth name.
        activity.token = st;
    }

    /**
     * Checks the balance again, as the cashier does; BalanceCheckCallback closes the screen.
     */
    void onRealAuthSuccess() {
        LenovoStTokenHolder holder = LenovoStTokenHolder.getInstance();
        UserInfoRequest request = new UserInfoRequest();
        // The token from StDataTask is the auth name. The app id and order price come from
        // LenovoStTokenHolder.
        request.setAuthName(token);
        request.setAppID(holder.appId);
        request.setVersion("1.0");
        request.setType(1);
        request.setPrice(holder.orderPrice);
        PayService.getInstance().checkBalance(this, request, new BalanceCheckCallback(this));
    }

    /**
     * Shows the message under the fields, or hides it.
     */
    static void showErrorTip(PayOverLimitActivity activity, boolean show, String message) {
        // The text is set even when hiding; callers hide with "".
        activity.errorTip.setText(message);
        activity.errorTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
