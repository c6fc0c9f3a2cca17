/*
 * Shows a fixed keyboard help page in an embedded WebView and shows an error panel that reloads
 * the page when tapped. onCreateView inflates the shared keyboard layout, caches the WebView and
 * error panel, and takes the listener from the FontManager singleton. onViewCreated then
 * configures the WebView, shows the base class's progress indicator, installs the retry handler
 * and a WebViewClient, and starts the first load. The isShowErrorWiew flag is shared by the error
 * callback, the finish callback and the retry handler, so an error stays on screen after its load
 * finishes. onDestroyView destroys the WebView and clears both view fields.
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

public class ObFontHowToUseGboardFragment extends BaseFragment {

    private WebView webView;
    private RelativeLayout errorView;
    private String TAG = ObFontHowToUseGboardFragment.class.getSimpleName();
    /**
     * Set to true by onReceivedError and reset to false only by the retry click; while it is true,
     * onPageFinished leaves the error panel visible.
     */
    private boolean isShowErrorWiew = false;
    private boolean isPurchase = false;
    /**
     * Read once in onCreateView, so a listener set on FontManager later is not seen until the view
     * is recreated; when it is null, errors are shown only in the local panel.
     */
    private FontListener obFontCallbacks = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set here and again in onResume, so it is restored each time this fragment
        // comes back to the foreground.
        setToolbarTitle(getString(R.string.ob_font_gboard_keybord));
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
        // The fields are nulled so that a late onPageFinished finds errorView null and skips it
        // instead of touching a torn-down view.
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            // destroy() releases the WebView's native resources; the view must not be used after
            // this, which is why the field is cleared next.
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
        // Pauses the WebView's extra processing while the fragment is hidden; onResume reverses
        // it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        setToolbarTitle(getString(R.string.ob_font_gboard_keybord));
        webView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // These settings are applied before the loadUrl at the end of this method, so the first
        // page already runs with JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The indicator stays up until onPageFinished calls hideProgressBar.
        showProgressBarWithoutHide();

        // A retry clears the error flag first, so a clean reload's onPageFinished can hide the
        // panel; the panel stays visible until then.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowErrorWiew = false;
                showProgressBarWithoutHide();
                webView.loadUrl("https://support.google.com/gboard/answer/7068494?co=GENIE.Platform%3DAndroid&hl=en");

            }
        });

        // The client is set before loadUrl so the first load already reports to it; any Throwable
        // is printed and swallowed, which leaves the progress indicator showing.
        try {
            webView.setWebViewClient(new WebViewClient() {
                // Keep navigation inside this WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.logTag();
                    // Loading the URL here and returning true tells the WebView the navigation is
                    // handled, so links never open in another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.logTag();
                    // Example: a load fails, so onReceivedError sets the flag and shows the panel;
                    // the finish callback for that load then skips hiding it and removes only the
                    // progress indicator.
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
                    // Set before the panel is made visible so that the onPageFinished that follows
                    // this failed load keeps the panel on screen.
                    isShowErrorWiew = true;
                    errorView.setVisibility(View.VISIBLE);

                    // Offline errors only show the error view; other errors are also passed to the
                    // shared listener, which is cast to FontCallbacksImpl and would throw if
                    // another FontListener type were set.
                    if (!description.contains("ERR_INTERNET_DISCONNECTED")) {
                        LogUtils.logTag();
                        if (obFontCallbacks != null) {
                            ((FontListener) obFontCallbacks).onWebViewError(errorCode, description, failingUrl);
                        }
                    }
                }
            });

            webView.loadUrl("https://support.google.com/gboard/answer/7068494?co=GENIE.Platform%3DAndroid&hl=en");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
