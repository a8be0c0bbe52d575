/*
 * Shows the outcome of a charge, choosing the success or failure layout from the "charge_result"
 * extra. The success screen returns to VBCenterActivity by button or by a timer after 5 seconds.
 * The failure screen offers to continue, which finishes it, or to return to VBCenterActivity. The
 * timer field is shared by initView, returnToVBCenter and onDestroy, and is cancelled on whichever
 * path comes first.
 */
package com.lenovo.lsf.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.PayConstants;
import com.lenovo.lsf.pay.utils.ResourceProxy;

import java.util.Timer;
import java.util.TimerTask;

public class ChargeResultActivity extends BaseActivity
{
    private int result = 0;
    private Timer timer;
    private Context mContext;

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        mContext = this;
        LogUtil.d("ChargeResultActivity", "ChargeResultActivity onCreate");
        // A missing extra counts as success; any value other than CHARGE_RESULT_SUCCESS, such as
        // the CHARGE_RESULT_FAILED sent by YilianHandler, picks the failure layout.
        result = getIntent().getIntExtra("charge_result", PayConstants.CHARGE_RESULT_SUCCESS);

        if (result == PayConstants.CHARGE_RESULT_SUCCESS)
        {
            // This goes through BaseActivity.setContentView, so the layout lands inside the shared
            // title-bar layout.
            this.setContentView(ResourceProxy.layout(mContext,
                    "com_lenovo_lsf_pay_activity_charge_result_success"));
        }
        else
        {
            this.setContentView(ResourceProxy.layout(mContext,
                    "com_lenovo_lsf_pay_activity_charge_result_failed"));
        }
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // A screen left before the auto-return fires no longer opens the V-coin centre.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public String getCustomTitle()
    {
        return getString(ResourceProxy.string(mContext, "com_lenovo_lsf_pay_charge_result"));
    }

    private void initView()
    {
        if (result == PayConstants.CHARGE_RESULT_SUCCESS)
        {
            ((Button) findViewById(ResourceProxy.id(mContext, "btn_result1")))
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            returnToVBCenter();
                        }
                    });

            timer = new Timer();
            // The first tick runs after 5 s and would repeat every 5 s, but returnToVBCenter
            // cancels the timer on its first call, and onDestroy if the screen is left before.
            // It runs on the Timer thread, not the UI thread.
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    returnToVBCenter();
                }
            }, 5000, 5000);

        }
        else
        {
            ((Button) findViewById(ResourceProxy.id(mContext, "btn_continue")))
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Finishing returns to whichever screen started this one.
                            finish();
                        }
                    });

            ((Button) findViewById(ResourceProxy.id(mContext, "btn_return")))
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            returnToVBCenter();
                        }
                    });
        }
    }

    /**
     * The timer is cancelled first so a pending tick cannot start VBCenterActivity again;
     * CLEAR_TOP finishes the activities above an existing VBCenterActivity in the task, this one
     * included.
     */
    final void returnToVBCenter()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        Intent intent = new Intent(this, VBCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

}
