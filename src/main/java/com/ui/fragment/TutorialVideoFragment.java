/*
 * Plays a tutorial page in a WebView with JavaScript turned on. The WebChromeClient swaps the page
 * out for a player's fullscreen view. customView and customViewCallback record the single view
 * being shown, and onHideCustomView undoes the swap. WebView pause and resume follow the
 * fragment's own, and the WebView is destroyed together with the view.
 */
package com.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;

/**
 * Tutorial video page in a WebView. When the page's player goes fullscreen, its custom view is
 * shown in customViewContainer in place of the WebView; the host's up button
 * (BaseFragmentTutorialVideoActivity) brings the WebView back.
 */
public class TutorialVideoFragment extends Fragment {

    public Activity activity;
    public WebView webView;
    public FrameLayout customViewContainer;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Stays null if the host context is not an Activity.
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_tutorial_video, container, false);
        webView = view.findViewById(R.id.webView);
        customViewContainer = view.findViewById(R.id.customViewContainer);
        progressBar = view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one fullscreen view at a time: a second request is declined at once by
                // telling its callback it is hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                webView.setVisibility(View.GONE);
                customViewContainer.setVisibility(View.VISIBLE);
                customViewContainer.addView(view);
            }

            @Override
            public void onHideCustomView() {
                // Nothing to undo when no fullscreen view is shown, so an extra hide call does
                // nothing.
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                customViewContainer.removeView(customView);
                customViewContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // The callback hears of the hide only once the WebView is visible again.
                // customView is cleared last, so the next fullscreen request is accepted.
                customViewCallback.onCustomViewHidden();
                customView = null;
            }
        });
        // No arguments, a missing key and an empty string all fall back to the resource URL.
        String url = getArguments() != null ? getArguments().getString("video_url") : null;
        webView.loadUrl(url != null && !url.isEmpty() ? url : getString(R.string.screens_tutorial_video_url));
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null after onDestroyView, so later pause and resume calls skip it.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Destroyed and dropped with the view; the same null check guards a repeat call.
            webView.destroy();
            webView = null;
        }
    }
}
