/*
 * Plays a fixed tutorial video page in an embedded WebView, with an error panel that reloads it
 * when tapped. onCreateView inflates the tutorial layout and keeps the WebView and error panel;
 * onViewCreated enables JavaScript, shows the progress indicator, attaches the retry handler and a
 * WebViewClient, then starts the load. The isShowErrorWiew flag is shared by the error callback,
 * the finish callback and the retry handler so a failure stays on screen. Unlike the keyboard help
 * screens, errors here are shown only locally and not forwarded to any listener. The toolbar title
 * is set only in onResume.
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
import com.gifmaker.videobanner.animated.R;
import unnamed.LogUtils;
import unnamed.ViewIds2;

public class ObFontTutorialVideoFragment extends BaseFragment {

    private WebView webView;
    private RelativeLayout errorView;
    private String TAG = "TutorialVideoFragment";
    /**
     * Set by onReceivedError and cleared by the retry click; while set, onPageFinished leaves the
     * error panel visible.
     */
    private boolean isShowErrorWiew = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ob_font_tutorial_video_fragment, container, false);

        webView = rootView.findViewById(ViewIds2.webview);
        errorView = rootView.findViewById(ViewIds2.errorView);

        TextView labelError = rootView.findViewById(ViewIds2.labelError);
        labelError.setText(getString(R.string.ob_font_err_process_webView));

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
        // Nulling the fields means a late onPageFinished sees errorView as null and skips it.
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            // The WebView must not be used after destroy(), so the reference is dropped at once.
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
        // Pauses the WebView while the fragment is paused; onResume restarts it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set only here, using the resource-id overload, so it is applied every time
        // the fragment resumes.
        setToolbarTitle(R.string.ob_font_tutorial_video);
        webView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Set before the loadUrl at the end of this method, so the video page loads with
        // JavaScript already enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Stays visible until onPageFinished hides it.
        showProgressBarWithoutHide();

        // A retry clears the flag before reloading, so a clean load's onPageFinished can hide the
        // panel.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowErrorWiew = false;
                showProgressBarWithoutHide();
                webView.loadUrl("https://www.youtube.com/watch?v=a8ShdflDmIc");
            }
        });

        // The client is attached before the first load so that load reports to it; a Throwable is
        // printed and swallowed, which leaves the progress indicator showing.
        try {
            webView.setWebViewClient(new WebViewClient() {
                // Keep navigation inside this WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.logTag();
                    // Loading the link here and returning true keeps navigation in this WebView
                    // rather than in another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.logTag();
                    // Example: after a failed load the flag is already true, so only the progress
                    // indicator is hidden and the panel stays visible.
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
                    // Every error is handled the same way: it shows the panel, and nothing is
                    // passed on.
                    isShowErrorWiew = true;
                    errorView.setVisibility(View.VISIBLE);
                }
            });

            webView.loadUrl("https://www.youtube.com/watch?v=a8ShdflDmIc");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
