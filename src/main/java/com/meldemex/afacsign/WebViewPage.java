/*
 * Loads a URL into a WebView with JavaScript on and, after a number of seconds, asks
 * ChangeFragment for the next source. The URL and time arrive through the two-argument
 * constructor. onResume starts the timer, and stopView, set in onStop, makes a pending timer do
 * nothing once the page is stopped.
 */
package com.meldemex.afacsign;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.meldemex.afacsign.databinding.FragmentWebViewBinding;

/**
 * Shows the page of a playlist entry "webview - N - url" for N seconds, then hands on to the next
 * source.
 */
public class WebViewPage extends Fragment {

    /**
     * Raised on resume while News.route and Image.route are lowered. Image.onResume lowers it in
     * turn.
     */
    public static boolean route;
    String url;
    int time;
    Handler handler;
    boolean stopView = false;

    /**
     * The framework uses this form when it re-creates the fragment; it leaves url null and time 0.
     */
    public WebViewPage() {
    }

    public WebViewPage(String url, int time) {
        this.url = url;
        this.time = time;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWebViewBinding binding = FragmentWebViewBinding.inflate(inflater, container, false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(url);
        handler = new Handler();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        route = true;
        News.route = false;
        Image.route = false;
        stopView = false;
        LoadingPage.LogText("webview: " + url + " " + time + " s");
        // time is in seconds, so 30 gives a 30000 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopView) {
                    new ChangeFragment().nextSource();
                }
            }
        }, time * 1000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopView = true;
    }
}
