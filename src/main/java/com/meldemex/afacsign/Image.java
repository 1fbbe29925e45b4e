/*
 * Shows one image entry of the shared playlist and then moves the rotation on through
 * ChangeFragment. onResume reads the entry at LoadingPage.playVideoQueue, stores its seconds in
 * LoadingPage.imageTime, decodes the file from LoadingPage.filepathForImages and posts the delayed
 * hand-on. onStop sets stopView, and that is the only link between the lifecycle and the pending
 * runnable.
 */
package com.meldemex.afacsign;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.meldemex.afacsign.databinding.ImageBinding;

import java.util.ArrayList;

/**
 * Shows the playlist entry "image - N - file" at LoadingPage.playVideoQueue for N seconds, then
 * hands on to the next source.
 */
public class Image extends Fragment {

    /**
     * A static flag raised on each resume. WebViewPage.onResume lowers it, in the same way that
     * this onResume lowers News.route and WebViewPage.route.
     */
    public static boolean route;
    Handler handler;
    ImageBinding binding;
    /**
     * Set once the screen is gone, so that the delayed hand-on does nothing.
     */
    boolean stopView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImageBinding.inflate(inflater, container, false);
        handler = new Handler();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        route = true;
        News.route = false;
        WebViewPage.route = false;
        // Reset here so that a screen which is stopped and then resumed hands on again.
        stopView = false;

        // The keys are copied into a list in the map's iteration order and the key at
        // playVideoQueue is taken. An index at or past the map's size throws
        // IndexOutOfBoundsException.
        int key = new ArrayList<>(LoadingPage.videoPathsList.keySet()).get(LoadingPage.playVideoQueue);
        // For "image - 2 - poster.png" the split gives ["image", "2", "poster.png"], so the time
        // is 2 s and the file is poster.png. An entry with fewer than three parts throws.
        String[] parts = LoadingPage.videoPathsList.get(key).split(" - ");
        LoadingPage.imageTime = Integer.parseInt(parts[1]);
        binding.Image1.setImageBitmap(BitmapFactory.decodeFile(LoadingPage.filepathForImages + "/" + parts[2]));
        LoadingPage.LogText("image: " + parts[2] + " " + parts[1] + " s");
        // The delay is in ms, so 2 s becomes 2000 ms. The 1000L factor keeps the product a long.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable stays queued after onStop, so this check is what keeps a stopped
                // screen from moving the rotation on.
                if (!stopView) {
                    new ChangeFragment().nextSource();
                }
            }
        }, LoadingPage.imageTime * 1000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopView = true;
    }
}
