package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The settings screen, as a person uses it with a remote or a keyboard. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Both fields are set before the click so save reads the new pair; each call overwrites
     * whatever the previous call left in them.
     */
    private static void type(FragmentActivity activity, String url, String code) {
        ((EditText) activity.findViewById(R.id.userUrl)).setText(url);
        ((EditText) activity.findViewById(R.id.userCode)).setText(code);
        activity.findViewById(R.id.save).performClick();
    }

    /**
     * Reads what save stored in the "user" preferences, the same file Signage.saveUser writes;
     * null means the key was never written.
     */
    private static String saved(String key) {
        return Signage.app().getSharedPreferences("user", 0).getString(key, null);
    }

    @Test
    public void savedServerAndCodeOpenThePlayerThatFetchesFromThem() throws Exception {
        Signage signage = new Signage().upload("clip1.mp4", 100).playlist("S1", "video | clip1.mp4");
        // a wired device with its Wi-Fi off (LogPageTest saves on Wi-Fi)
        Signage.network(false);
        // The active network is replaced after network(false), so Wi-Fi stays reported as
        // disconnected while an ethernet connection is active.
        ConnectivityManager cm = (ConnectivityManager) Signage.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity activity = Signage.start();
        type(activity, signage.server.url(), "S1");
        assertEquals(signage.server.url(), saved("url"));
        assertEquals("S1", saved("code"));
        // Exactly one playlist request within 10 s shows that the saved url and code reached the
        // fetch despite the Wi-Fi being off.
        Signage.runUntil("the fetch", 10, () -> signage.server.playlistRequests.get() == 1);
        assertTrue(Signage.shown(activity) instanceof LoadingPage);
        // route is static in MainActivity; the test expects "main" when a network is connected.
        assertEquals("main", MainActivity.route);
    }

    @Test
    public void specialInputsStoreTheirServerAndWithoutNetworkTheOfflinePageOpens() {
        Signage.network(false);
        FragmentActivity activity = Signage.start();
        // versionName is static, so it is set back to the application id before the later inputs
        // are tried.
        MainActivity.versionName = "com.meldemex.afacsign.almila";
        // Under this versionName an empty url is stored as a fixed address, while the code is kept
        // as typed.
        type(activity, "", "C1");
        assertEquals("http://203.0.113.10:565", saved("url"));
        assertEquals("C1", saved("code"));
        MainActivity.versionName = BuildConfig.APPLICATION_ID;
        // Under the application id this hostname is stored as a fixed address rather than as
        // typed.
        type(activity, "branch.portal.example", "C2");
        assertEquals("http://203.0.113.20:1045", saved("url"));
        // With "demo" and "000" the stored url stays the one from the previous save and only the
        // code changes, to DEMO_CODE.
        type(activity, "demo", "000");
        assertEquals("http://203.0.113.20:1045", saved("url"));
        assertEquals("DEMO_CODE", saved("code"));
        // An empty url under the application id is stored as empty, unlike the same input under
        // the other versionName.
        type(activity, "", "C3");
        assertEquals("", saved("url"));

        // Half a second of the main looper lets the fragment switch after save run; with no active
        // network the route becomes connectionError.
        Signage.run(0.5);
        assertTrue(Signage.shown(activity) instanceof LoadingPage);
        assertEquals("connectionError", MainActivity.route);
    }

    @Test
    public void arrowKeysMoveTheFocus() {
        FragmentActivity activity = Signage.start();
        View url = activity.findViewById(R.id.userUrl), code = activity.findViewById(R.id.userCode),
                save = activity.findViewById(R.id.save), log = activity.findViewById(R.id.logSetting);
        url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(code.isFocused());
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(save.isFocused());
        save.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(code.isFocused());
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(url.isFocused());
        log.requestFocus();
        // Only an ACTION_UP event is sent here, unlike the ACTION_DOWN events above; the test
        // expects that alone to move focus from the log switch to save.
        log.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(save.isFocused());
    }
}
