/*
 * Hosts a web page in a screen with back, close and open-in-browser buttons, a lazily inflated
 * loading view and a network-error view. onCreate binds the views, builds the message handler,
 * posts a ready message and asks the subclass for its configured web view, adding it to the frame
 * when one is returned. A load error travels from the web view client through requestEmptyView,
 * which posts message 103 carrying that client to the handler. The error view it shows gets a
 * click listener that is also given the client. Subclasses fill url and the merchant and trade
 * fields that the getters expose.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.ResourceProxy;

public abstract class BaseHtmlActivity extends Activity implements View.OnClickListener {
	private String tag=BaseHtmlActivity.class.getSimpleName();
    protected String url;
    protected String merchantId;
    protected String merchantOrderId;
    protected String tradeNo;
    /**
     * Holds the view returned by createWebView, or null. Back handling and onDestroy check it for
     * null, and onDestroy clears it.
     */
    WebView webView;
    private TextView backButton;
    private TextView closeButton;
    protected TextView browserButton;
    protected View browserGap;

    protected abstract ConfiguredWebView createWebView();

    private FrameLayout webContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceProxy.getResource(this, "layout", "base_html_layout"));
        loadingStub = (ViewStub) findViewById(ResourceProxy.getResource(this, "id", "loading_view_stub"));
        emptyStub = (ViewStub) findViewById(ResourceProxy.getResource(this, "id", "gw_empty_stub"));
        webContainer = (FrameLayout) findViewById(ResourceProxy.getResource(this, "id", "base_html_web_view_frame_layout"));
        backButton = (TextView) findViewById(ResourceProxy.getResource(this, "id", "base_webview_back"));
        closeButton = (TextView) findViewById(ResourceProxy.getResource(this, "id", "base_webview_close"));
        browserButton = (TextView) findViewById(ResourceProxy.getResource(this, "id", "base_webview_browser"));
        browserGap = findViewById(ResourceProxy.getResource(this, "id", "base_webview_browser_gap"));

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        browserButton.setOnClickListener(this);

        // The handler must exist before notifyReady and before any web view callback can reach
        // requestEmptyView, since both post through it.
        initHandler();

        notifyReady();

        // Runs after every view is bound because HomeHtmlActivity hides the browser button and gap
        // inside createWebView. A null return leaves the frame empty.
        webView = createWebView();
        LogUtil.d(tag, "onCreate >> webView : " + webView);
		int hashCode=hashCode();
		LogUtil.d("hashCode", "webwiew activity hashCode=="+hashCode);
        
        
        if (webView != null)
            webContainer.addView(webView);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Teardown order: stop the load, clear the memory cache (false keeps disk files),
            // detach the client so no more callbacks reach this finishing activity, then destroy.
            webView.stopLoading();
            webView.clearCache(false);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    protected abstract void onStateChanged(boolean appOnForeground);


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page history. Only with no history, or no web
        // view, does the default handling run and finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int buttonId = v.getId();
        // Ids are looked up by name at each click and compared with the clicked view's id.
        if (buttonId == ResourceProxy.getResource(this, "id", "base_webview_back")) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

        } else if (buttonId == ResourceProxy.getResource(this, "id", "base_webview_close")) {
            finish();
        } else if (buttonId == ResourceProxy.getResource(this, "id", "base_webview_browser")) {
            // Opens the url field, not the address the web view is currently showing.
            openUrlInBrowser(this, url);
        }
    }

    private void openUrlInBrowser(Context context, String url) {
        // A null or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Created in onCreate; notifyReady and requestEmptyView need it, so neither may run before
     * onCreate.
     */
    private Handler handler;

    private void initHandler() {
        handler = new HtmlMessageHandler(this);
    }

    /**
     * loading 的view
     */
    private ViewStub loadingStub;
    private LinearLayout loadingView;
    /**
     * 错误页面的
     */
    private ViewStub emptyStub;
    private LinearLayout emptyView;

    /**
     * The first call inflates the stub. A stub can be inflated only once, so the inflated view is
     * kept and later calls just toggle its visibility.
     */
    final void showLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingStub != null) {
                loadingView = (LinearLayout) loadingStub.inflate();
            }
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            // If the loading view was never shown, the stub is inflated only to be hidden, so
            // later calls find loadingView set.
            if (loadingStub != null) {
                loadingView = (LinearLayout) loadingStub.inflate();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    final void hideEmptyView() {
        // Does nothing if the error view was never inflated.
        if (emptyView != null) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    public void notifyReady() {
        // Message 100 is handled later on the handler's looper, not during onCreate.
        handler.obtainMessage(100).sendToTarget();
    }

    /**
     * Callable from web view callbacks. The error view is shown through the handler, with the
     * client passed as msg.obj, rather than inline.
     */
    public void requestEmptyView(BaseWebViewClient webViewClient) {
        Message msg = handler.obtainMessage(103);
        msg.obj = webViewClient;
        msg.sendToTarget();
    }

    public void showAllEmptyView(BaseWebViewClient webViewClient) {
        // Hides loading, then shows the error view, inflating it on first use. If there is no
        // stub, emptyView stays null and both the content step and the listener step are skipped.
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE)
                loadingView.setVisibility(View.GONE);
        }
        LogUtil.d(tag, "handlerShowAllEmptyView >> webViewclient : " + webViewClient + " ; mEmptyView : " + emptyView + " ; mEmptyViewStub : " + emptyStub);
        if (emptyView != null) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            if (emptyStub != null) {
                emptyView = (LinearLayout) emptyStub.inflate();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        String dataType = "NetError";
        // -1 tells setEmptyViewContent to use the default message for the data type.
        int textId = -1;
        setEmptyViewContent(emptyView, dataType, textId);
        if (emptyView != null) {
            // A new listener carrying this client is attached on each call, replacing the previous
            // one.
            emptyView.setOnClickListener(new EmptyViewClickListener(this, webViewClient));
        }
    }

    /**
     * 设置空布局的显示内容
     */
    public void setEmptyViewContent(View emptyView, String dataType, int msgId) {
        ImageView emptyIcon = null;
        TextView emptyDes = null;
        TextView emptyRefush = null;
        if (emptyView != null)//如果根布局不为空
        {
            emptyIcon = (ImageView) emptyView.findViewById(ResourceProxy.getResource(this, "id", "gw_empty_icon"));//图标
            emptyDes = (TextView) emptyView.findViewById(ResourceProxy.getResource(this, "id", "gw_empty_des"));//描述文案
            emptyRefush = (TextView) emptyView.findViewById(ResourceProxy.getResource(this, "id", "gw_empty_refush"));
        }
        // Worked case: "NetError" with -1 takes the network icon and text and shows the refresh
        // label. "NoData" uses the no-data resources and makes the label invisible while keeping
        // its space. Any other type leaves both defaults at -1.
        int defaultIconId = -1;
        int defaultMsgId = -1;
        if ("NetError".equals(dataType)) {
            defaultIconId = ResourceProxy.getResource(this, "drawable", "gw_emtpy_network");
            defaultMsgId = ResourceProxy.getResource(this, "string", "gw_empty_network");
            if (emptyRefush != null) {
                emptyRefush.setVisibility(View.VISIBLE);
            }
        } else if ("NoData".equals(dataType)) {
            defaultIconId = ResourceProxy.getResource(this, "drawable", "gw_empty_no_data");
            defaultMsgId = ResourceProxy.getResource(this, "string", "gw_empty_no_data");
            if (emptyRefush != null) {
                emptyRefush.setVisibility(View.INVISIBLE);
            }

        }
        if (emptyIcon != null) {
            emptyIcon.setImageResource(defaultIconId);
        }
        if (emptyDes != null) {
            // A caller's msgId other than -1 overrides the type's default text, but the icon
            // always comes from the type.
            emptyDes.setText(msgId != -1 ? msgId : defaultMsgId);
        }
    }


    /**
     * Read by BaseWebViewClient to fill the result intent after handing off a pay link. Each value
     * is whatever the subclass loaded from its launching intent, possibly null.
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

	
}
