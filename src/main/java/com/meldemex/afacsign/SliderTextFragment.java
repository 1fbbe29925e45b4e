/*
 * Shows two scrolling lines of text, an upper one and a lower one, and lets other code restyle
 * them through static methods. onCreateView inflates the layout and stores the root view, the
 * context and both TextViews in static fields. startText, controlSlider and changeText therefore
 * act on whichever instance was created last. changeText reads text and colors from
 * LoadingPage.tOption and posts the update to the UI thread through LoadingPage.activity.
 * controlSlider finds any missing TextView again from the stored root and turns marquee scrolling
 * back on.
 */
package com.meldemex.afacsign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SliderTextFragment extends Fragment {
    /**
     * Static, so the root view created most recently is shared by every caller and outlives the
     * fragment instance that made it.
     */
    public static View view;
    public static Context context;
    private static TextView upText;
    private static TextView downText;
    private static TextView kayanYazi;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_slidertext, container, false);
        // startText casts this context to Activity, so onCreateView must have run before startText
        // is called.
        context = getContext();
        this.handler = new Handler();
        upText = view.findViewById(R.id.upSlideText);
        // A TextView runs its marquee only while it is selected or focused, so both the ellipsize
        // mode and the selection are set.
        upText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        upText.setSelected(true);

        downText = view.findViewById(R.id.downSlideText);
        downText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        downText.setSelected(true);
        return view;
    }

    /**
     * Gives each TextView its own current text again on the UI thread, so the content does not
     * change.
     */
    public static void startText() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upText.setText(upText.getText());
                downText.setText(downText.getText());
            }
        });

    }

    public static void controlSlider() {
        // A flag turns false only when its TextView is null and there is no stored root in which
        // to look it up.
        Boolean upTextIsReady = true, downTextIsReady = true;
        if (upText == null) {
            if (view == null) {
                upTextIsReady = false;
            } else {
                upText = view.findViewById(R.id.upSlideText);
            }
        }

        if (downText == null) {
            if (view == null) {
                downTextIsReady = false;
            } else {
                downText = view.findViewById(R.id.downSlideText);
            }
        }

        if (upTextIsReady) {
            upText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            upText.setSelected(true);
        }
        if (downTextIsReady) {
            downText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            downText.setSelected(true);
        }

    }

    public static void changeText() {
        LoadingPage.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Missing values are written back into LoadingPage.tOption, so the defaults stay
                // in place for later calls.
                if (LoadingPage.tOption.upText == null)
                    LoadingPage.tOption.upText = "";

                if (LoadingPage.tOption.downText == null)
                    LoadingPage.tOption.downText = "";

                // An empty color string falls back to white text on a "#1C6F95" background, for
                // both the upper and the lower line.
                if (LoadingPage.tOption.upTextColor.equals(""))
                    LoadingPage.tOption.upTextColor = "#FFFFFF";

                if (LoadingPage.tOption.upTextBackgroundColor.equals(""))
                    LoadingPage.tOption.upTextBackgroundColor = "#1C6F95";

                if (LoadingPage.tOption.downTextColor.equals(""))
                    LoadingPage.tOption.downTextColor = "#FFFFFF";

                if (LoadingPage.tOption.downTextBackgroundColor.equals(""))
                    LoadingPage.tOption.downTextBackgroundColor = "#1C6F95";

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // Parsing runs before the view check, so the exception is thrown even when no
                // views exist yet.
                final int upTextColor = Color.parseColor(LoadingPage.tOption.upTextColor);
                final int upTextBackgroundColor = Color.parseColor(LoadingPage.tOption.upTextBackgroundColor);
                final int downTextColor = Color.parseColor(LoadingPage.tOption.downTextColor);
                final int downTextBackgroundColor = Color.parseColor(LoadingPage.tOption.downTextBackgroundColor);

                // If either view has not been created yet, neither view changes and the runnable
                // ends quietly.
                if (upText != null && downText != null) {

                    upText.setText(LoadingPage.tOption.upText);
                    upText.setTextColor(upTextColor);
                    upText.setBackgroundColor(upTextBackgroundColor);

                    downText.setText(LoadingPage.tOption.downText);
                    downText.setTextColor(downTextColor);
                    downText.setBackgroundColor(downTextBackgroundColor);

                }
            }
        });

    }
}
