package com.selnobex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.jddh.vivo.R;

import java.math.BigDecimal;

import sdk.base.text.util.strings.StringDecoder;
import sdk.base.text.util.strings.StringDecoder3;
import sdk.lib.core.engine.task.DownloadTask;
import sdk.lib.core.util.download.DownloadQueue;
import app.ad.splash.internal.net.Logger;

public class WebViewActivity extends Activity {
   
    public WebView webView;
    public ValueCallback<Uri[]> filePathCallback;
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x9001;
    public RelativeLayout errorLayout;
    public TextView retryButton;
    public int progress;

    // Error state tracking
    public int errorState = 0;
    public View loadingView = null;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.e4s);
        // Initialize loading view
        loadingView = findViewById(R.id.id0);

        // Initialize error layout and retry button
        errorLayout = findViewById(R.id.stq);
        retryButton = findViewById(R.id.x9v);

        // Hide error layout by default
        errorLayout.setVisibility(View.GONE);

        // Replace the page title text unless the language matches
        TextView pageTitle = findViewById(R.id.t8j);
        if (pageTitle != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 198))) {
            pageTitle.setText(StringDecoder.decode(new byte[]{}, 21));
        }

        webView = findViewById(R.id.rwa);
        WebSettings settings = webView.getSettings();

        // Basic WebView settings
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);

        settings.setUseWideViewPort(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder3.decode(new byte[]{}, 8));
        String showClose = intent.getStringExtra(StringDecoder3.decode(new byte[]{}, 13));
        String title = intent.getStringExtra(StringDecoder3.decode(new byte[]{}, 69));

        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder3.decode(new byte[]{}, 211)) || title.equals(StringDecoder.decode(new byte[]{}, 67)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape orientation
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait orientation: scale text zoom by screen width
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder3.decode(new byte[]{}, 120))) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float screenWidth = metrics.widthPixels;
                float scale = screenWidth / 860f;
                double result = new BigDecimal(scale).setScale(2, 4).doubleValue();
                settings.setTextZoom((int)(Math.min(result, 1.0) * 230));
            }
        }

        if (url != null) {
            webView.loadUrl(url);
        } else {
            String currentLang2 = getResources().getConfiguration().locale.getLanguage();
            String toastMsg = (currentLang2.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 252)))
                ? StringDecoder3.decode(new byte[]{}, 212)
                : StringDecoder.decode(new byte[]{}, 179);
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
            finish();
        }

        String logMsg = StringDecoder3.decode(new byte[]{}, 193) + url;
        Logger.debug(StringDecoder.decode(new byte[]{}, 72), logMsg);

        // Retry button click listener
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F);
                animator.setDuration(300L);
                animator.start();
                if (getWebView(WebViewActivity.this) != null) {
                    getErrorLayout(WebViewActivity.this).setVisibility(8);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        WebViewActivity.setErrorState(WebViewActivity.this, 0);
                        getWebView(WebViewActivity.this).loadUrl(url);
                    }
                }
            }
        });

        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.addJavascriptInterface(new WebViewActivity.JsBridge(),
            StringDecoder.decode(new byte[]{}, 198));

        if (title != null) {
            TextView titleTextView = findViewById(R.id.oq3);
            titleTextView.setText(title);
        }

        if (showClose != null) {
            ImageButton closeButton = findViewById(R.id.bln);
            if (closeButton != null) {
                ViewGroup parent = (ViewGroup) closeButton.getParent();
                if (parent != null) {
                    parent.removeView(closeButton);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(3, R.id.twl);
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    public final void openFileChooser() {
        Intent intent = new Intent(StringDecoder3.decode(new byte[]{}, 167));
        intent.addCategory(StringDecoder3.decode(new byte[]{}, 207));
        intent.setType(StringDecoder.decode(new byte[]{}, 85));
        Intent chooserIntent = Intent.createChooser(intent, StringDecoder3.decode(new byte[]{}, 96));
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String logMsg = StringDecoder.decode(new byte[]{}, 166) + requestCode + StringDecoder3.decode(new byte[]{}, 138);
        Log.d(StringDecoder.decode(new byte[]{}, 245), logMsg);
        if (resultCode == RESULT_OK) {
            if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
                return;
            }
            Uri result = data == null ? null : data.getData();
            Uri[] uris = {result};
            filePathCallback.onReceiveValue(uris);
        } else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
            return;
        } else {
            return;
        }
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    public class DownloadHandler implements DownloadListener {
        public String url;
        public Dialog confirmDialog;

        public static void triggerDownload(DownloadHandler handler, String url) {
            handler.startDownloadTask(url);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            confirmDownload(url);
        }

        public final void confirmDownload(String url) {
            this.url = url;
            if (confirmDialog == null) {
                String language = getResources().getConfiguration().locale.getLanguage();
                String title = StringDecoder3.decode(new byte[]{}, 214);
                String message = StringDecoder3.decode(new byte[]{}, 69);
                String positiveButtonText = StringDecoder3.decode(new byte[]{}, 105);
                String negativeButtonText = StringDecoder.decode(new byte[]{}, 96);
                if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 210))) {
                    title = StringDecoder.decode(new byte[]{}, 32);
                    message = StringDecoder.decode(new byte[]{}, 22);
                    positiveButtonText = StringDecoder3.decode(new byte[]{}, 88);
                    negativeButtonText = StringDecoder.decode(new byte[]{}, 119);
                }

                confirmDialog = new AlertDialog.Builder(WebViewActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            triggerDownload(DownloadHandler.this, DownloadHandler.this.url);
                            confirmDialog = null;
                        }
                    })
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDialog = null;
                        }
                    })
                    .show();
                confirmDialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownloadTask(String url) {
            DownloadTask task = new DownloadTask();
            task.mode = 0;
            task.status = 0;
            task.type = 1;
            String language = getResources().getConfiguration().locale.getLanguage();
            task.label = language.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 90))
                ? StringDecoder3.decode(new byte[]{}, 153)
                : StringDecoder.decode(new byte[]{}, 138);
            task.source = url;
            task.flags = 0;
            DownloadQueue queue = DownloadQueue.create(WebViewActivity.this);
            DownloadQueue.Bucket downloadInfo = new DownloadQueue.Bucket(task.source);
            downloadInfo.setTitle(task.label);
            downloadInfo.setId(StringDecoder3.decode(new byte[]{}, 56) + System.currentTimeMillis());
            queue.enqueue(downloadInfo);
        }
    }

    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder3.decode(new byte[]{}, 141), StringDecoder3.decode(new byte[]{}, 62));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (errorState == 1 && getErrorLayout(WebViewActivity.this) != null) {
                getErrorLayout(WebViewActivity.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder3.decode(new byte[]{}, 120), StringDecoder3.decode(new byte[]{}, 135));
            getErrorLayout(WebViewActivity.this).setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String logMsg = StringDecoder3.decode(new byte[]{}, 218) + description;
            Log.d(StringDecoder.decode(new byte[]{}, 85), logMsg);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 49));
                getWebView(WebViewActivity.this).loadUrl(StringDecoder.decode(new byte[]{}, 50) + StringDecoder3.decode(new byte[]{}, 11));
            }
            if (getErrorLayout(WebViewActivity.this) != null) {
                getErrorLayout(WebViewActivity.this).setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String logMsg = StringDecoder.decode(new byte[]{}, 39) + error;
            Log.d(StringDecoder.decode(new byte[]{}, 44), logMsg);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder3.decode(new byte[]{}, 114));
                getWebView(WebViewActivity.this).loadUrl(StringDecoder.decode(new byte[]{}, 206) + StringDecoder3.decode(new byte[]{}, 32));
            }
            if (getErrorLayout(WebViewActivity.this) != null) {
                getErrorLayout(WebViewActivity.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder3.decode(new byte[]{}, 3), StringDecoder3.decode(new byte[]{}, 87));
            getErrorLayout(WebViewActivity.this).setVisibility(View.GONE);
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 90))
                || url.startsWith(StringDecoder3.decode(new byte[]{}, 57))) {
                return false;
            }
            // Other schemes are handed to an external app
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 139), uri);
                startActivity(intent);
                return true;
            } catch (Exception exception) {
                return false;
            }
        }
    }

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String logMsg = StringDecoder.decode(new byte[]{}, 205) + message;
            Log.d(StringDecoder.decode(new byte[]{}, 106), logMsg);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String language = getResources().getConfiguration().locale.getLanguage();
            String title = StringDecoder.decode(new byte[]{}, 185);
            String buttonText = StringDecoder.decode(new byte[]{}, 100);
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 185))) {
                title = StringDecoder.decode(new byte[]{}, 0);
                buttonText = StringDecoder.decode(new byte[]{}, 119);
            }
            builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String logMsg = StringDecoder.decode(new byte[]{}, 237) + keyCode + StringDecoder.decode(new byte[]{}, 0) + event;
                    Log.v(StringDecoder.decode(new byte[]{}, 26), logMsg);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String logMsg = StringDecoder.decode(new byte[]{}, 8) + newProgress;
            Log.d(StringDecoder.decode(new byte[]{}, 89), logMsg);
            WebViewActivity.this.progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String logMsg = StringDecoder.decode(new byte[]{}, 57) + title;
            Log.d(StringDecoder.decode(new byte[]{}, 200), logMsg);
            Intent intent = getIntent();
            String intentTitle = intent.getStringExtra(StringDecoder3.decode(new byte[]{}, 143));
            TextView titleTextView = findViewById(R.id.oq3);
            if (intentTitle == null || intentTitle.length() == 0) {
                titleTextView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

            Log.d(
                    StringDecoder3.decode(new byte[]{}, 69),
                    StringDecoder3.decode(new byte[]{}, 101)
            );
            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void giveReward(String data) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder3.decode(new byte[]{}, 107), data);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String data) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 117), data);
            setResult(3, intent);
        }

        @JavascriptInterface
        public void goback() {
            WebViewActivity.this.onBackPressed();
        }
    }

    public static RelativeLayout getErrorLayout(WebViewActivity activity) {
        return activity.errorLayout;
    }

    public static int setProgress(WebViewActivity activity, int i) {
        activity.progress = i;
        return i;
    }

    public static WebView getWebView(WebViewActivity activity) {
        return activity.webView;
    }

    public static int getErrorState(WebViewActivity activity) {
        return activity.errorState;
    }

    public static void triggerFileChooser(WebViewActivity activity) {
        activity.openFileChooser();
    }

    public static int setErrorState(WebViewActivity activity, int i) {
        activity.errorState = i;
        return i;
    }

    public static ValueCallback setFilePathCallback(WebViewActivity activity,
        ValueCallback valueCallback) {
        activity.filePathCallback = valueCallback;
        return valueCallback;
    }
}
