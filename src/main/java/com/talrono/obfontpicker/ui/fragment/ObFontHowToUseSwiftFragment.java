/*
 * Presents a fixed keyboard help article in an embedded WebView, with an error panel that reloads
 * the article when tapped. onCreateView inflates the shared keyboard layout and stores the
 * WebView, the error panel and the FontManager singleton's listener. onViewCreated configures the
 * WebView, shows the progress indicator, attaches the retry handler and a WebViewClient, and
 * starts loading. The isShowErrorWiew flag is shared by the error callback, the finish callback
 * and the retry handler, so a failed load keeps its error panel visible. The title is set in both
 * onCreate and onResume, and onDestroyView destroys the WebView.
 */
package com.talrono.obfontpicker.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BaseFragment;
import unnamed.FontManager;
import com.gifmaker.videobanner.animated.R;
import unnamed.LogUtils;
import unnamed.FontListener;
import unnamed.ViewIds2;

public class ObFontHowToUseSwiftFragment extends BaseFragment {

    private WebView webView;
    private RelativeLayout errorView;
    private String TAG = ObFontHowToUseSwiftFragment.class.getSimpleName();
    /**
     * Raised by onReceivedError and lowered only by the retry click; onPageFinished hides the
     * error panel only while this is false.
     */
    private boolean isShowErrorWiew = false;
    private boolean isPurchase = false;
    /**
     * May be null; it is captured once per view creation from FontManager.
     */
    private FontListener obFontCallbacks = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeated in onResume so the title comes back when this fragment is shown again.
        setToolbarTitle(getString(R.string.ob_font_swift_keybord));
        isPurchase = FontManager.getInstance().autoSync;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ob_font_how_to_use_keyboard_fragment, container, false);

        webView = rootView.findViewById(ViewIds2.webview);
        errorView = rootView.findViewById(ViewIds2.errorView);

        TextView labelError = rootView.findViewById(ViewIds2.labelError);
        labelError.setText(getString(R.string.ob_font_err_process_webView));

        obFontCallbacks = FontManager.getInstance().listener;

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logTag();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logTag();
        // After the fields are nulled, onPageFinished's null check skips any callback that arrives
        // once the views are gone.
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            // destroy() frees the WebView's resources, and the field is cleared because the object
            // cannot be reused.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.logTag();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView paused while the fragment is paused; onResume undoes this.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        setToolbarTitle(getString(R.string.ob_font_swift_keybord));
        webView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Applied before the first loadUrl in this method so the article loads with JavaScript
        // enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // onPageFinished is the only place that hides it again.
        showProgressBarWithoutHide();

        // Resetting the flag before the reload is what allows a successful retry to hide the panel
        // in onPageFinished.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowErrorWiew = false;
                showProgressBarWithoutHide();
                webView.loadUrl("https://support.swiftkey.com/hc/en-us/articles/201764661-Can-I-use-Microsoft-SwiftKey-with-more-than-one-language-");
            }
        });

        // Because the client is set before the first loadUrl, the first load's events reach it; a
        // Throwable is printed and ignored, and the progress indicator then remains visible.
        try {
            webView.setWebViewClient(new WebViewClient() {
                // Keep navigation inside this WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.logTag();
                    // Loading the link in this view and returning true keeps navigation in the
                    // WebView instead of letting another app open it.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.logTag();
                    // Example: an error sets the flag, so when this load finishes the panel
                    // remains and only the progress indicator goes away.
                    if (!isShowErrorWiew) {
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                    hideProgressBar();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtils.logTag();
                    // Must be set before this load's onPageFinished so that callback does not hide
                    // the panel.
                    isShowErrorWiew = true;
                    errorView.setVisibility(View.VISIBLE);

                    if (!description.contains("ERR_INTERNET_DISCONNECTED")) {
                        LogUtils.logTag();
                        if (obFontCallbacks != null) {
                            ((FontListener) obFontCallbacks).onWebViewError(errorCode, description, failingUrl);
                        }
                    }
                }
            });

            webView.loadUrl("https://support.swiftkey.com/hc/en-us/articles/201764661-Can-I-use-Microsoft-SwiftKey-with-more-than-one-language-");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
