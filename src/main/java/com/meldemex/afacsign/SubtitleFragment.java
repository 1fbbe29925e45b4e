/*
 * Keeps the single subtitle line in step with LoadingPage.tOption. changeText copies six text and
 * colour fields of a JSON object into tOption. changeText, startText and onCreateView all end in
 * showText, which draws only the upper text and its two colours; the down fields are stored but
 * not shown here. Before a view exists showText does nothing, and the stored values appear once
 * onCreateView runs.
 */
package com.meldemex.afacsign;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meldemex.afacsign.databinding.FragmentSubtitleBinding;

import org.json.JSONObject;

/**
 * The subtitle bar in R.id.subtitleFrame: one scrolling line with the server's customData.subtitle,
 * whose text and colours carry the names of LoadingPage.tOption's fields.
 */
public class SubtitleFragment extends Fragment {
    /**
     * Replaced from getContext() each time a view is created.
     */
    public static Context context;
    /**
     * Static so the static methods can reach it from any thread. It keeps pointing at the last
     * created view.
     */
    private static TextView subtitleTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSubtitleBinding binding = FragmentSubtitleBinding.inflate(inflater, container, false);
        context = getContext();
        subtitleTextView = binding.subtitleTextView;
        // Marquee scrolling runs only while the view is selected, which is why setSelected(true)
        // is called here and again in showText.
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        subtitleTextView.setSelected(true);
        showText();
        return binding.getRoot();
    }

    /**
     * Takes the subtitle object into LoadingPage.tOption and shows its upper line. Callable from
     * any thread.
     */
    public static void changeText(JSONObject subtitle) {
        // optString returns "" for a missing key, so absent colours fall back to the defaults in
        // showText.
        LoadingPage.tOption.upText = subtitle.optString("upText");
        LoadingPage.tOption.upTextColor = subtitle.optString("upTextColor");
        LoadingPage.tOption.upTextBackgroundColor = subtitle.optString("upTextBackgroundColor");
        LoadingPage.tOption.downText = subtitle.optString("downText");
        LoadingPage.tOption.downTextColor = subtitle.optString("downTextColor");
        LoadingPage.tOption.downTextBackgroundColor = subtitle.optString("downTextBackgroundColor");
        // tOption is written on the calling thread, and only the view update is posted to the main
        // thread.
        new Handler(Looper.getMainLooper()).post(SubtitleFragment::showText);
    }

    /**
     * Sets the text again so that the marquee starts anew.
     */
    public static void startText() {
        new Handler(Looper.getMainLooper()).post(SubtitleFragment::showText);
    }

    private static void showText() {
        if (subtitleTextView != null) {
            String color = LoadingPage.tOption.upTextColor, background = LoadingPage.tOption.upTextBackgroundColor;
            subtitleTextView.setText(LoadingPage.tOption.upText);
            // An empty colour gives white text. A non-empty string that Color.parseColor cannot
            // read throws IllegalArgumentException on the main thread.
            subtitleTextView.setTextColor(Color.parseColor(color.equals("") ? "#FFFFFF" : color));
            // An empty background gives #1C6F95, while "#000000" paints the bar black.
            subtitleTextView.setBackgroundColor(Color.parseColor(background.equals("") ? "#1C6F95" : background));
            subtitleTextView.setSelected(true);
        }
    }
}
