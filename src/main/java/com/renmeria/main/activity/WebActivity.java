/*
 * Shows the page at the URL passed in the WEB_URL_EXTRA Intent extra inside a WebView, with
 * JavaScript, zoom controls, a wide viewport and overview fitting enabled. Downloads the page
 * starts are handed to an ACTION_VIEW Intent, and a missing handler is only logged. The URL is
 * loaded once in initWebView and again from a posted runnable after JavaScript is barred from
 * opening windows on its own.
 */
package com.renmeria.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.util.Logger;

public class WebActivity extends BaseToolBarActivity {
    public static String WEB_URL_EXTRA = "WEB_URL";
    private String webUrl;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        /**
         * 注册网络监听
         */
        initLeftButton();
        webUrl = getIntent().getStringExtra(WEB_URL_EXTRA);
        Logger.logWeb("WebActivity   mWebUrl= " + webUrl);
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        // This first load starts before the settings below are applied; the posted runnable loads
        // the page again once they are in place.
        webView.loadUrl(webUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of passing it
        // to another app.
        webView.setWebViewClient(webViewClient);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Uri uri = Uri.parse(url);
                // The download URL is handed to whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.logWeb("WebActivity   no app for download url= " + url);
                }
            }
        });
        // Runs after the view's current message has finished, so the window-opening setting is
        // applied before the second load.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 设置不让JS自动打开其他窗口
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webView.loadUrl(webUrl);
            }
        });
    }

    /**
     * Both overrides only call super, so the page behaves as with a plain WebViewClient.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    };
}
