/*
 * Shows a full-screen activity with a three-part title bar above a WebView that loads the "payUrl"
 * intent extra, and exposes h5Pay and qqKf to the page's script under the name "android". onCreate
 * reads payUrl before it builds the layout, because createContentLayout loads that address and
 * isPayUrlHost compares link hosts against it. Links on the same http or https host stay in the
 * WebView, while other links and downloads are handed to other apps through ACTION_VIEW. When the
 * page calls h5Pay, an order is requested over HTTP and a web payment dialog is opened for it.
 * Results later reported through PlatformManager's listener are passed back to the page as
 * window.payCallback, and onDestroy tears the WebView down and clears that listener.
 */
package com.quanonor.xxby.inner.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.sdk.SGSDK;
import com.quanonor.xxby.QuanoNorChannelSDK;
import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.login.OtherDialog;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends Activity {
    /**
     * Created in createContentLayout and set to null in onDestroy; the payment listener checks it
     * for null before calling into the page.
     */
    private WebView webView;

    /**
     * Read from the launching intent in onCreate and null when the extra is absent; then
     * isPayUrlHost returns false for every link, so each link the page follows is sent out through
     * ACTION_VIEW.
     */
    private String payUrl;


    private QuanoNorChannelSDK channelSdk = QuanoNorChannelSDK.getInstance();

    /**
     * Builds a white vertical root holding a 48dp title bar and a WebView container that takes the
     * remaining height, then configures and loads the WebView and returns the root for
     * setContentView. It reads payUrl and calls getCacheDir, so it must run inside onCreate after
     * payUrl has been set.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public LinearLayout createContentLayout(Context context) {
        LinearLayout contentLL = new LinearLayout(context);
        contentLL.setOrientation(LinearLayout.VERTICAL);
        contentLL.setBackgroundColor(0xffffffff);
        contentLL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //标题栏
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(48));
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 3, with each label given width 0 and weight 1, splits the bar into equal
        // thirds whatever the label texts are.
        titleLayout.setWeightSum(3);
        titleLayout.setLayoutParams(titleLayoutParams);

        TextView back = new TextView(context);
        // This one params object is shared by all three labels, so each of them gets the same 10dp
        // side margins.
        LinearLayout.LayoutParams cbtParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        cbtParam.setMargins(uiUtils.dpToPx(10), 0, uiUtils.dpToPx(10), 0);
        back.setText("<返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back within the page history rather than leaving the activity; the close
                // label is the way out.
                webView.goBack();
            }
        });
        back.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setTextColor(0xff8b8b83);

        TextView title = new TextView(context);
        title.setText("用户中心");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTextColor(0xff000000);
        title.setGravity(Gravity.CENTER);

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setTextColor(0xff8b8b83);
        close.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleLayout.addView(back, cbtParam);
        titleLayout.addView(title, cbtParam);
        titleLayout.addView(close, cbtParam);

        //添加webView
        LinearLayout webParent = new LinearLayout(context);
        webParent.setGravity(Gravity.CENTER);
        // A height of 0 with weight 1 makes the container fill whatever vertical space the title
        // bar leaves.
        LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        webParent.setLayoutParams(webLayoutParams);

        webView = new WebView(context);


        webView.evaluateJavascript("javascript:window.payCallback(json)", null);
        //与h5的接口
        webView.addJavascriptInterface(this, "android");
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setDownloadListener(new ExternalDownloadListener());
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSupportZoom(true);  //支持缩放
        settings.setDisplayZoomControls(false);//不显示webview缩放按钮
        webView.setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        webView.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        settings.supportMultipleWindows();  //多窗口
        settings.setSupportMultipleWindows(true);
        // settings的设置
        settings.setDomStorageEnabled(true);//开启DOM
        settings.setDatabaseEnabled(true);  //开启数据库
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true); //开启Application缓存
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(false);  //文件权限
        settings.setNeedInitialFocus(true);

        // Images load automatically on KitKat and later and are held back on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDefaultTextEncodingName("UTF-8");  //编码格式
        settings.setJavaScriptEnabled(true);
        //支持内容访问
        settings.setAllowContentAccess(true);
        //关闭app缓存
        settings.setAppCacheEnabled(false);
        //不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        //支持图片自适应宽度
        settings.setUseWideViewPort(true);
        //支持图片自适应页面大小
        settings.setLoadWithOverviewMode(true);
        //支持网页自正常排版
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(payUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPayUrlHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(UserActivity.this, message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }
        });

        webParent.addView(webView);

        contentLL.addView(webParent);

        return contentLL;

    }


    private boolean isPayUrlHost(String url) {
        if (payUrl == null || url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String baseHost = Uri.parse(payUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * Called from page script, on a WebView thread, with the amount as a string. It requests an
     * order for the SDK's current user with fixed product, role and server fields, then handles
     * the reply asynchronously. A state of 1 opens the web payment dialog for the returned
     * orderID. Transport errors and unparsable replies report COM_PAY_COIN_FAIL to PlatformManager
     * and show a toast; any other state only shows a toast.
     */
    @JavascriptInterface
    public void h5Pay(String money) {

        int userID = SGSDK.getInstance().getUToken().getUserID();//sdk

        // Two zeros are appended to money as text, so "6" is sent as "600". The request runs
        // asynchronously, and its callbacks fire after h5Pay has already returned to the script.
        OkHttpUtils.get().url("http://www.game-vendor.example:8080/u8server/pay/getOrderIDV2").addParams("userID", userID + "").addParams("money", money + "00").addParams("productID", "1").addParams("productName", "平台币").addParams("productDesc", "平台币充值").addParams("roleID", "1").addParams("roleName", "星辰").addParams("serverID", "1").addParams("serverName", "星辰server").addParams("extension", "").addParams("notifyUrl", "").addParams("isGameCenterOrder", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "订单获取出错");
                Toast.makeText(PlatformManager.getInstance().getContext(), "订单获取出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("gamevendor", response);
                    // The reply must be a JSON object whose "data" field is a JSON string holding
                    // "orderID". orderID is read before state is checked, so a reply without it
                    // lands in the JSONException branch even when state is not 1.
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.getString("data");
                    int state = jsonObject.getInt("state");
                    JSONObject object = new JSONObject(data);
                    String orderID = object.getString("orderID");
                    if (state == 1) {
                        // Passes the money value the page sent, not the suffixed value that went
                        // to the server.
                        ControlUI.getInstance().showWebDialog(ControlUI.WEB_TYPE.h5, UserActivity.this, money, orderID);
                    } else
                        Toast.makeText(PlatformManager.getInstance().getContext(), "订单获取失败", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "订单获取出错");
                    Toast.makeText(PlatformManager.getInstance().getContext(), "订单获取出错", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Window features must be requested before setContentView, and payUrl must be read before
     * createContentLayout loads it, so these steps keep this order. The PlatformManager listener
     * is replaced here, so only the most recently created instance receives payment results until
     * onDestroy clears it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        payUrl = getIntent().getStringExtra("payUrl");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(createContentLayout(this));


        PlatformManager.getInstance().setListener(new PlatformManager.PlatformListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onResult(int code, String msg) {
                try {
                    // Code 1 tells the page the payment succeeded and any other code tells it the
                    // payment failed, each with a toast of msg. Nothing is sent once the WebView
                    // is gone or while AppConfig.skipPayCallback is set.
                    if (code == 1) {
                        //给h5传值
                        if (webView != null && !AppConfig.skipPayCallback) {
                            Toast.makeText(UserActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // The argument is a JavaScript object literal, so window.payCallback
                            // receives {state, msg}, with state 1 here and 0 in the failure
                            // branch.
                            webView.evaluateJavascript("javascript:window.payCallback(" + "{state: 1, msg: \"支付成功\"}" + ")", null);
                        }
                    } else {
                        if (webView != null && !AppConfig.skipPayCallback) {
                            Toast.makeText(UserActivity.this, msg, Toast.LENGTH_SHORT).show();
                            webView.evaluateJavascript("javascript:window.payCallback(" + "{state: 0, msg: \"支付失败\"}" + ")", null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Blanks the page and clears its history before destroying the WebView, then drops the
     * reference. It then sets AppConfig.restoreOnDismiss and clears the PlatformManager listener,
     * so later payment results no longer reach this finished activity.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空历史记录。
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView = null;
        }
        AppConfig.restoreOnDismiss = true;
        PlatformManager.getInstance().setListener((PlatformManager.PlatformListener) null);
        super.onDestroy();
    }


    /**
     * Hands each download URL to an external app through ACTION_VIEW instead of downloading inside
     * the WebView.
     */
    private class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The back key steps back through the page history while there is any; only when there is none
     * does it fall through to the activity's default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called from page script with a contact number and opens a chat for it through the mqqwpa URI
     * scheme, starting the intent from PlatformManager's context rather than from this activity.
     * If starting it throws, a toast reading "error" is shown instead.
     */
    @JavascriptInterface
    public void qqKf(String qq) {
        OtherDialog.isQQClientAvailable(this);
        try {
            PlatformManager.getInstance().getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));

        } catch (Exception e) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }

    }


}
