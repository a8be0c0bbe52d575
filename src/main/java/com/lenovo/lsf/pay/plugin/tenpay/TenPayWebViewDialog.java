/*
 * Shows a payment page full screen in a WebView and turns its navigation into one of four callback
 * outcomes. While pages load a spinner is shown; a redirect to the pay server address ends the
 * flow as success or failure depending on pay_result=0, a load error reports PayError, and the
 * back key either steps back through page history or reports PayCancel. SetPayCallback must be
 * called before the dialog is shown, because the redirect branch calls the callback without a null
 * check.
 */
package com.lenovo.lsf.pay.plugin.tenpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.NotificationBarUtil;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.ToolUtils;

/**
 * Lint warning suppressed because JavaScript is turned on for the payment page.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TenPayWebViewDialog extends Dialog {

    private static final String TAG = "TenPayWebViewDialog";
    private WebView m_WebView;
    private String m_url;
    Activity m_acActivity;
    private Context mContext;
    ITenPayWebViewCallback paycallback;
    /**
     * Spinner created once in addLoadingProgress, shown on each page start and hidden on finish,
     * error or dismiss; cleared after the result redirect so later page events no longer touch it.
     */
    ProgressDialog m_pDialog;
    /**
     * Held only for the handler, which stores it here and reads it back in its callbacks.
     */
    private String transId;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public TenPayWebViewDialog(Activity context, String url) {
        // Theme resource id passed as the dialog style.
        super(context, android.R.style.Theme_Light);
        mContext = context;
        m_acActivity = context;
        m_url = url;
    }

    public void SetPayCallback(ITenPayWebViewCallback callback) {
        paycallback = callback;
    }

    /**
     * Builds the spinner only once; it is not cancelable by back or outside touch, so the user
     * cannot hide it while a page loads.
     */
    private void addLoadingProgress() {
        if (m_pDialog == null) {
            m_pDialog = new ProgressDialog(m_acActivity);
            m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            m_pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            m_pDialog.setMessage(m_acActivity.getResources().getString(
                    ResourceProxy.string(mContext, "com_lenovo_lsf_pay_tenpay_loading_text")));
            m_pDialog.setIndeterminate(false);
            m_pDialog.setCancelable(false);
            m_pDialog.setCanceledOnTouchOutside(false);
        }
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // On KitKat and later the status and navigation bars are made translucent;
            // setFitsSystemWindows below keeps the page content from sitting under them.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            NotificationBarUtil.getInstance().setDarkStatus(window, true);
        }
        // Requested before addContentView, since window features must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout mMainRel = new RelativeLayout(
                getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mMainRel.setFitsSystemWindows(true);
        }

        mMainRel.setLayoutParams(params1);

        m_WebView = new WebView(m_acActivity);
        m_WebView.setVerticalScrollBarEnabled(false);
        m_WebView.setHorizontalScrollBarEnabled(false);
        m_WebView.getSettings().setJavaScriptEnabled(true);
        m_WebView.requestFocus();
        m_WebView.setFocusable(true);
        m_WebView.setFocusableInTouchMode(true);
        m_WebView.requestFocus();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        m_WebView.setLayoutParams(layoutParams);
        // No cache, so every payment page is fetched fresh; wide viewport with overview mode
        // scales the page to the screen width.
        m_WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        m_WebView.getSettings().setUseWideViewPort(true);
        m_WebView.getSettings().setLoadWithOverviewMode(true);
        mMainRel.addView(m_WebView);
        addContentView(mMainRel, params1);
        // The load starts before the WebViewClient is set below, so callbacks for the first page
        // depend on that client being set before the first event arrives.
        m_WebView.loadUrl(m_url);
        // Created right after the load starts so the spinner exists when onPageStarted tries to
        // show it.
        addLoadingProgress();

        m_WebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e(TAG, "WebViewClient onPageFinished");
                if (m_pDialog != null) {
                    m_pDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (m_pDialog != null)
                    m_pDialog.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e(TAG, "url " + url);
                // 跳回支付服务器地址时，根据pay_result判断支付结果
                if (url.startsWith(ToolUtils.getPayServerAddress(m_acActivity))) {

                    if (url.contains("pay_result=0")) {
                        // Dismissing first also hides the spinner before control passes to the
                        // handler.
                        TenPayWebViewDialog.this.dismiss();
                        paycallback.PaySuccess();
                    } else {
                        TenPayWebViewDialog.this.dismiss();
                        paycallback.PayFailed();
                    }

                    view.stopLoading();
                    // Nulling the spinner keeps page events that still arrive after the result
                    // from showing it again.
                    m_pDialog=null;
                    // Handled here: the WebView does not go on to load the redirect.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e(TAG, "onReceivedError");
                if (m_pDialog != null)
                    m_pDialog.dismiss();
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Passes the WebView's error description on; the handler's PayError dismisses this
                // dialog.
                if(paycallback!=null){
                    paycallback.PayError(description);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String url=m_WebView.getUrl();
        LogUtil.e("onKeyDown curr url:"+url);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 只能后退一页且当前为登录页时，直接取消支付
            if(m_WebView.canGoBackOrForward(-1)&&!m_WebView.canGoBackOrForward(-2) && url!=null && url.contains("login.")) {
                if(paycallback!=null){
                    paycallback.PayCancel();
                }
            }else {
                // Otherwise back goes one page back and consumes the key; with no history left it
                // reports PayCancel.
                if (m_WebView.canGoBack())
                {
                    m_WebView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                }else{
                    if(paycallback!=null){
                        paycallback.PayCancel();
                    }
                }
            }
        }
        // Cancel cases fall through to Dialog's default back handling, so the dialog closes as
        // well.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void dismiss() {
        // The spinner is a separate dialog, so it is closed here to keep it from outliving this
        // one.
        if (m_pDialog != null) {
            m_pDialog.dismiss();
        }
        super.dismiss();
    }

    /**
     * The four outcomes this dialog reports; each flow reports one of them, except that a load
     * error followed by more navigation can report more.
     */
    public interface ITenPayWebViewCallback {

        void PaySuccess();

        void PayError(String error);

        void PayCancel();

        void PayFailed();
    }
}
