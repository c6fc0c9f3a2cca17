/*
 * Shows the privacy policy page, from a URL in string resources, in the view's WebView. The
 * progress bar hides once a page finishes, and the error text replaces the WebView when loading
 * fails. The WebView is destroyed together with the view.
 */
package com.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;

import unnamed.BaseFragment4;

/**
 * Privacy policy page in a WebView. A failed load shows the error text instead.
 */
public class PrivacyPolicyFragment extends BaseFragment4 {

    public WebView webView;
    public ProgressBar progressBar;
    public TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.screens_privacy_policy_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_privacy_policy, container, false);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        errorText = view.findViewById(R.id.txtError);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                // webView is nulled in onDestroyView, so after that this branch does nothing.
                if (errorText != null && webView != null) {
                    errorText.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
        });
        // The client is set before loading so that the first page's finish and errors reach it.
        webView.loadUrl(getString(R.string.screens_privacy_policy_url));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed and dropped so that no WebView is held once the view is gone; the null check
        // lets a repeat call pass.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
