/*
 * Loads a fixed keyboard-layout help page into an embedded WebView, with an error panel that
 * reloads the page when tapped. onCreateView inflates the shared keyboard layout, keeps the
 * WebView and error panel, and copies the listener held by the FontManager singleton.
 * onViewCreated turns on JavaScript, shows the progress indicator, wires the retry handler and a
 * WebViewClient, then starts the load. The isShowErrorWiew flag links the error callback, finish
 * callback and retry handler so a failure stays visible. Unlike its sibling screens, this one sets
 * its toolbar title only in onCreate.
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

public class ObFontHowToUseSamsungFragment extends BaseFragment {

    private WebView webView;
    private RelativeLayout errorView;
    private String TAG = ObFontHowToUseSamsungFragment.class.getSimpleName();
    /**
     * True from the moment an error is reported until the user taps the panel; it stops
     * onPageFinished from hiding the error panel.
     */
    private boolean isShowErrorWiew = false;
    private boolean isPurchase = false;
    /**
     * Copied in onCreateView and may be null; errors that are not the offline kind are forwarded
     * to it only when it is set.
     */
    private FontListener obFontCallbacks = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only at creation; onResume does not set it again, so the title is not restored when
        // the fragment returns to the foreground.
        setToolbarTitle(getString(R.string.ob_font_samsung_keybord));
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
        // Clearing the fields lets onPageFinished's null check skip callbacks that arrive after
        // the view hierarchy is gone.
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            // The WebView must not be used after destroy(), so the reference is dropped straight
            // away.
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
        // Pauses the WebView along with the fragment; onResume restarts it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Configured before the first loadUrl below so the page loads with these settings.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Hidden again only by onPageFinished.
        showProgressBarWithoutHide();

        // Tapping resets the flag before reloading, so a successful retry's onPageFinished hides
        // the panel.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowErrorWiew = false;
                showProgressBarWithoutHide();
                webView.loadUrl("https://www.samsung.com/au/support/mobile-devices/customise-keyboard-layout/");
            }
        });

        // The client is installed before loading so the first page's events reach it; a Throwable
        // here is only printed, and the progress indicator then stays up.
        try {
            webView.setWebViewClient(new WebViewClient() {
                // Keep navigation inside this WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.logTag();
                    // Handling the URL in this view and returning true stops the WebView from
                    // passing the link to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.logTag();
                    // Example: when a load fails, the flag is already true when this runs, so the
                    // panel stays and only the progress indicator is hidden.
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
                    LogUtils.logTag();
                    LogUtils.logTag();
                    // The flag must be set before onPageFinished for this load runs, or that
                    // callback would hide the panel again.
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

            webView.loadUrl("https://www.samsung.com/au/support/mobile-devices/customise-keyboard-layout/");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
