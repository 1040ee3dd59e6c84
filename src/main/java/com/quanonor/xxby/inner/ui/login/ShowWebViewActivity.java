/*
 * Shows one full-screen WebView, with JavaScript enabled, that loads the URL passed in the payUrl
 * intent extra. Web links stay inside the view. Any other URL scheme is handed to the system as a
 * view intent, and the activity closes itself five seconds later.
 */
package com.quanonor.xxby.inner.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class ShowWebViewActivity extends Activity {

    private WebView mWebView;
    private String mPayUrl;

    /**
     * Must run after onCreate has set mWebView and mPayUrl; the clients are installed before
     * loadUrl so the first page already goes through MyWebView.
     */
    private WebView showView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new MyWebView());
        mWebView.loadUrl(mPayUrl);
        return mWebView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPayUrl = getIntent().getStringExtra("payUrl");

        mWebView= new WebView(this);
        setContentView(mWebView);

        showView();
    }

    class MyWebView extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links load in this same view. Other schemes go to an external app; if
            // none can handle one, startActivity throws, the toast is shown and the page stays
            // open.
            if(url.startsWith("http:") || url.startsWith("https:") ) {
                view.loadUrl(url);
                return true;
            } else {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowWebViewActivity.this.finish();
                        }
                    }, 5000);
                } catch(Exception e) {
                    Toast.makeText(ShowWebViewActivity.this, "未安装对应的应用", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning true on every path stops the WebView from navigating on its own.
            return true;
        }
    }
}
