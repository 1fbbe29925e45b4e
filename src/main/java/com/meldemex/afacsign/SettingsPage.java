/*
 * Settings screen that saves a server URL and user code, then opens the next screen. onCreateView
 * binds the views and sets the D-pad focus chain URL → code → save. The save click stores url and
 * code in the private "user" preferences and copies them into a shared bundle. It then checks
 * connectivity and shows an error LoadingPage, a LogPage or a LoadingPage in R.id.main.
 * MainActivity.route is updated to match, and the hosting activity is published through the static
 * LoadingPage.activity field.
 */
package com.meldemex.afacsign;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class SettingsPage extends Fragment {

    /**
     * Bound in onCreateView; the key listeners and the click handler read these fields later, so
     * they must be set before any input event arrives.
     */
    EditText userCode, userUrl;
    Button save;
    Switch logSetting;
    /**
     * Snapshot of the switch taken at save time, only on the online path; it picks the log screen
     * over the loading screen.
     */
    Boolean logSettingChecked;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v =  inflater.inflate(R.layout.fragment_settings_page, container, false);



        userCode = v.findViewById(R.id.userCode);
        userUrl = v.findViewById(R.id.userUrl);
        logSetting= v.findViewById(R.id.logSetting);






        // Focus starts on the URL field so a remote's D-pad can walk URL, code and save in that
        // order through the listeners below.
        userUrl.requestFocus();
        save = v.findViewById(R.id.save);
        // One bundle per created view; the click handler fills it with url and code, adds route on
        // the error path, and hands it to the next fragment as its arguments.
        Bundle bundle = new Bundle();
        // Static reference to the hosting activity; Sleep finds the logo and navigation views
        // through it, so it has to be set before that screen runs.
        LoadingPage.activity=getActivity();
        userUrl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Only key-down moves focus; returning true consumes the key so the default focus
                // search does not move focus a second time, and returning false leaves other keys
                // to normal text input.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:

                            userUrl.clearFocus();
                            userCode.requestFocus();

                            return true;

                    }

                }
                return false;

            }

        });
        userCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Down goes on to the save button, up goes back to the URL field.
                        case KeyEvent.KEYCODE_DPAD_DOWN:

                            userCode.clearFocus();
                            save.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:

                            userCode.clearFocus();
                            userUrl.requestFocus();


                            return true;
                    }

                }
                return false;

            }

        });
        save.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Only up is handled here; down and other keys on the button keep their
                        // default behaviour.
                        case KeyEvent.KEYCODE_DPAD_UP:

                            save.clearFocus();
                            userCode.requestFocus();
                            return true;
                    }

                }
                return false;

            }

        });
        logSetting.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // This listener acts on key-up rather than key-down, and only for up, sending
                // focus to the save button.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:

                            logSetting.clearFocus();
                            save.requestFocus();
                            return true;
                    }

                }
                return false;

            }

        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                // Settings live in the private "user" preferences under the keys url and code;
                // commit writes synchronously, so whatever screen opens next can read them at
                // once.
                SharedPreferences prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                Toast.makeText(SettingsPage.this.requireContext(), "Lütfen Bekleyiniz" , Toast.LENGTH_SHORT).show();


                SharedPreferences.Editor editor = prefs.edit();



                // An empty URL gets the default server only when versionName differs from
                // "com.meldemex.afacsign". Otherwise the empty text falls to the last branch and is
                // stored as it is.
                if (userUrl.getText().toString().equals("") && !MainActivity.versionName.equals("com.meldemex.afacsign")){
                    editor.putString("url", "http://203.0.113.10:565");

                    editor.putString("code", userCode.getText().toString());

                    editor.commit();
                    bundle.putString("url", "http://203.0.113.10:565");

                    bundle.putString("code", userCode.getText().toString());

                } else if (userUrl.getText().toString().equals("branch.portal.example") ) {
                    editor.putString("url", "http://203.0.113.20:1045");

                    editor.putString("code", userCode.getText().toString());

                    editor.commit();
                    bundle.putString("url", "http://203.0.113.20:1045");

                    bundle.putString("code", userCode.getText().toString());
                }else if (userUrl.getText().toString().equals("demo") && userCode.getText().toString().equals("000") ){
                    editor.putString("url", "http://203.0.113.20:1045");

                    editor.putString("code", "DEMO_CODE");

                    editor.commit();
                    bundle.putString("url", "http://203.0.113.20:1045");

                    bundle.putString("code", "DEMO_CODE");
                }


                else {
                    editor.putString("url", userUrl.getText().toString());

                    editor.putString("code", userCode.getText().toString());

                    editor.commit();
                    bundle.putString("url", userUrl.getText().toString());

                    bundle.putString("code", userCode.getText().toString());
                }

                    // The screen counts as offline only when Wi-Fi is not connected and there is
                    // no connected active network. For example, Wi-Fi down with mobile data up
                    // still counts as online.
                    ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);


                    if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED && (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isConnected())) {

                        // The error route is set both in the bundle and in the static
                        // MainActivity.route; this replace is not added to the back stack.
                        bundle.putString("route", "connectionError");
                        MainActivity.route = "connectionError";
                        LoadingPage errorPage = new LoadingPage();
                        errorPage.setArguments(bundle);
                        getParentFragmentManager().beginTransaction().replace(R.id.main, errorPage).commit();
                    } else {
                        // Both online paths add the new screen to the back stack, so Back can
                        // return here. They then swap the subtitle frame in a second transaction
                        // that is not on the back stack.
                        logSettingChecked = logSetting.isChecked();
                        if (logSettingChecked) {
                            // The log switch chooses the target: LogPage with route "log",
                            // otherwise LoadingPage with route "main". Both receive the same
                            // bundle.
                            MainActivity.route = "log";
                            LogPage logPage = new LogPage();
                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            logPage.setArguments(bundle);
                            transaction.replace(R.id.main, logPage).addToBackStack(null).commit();
                            SubtitleFragment subtitleFragment = new SubtitleFragment();
                            FragmentTransaction transaction2 = getParentFragmentManager().beginTransaction();
                            transaction2.replace(R.id.subtitleFrame, subtitleFragment);
                            transaction2.commit();
                        }
                        else {
                            MainActivity.route = "main";
                            LoadingPage loadingPage = new LoadingPage();
                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            loadingPage.setArguments(bundle);
                            transaction.replace(R.id.main, loadingPage).addToBackStack(null).commit();
                            SubtitleFragment subtitleFragment = new SubtitleFragment();
                            FragmentTransaction transaction2 = getParentFragmentManager().beginTransaction();
                            transaction2.replace(R.id.subtitleFrame, subtitleFragment);
                            transaction2.commit();
                        }
                    }
                }

        });


        return v;


    }
}
