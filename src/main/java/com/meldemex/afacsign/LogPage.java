package com.meldemex.afacsign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The log screen chosen by the settings' log switch: it runs the fetch and downloads of a
 * LoadingPage held out of sight, without playback, and shows the log lines as they come.
 */
public class LogPage extends Fragment {
    private static TextView logTextView;
    private static ScrollView scrollView;
    private final LoadingPage loadingPage = new LoadingPage();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_log_page, container, false);
        logTextView = v.findViewById(R.id.logTextView);
        scrollView = v.findViewById(R.id.scrollView);
        LoadingPage.logPageActive = true;
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction().replace(R.id.openLog, loadingPage).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingPage.Connection();
    }

    /**
     * Appends one line; callable from any thread.
     */
    public static void addLogMessage(String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (logTextView != null) {
                    logTextView.append(text + "\n");
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }
}
