/*
 * Picks the first screen at launch from the "user" preferences. Without both a URL and a code it
 * shows SettingsPage. Otherwise it stores whether a network is connected in route, adds the
 * subtitle bar and starts LoadingPage. It also keeps the screen on, hides the system bars and
 * passes the activity and the subtitle frame to other classes through static fields.
 */
package com.meldemex.afacsign;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Launcher activity: hosts the main frame (R.id.main), the subtitle frame (R.id.subtitleFrame)
 * and the navigation view. The first run shows SettingsPage; later runs start LoadingPage with
 * the saved server URL and sign code, online ("main") or offline ("connectionError").
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set to "main" or "connectionError" in onCreate before LoadingPage is placed. onCreate leaves
     * it unset on the first run.
     */
    public static String route;
    public static String versionName = BuildConfig.APPLICATION_ID;
    public static int versionCode = BuildConfig.VERSION_CODE;
    public static View addFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        NavigationBarHelper.hideNavigationBar(this);
        // Set before any fragment transaction below, so LoadingPage code can reach this activity.
        LoadingPage.activity = this;
        addFrame = findViewById(R.id.subtitleFrame);
        // The subtitle frame starts hidden, even when the subtitle fragment is added to it below.
        addFrame.setVisibility(View.INVISIBLE);

        SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
        Fragment first;
        // Both keys must be present. A missing one sends the user to SettingsPage, and then no
        // subtitle fragment is added.
        if (user.getString("url", null) == null || user.getString("code", null) == null) {
            first = new SettingsPage();
        } else {
            NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Null network info, as when no network is active, counts as offline.
            route = network != null && network.isConnected() ? "main" : "connectionError";
            first = new LoadingPage();
            // The subtitle fragment is added only on the LoadingPage path, so its static view
            // exists only in that case.
            getSupportFragmentManager().beginTransaction().replace(R.id.subtitleFrame, new SubtitleFragment()).commit();
        }
        // commit() is asynchronous, so both fragments are created after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, first).commit();
    }

    public static class NavigationBarHelper {
        public static void hideNavigationBar(Activity activity) {
            // Immersive sticky lets a swipe show the bars briefly before they hide again.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
