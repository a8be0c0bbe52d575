/*
 * Base for the SDK's pay screens. onCreate sets translucent system bars and removes the window
 * title. Every setContentView overload wraps the content in a shared layout with a title bar and a
 * "container" view, and takes the title from the subclass's getCustomTitle. Resources are looked
 * up by name through ResourceProxy. Each screen registers a CloseSdkReceiver on its first resume,
 * so closeAllActivity's broadcast finishes every screen registered so far. onDestroy removes that
 * receiver.
 */
package com.lenovo.lsf.pay.ui;

import android.accounts.AccountAuthenticatorActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;
import com.lenovo.lsf.pay.receiver.CloseSdkReceiver;
import com.lenovo.lsf.pay.utils.ErrorTip;
import com.lenovo.lsf.pay.utils.NotificationBarUtil;
import com.lenovo.lsf.pay.utils.ResourceProxy;

public abstract class BaseActivity extends AccountAuthenticatorActivity implements ErrorTip.IError
{
    private static final String TAG = "BaseActivity";

    private ImageButton back;

    private CloseSdkReceiver closeSdkReceiver;

    private Context mContext;

    /**
     * One minute in milliseconds: 1 × 60 × 1000 = 60000.
     */
    protected static final long ONE_MINITU = 1 * 60 * 1000;
    protected static final int ANIMATION_TIME = 30;
    protected boolean isIdle = true;

    /** {@inheritDoc} */
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Translucent status and navigation flags exist from API 19 on, so older devices keep
        // opaque bars.
        if (Build.VERSION.SDK_INT >= 19)
        {
            Window win = getWindow();
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            NotificationBarUtil.getInstance().setDarkStatus(win, false);
        }
        AnalyticsDataHelper.initAnalyticsTracker(this);
        // Must run before any content is set; subclasses call super.onCreate before their own
        // setContentView, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /** {@inheritDoc} */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Created once per instance on the first resume, so later resumes do not register it
        // again; onDestroy unregisters only when it exists.
        if (closeSdkReceiver == null)
        {
            closeSdkReceiver = new CloseSdkReceiver(this);
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
            if (Build.VERSION.SDK_INT >= 33)
            {
                registerReceiver(closeSdkReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }
            else
            {
                registerReceiver(closeSdkReceiver, intentFilter);
            }
        }

        // Needs the base layout to be set already, which every setContentView overload and
        // getContainer do; otherwise findViewById returns null.
        back = (ImageButton) findViewById(id("base_title_imb"));
        back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackClicked(v);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        if (closeSdkReceiver != null)
        {
            this.unregisterReceiver(closeSdkReceiver);
        }
        super.onDestroy();
    }

    /** {@inheritDoc} */
    @Override
    public void setContentView(int layoutResID)
    {
        // The requested layout is inflated into the base layout's container rather than set
        // directly, so every screen gets the same title bar.
        super.setContentView(layout("com_lenovo_lsf_pay_activity_base_layout"));
        getLayoutInflater().inflate(layoutResID, getContainer());
        setUpTitle();
    }

    /** {@inheritDoc} */
    @Override
    public void setContentView(View view)
    {
        super.setContentView(layout("com_lenovo_lsf_pay_activity_base_layout"));
        getContainer().addView(view);
        setUpTitle();
    }

    /** {@inheritDoc} */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(layout("com_lenovo_lsf_pay_activity_base_layout"));
        getContainer().addView(view, params);
        setUpTitle();
    }

    private void setUpTitle()
    {
        ((TextView) findViewById(id("custom_title"))).setText(getCustomTitle());
    }

    /**
     * @return 返回当前视图容器
     */
    protected ViewGroup getContainer()
    {
        // If the base layout is not set yet, it is installed here so callers can add views to the
        // container at any time.
        ViewGroup container = (ViewGroup) findViewById(id("container"));
        if (null == container)
        {
            super.setContentView(layout("com_lenovo_lsf_pay_activity_base_layout"));
            container = (ViewGroup) findViewById(id("container"));
            setUpTitle();
        }
        return container;
    }

    protected void onBackClicked(View view)
    {
        // If onBackPressed throws, finish is called so the back button still closes the screen.
        try
        {
            onBackPressed();
        }
        catch (Exception e)
        {
            finish();
        }
    }

    protected void gotoActivity(Class<?> cls)
    {
        Intent i = new Intent(this, cls);
        // SINGLE_TOP reuses the target when it is already on top instead of stacking another copy.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    protected int id(String key)
    {
        return ResourceProxy.getResource(this, "id", key);
    }

    protected int layout(String key)
    {
        return ResourceProxy.getResource(this, "layout", key);
    }

    /**
     * stringInternal and drawableInternal add the "com_lenovo_lsf_" prefix, e.g. "pay_ok" becomes
     * "com_lenovo_lsf_pay_ok"; id, layout and style use the key as given.
     */
    protected int stringInternal(String key)
    {
        return ResourceProxy.getResource(this, "string", "com_lenovo_lsf_" + key);
    }

    protected int style(String key)
    {
        return ResourceProxy.getResource(this, "style", key);
    }

    protected int drawableInternal(String key)
    {
        return ResourceProxy.getResource(this, "drawable", "com_lenovo_lsf_" + key);
    }

    /**
     * @return 返回标题栏的自定义内容
     */
    public abstract String getCustomTitle();

    /**
     * The IError callbacks do nothing here; subclasses override the ones they need.
     */
    public void ErrorNet(String messageResId)
    {
    }

    public void ErrorLocal(String messageResId)
    {
    }

    public void ErrorNet(int errorCode)
    {
    }

    public void ErrorLocal(int errorCode)
    {
    }

    protected void closeAllActivity()
    {
        Intent intent = new Intent();
        String pkgName = getPackageName();
        // setPackage limits delivery to this app, matching receivers registered as not exported.
        if (pkgName != null)
        {
            intent.setPackage(pkgName);
        }
        intent.setAction("CLOSE_SDK_ALL_ACTIVITIES");
        sendBroadcast(intent);
    }

    public void setIdle(boolean value)
    {
        isIdle = value;
    }

}
