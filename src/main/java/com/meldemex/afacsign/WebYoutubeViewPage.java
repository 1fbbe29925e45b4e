/*
 * Shows one scheduled YouTube entry in a WebView for a time given in milliseconds. It then lowers
 * LoadingPage.youtubeStart, steps LoadingPage.playVideoQueue back one and asks ChangeFragment for
 * the next source. The entry and time arrive through the two-argument constructor, and stopView,
 * set in onStop, keeps a pending timer from acting on a page that is gone.
 */
package com.meldemex.afacsign;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.meldemex.afacsign.databinding.YoutubeWebviewLayoutBinding;

/**
 * Shows a scheduled YouTube item ("youtube - link") for time milliseconds, until its removing
 * time, then clears LoadingPage.youtubeStart and hands back to the rotation.
 */
public class WebYoutubeViewPage extends Fragment {

    /**
     * The whole entry, for example "youtube - abc". It is logged whole, but only the part after
     * the first " - " is loaded.
     */
    String url;
    /**
     * In milliseconds, unlike WebViewPage, whose time is in seconds.
     */
    int time;
    Handler handler;
    boolean stopView = false;

    public WebYoutubeViewPage() {
    }

    public WebYoutubeViewPage(String url, int time) {
        this.url = url;
        this.time = time;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YoutubeWebviewLayoutBinding binding = YoutubeWebviewLayoutBinding.inflate(inflater, container, false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        // For "youtube - abc", indexOf gives 7 and loading starts at index 10, which gives "abc".
        // Without " - ", indexOf is -1, and substring(2) drops just the first two characters.
        binding.webView.loadUrl(url.substring(url.indexOf(" - ") + 3));
        handler = new Handler();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopView = false;
        LoadingPage.LogText(url + " " + time + " ms");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopView) {
                    // Lowered before nextSource runs, so the flag is already false when the next
                    // source is chosen.
                    LoadingPage.youtubeStart = false;
                    // onCompletion already moved the index on, so step back one before nextSource.
                    LoadingPage.playVideoQueue = LoadingPage.playVideoQueue - 1;
                    new ChangeFragment().nextSource();
                }
            }
        }, time);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopView = true;
    }
}
