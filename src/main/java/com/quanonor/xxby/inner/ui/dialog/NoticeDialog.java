/*
 * Shows a notice page: a WebView that loads the URL passed to the constructor, above a confirm
 * button. createUI calls createContnet to configure the WebView and start loading, then adds the
 * button. A tap on the button asks the ControlUI singleton to dismiss instead of calling this
 * dialog's own dismiss. The layout is installed in onCreate, so the page starts loading when the
 * dialog is first created, not when it is constructed.
 */
package com.quanonor.xxby.inner.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.uiUtils;

/**
 * 类描述：公告页面
 */
public class NoticeDialog extends BaseDialog {

    /**
     * Read once by createContnet and passed unchanged to loadUrl.
     */
    private String mUrl;
    private LinearLayout right_layout;

    public NoticeDialog(Context context,String url) {
        super(BaseDialog.TYPE.TAB, context);
        this.mUrl = url;
    }

    /**
     * Configures the WebView for scripts, DOM and database storage, caching and zoom without
     * on-screen controls, then loads mUrl before the view is attached to the dialog.
     */
    private View createContnet() {
        final WebView content = new WebView(mContext);
        WebSettings mWebSettings = content.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);//设置js支持
        mWebSettings.setSupportZoom(true);//设置页面是否支持缩放
        mWebSettings.setDisplayZoomControls(false);//设置webview是否显示页面缩放工具
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应屏幕大小

        mWebSettings.supportMultipleWindows();//是否支持多窗口
        mWebSettings.setSupportMultipleWindows(true);

        mWebSettings.setDomStorageEnabled(true);//是否开启DOM
        mWebSettings.setDatabaseEnabled(true);//是否开启数据库存储
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存设置
        mWebSettings.setAppCacheEnabled(true);//是否使用缓存
        mWebSettings.setAllowFileAccess(true);//设置是否可以访问本地文件系统上的文件.
        mWebSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        // From KitKat on, images load automatically; on older versions automatic image loading is
        // turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        mWebSettings.setDefaultTextEncodingName("UTF-8");//设置默认的编码
        content.loadUrl(mUrl);
        // Weight 4.2 of the parent's sum of 5; the button's 0.8 completes the sum.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 4.2f);
        content.setLayoutParams(params);
        // Every link is loaded again inside this same WebView and true is returned, so navigation
        // stays in the dialog instead of going to another app.
        content.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(view!=null){
                    view.loadUrl(url);
                }
                return true;
            }
        });
        return content;
    }


    /**
     * Fills the dialog with a white vertical column holding the page above the confirm button.
     */
    private LinearLayout createUI() {
        LinearLayout ui = new LinearLayout(mContext);
        ui.setBackgroundColor(Color.WHITE);
        ui.setGravity(Gravity.CENTER);
        ui.setOrientation(LinearLayout.VERTICAL);
        ui.setWeightSum(5f);
        ui.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View content = createContnet();
        ui.addView(content);

        //确定按钮
        Button confirmBtn = uiUtils.createButton(uiUtils.BTN.CONFIRM, mContext);
        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirmBtn.setTextColor(Color.WHITE);
        // Fixed width of scaleByDensity(100) but a weight-based height, with 5 dp above and 10 dp
        // below the button.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(uiUtils.scaleByDensity(100),0,0.8f);
        btnParams.setMargins(0, uiUtils.dpToPx(5),0, uiUtils.dpToPx(10));
        ui.addView(confirmBtn, btnParams);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is left to the ControlUI singleton rather than done by this dialog's own
                // dismiss.
                ControlUI.getInstance().dismiss();
            }
        });

        return ui;

    }

    /**
     * Unlike the payment dialog, this one does not call setCancelable(false), so the default
     * cancel behaviour of the base dialog applies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createUI(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
