/*
 * Checks the playlist request against a local test server. The first fetch must post the key,
 * method, sign code and app version as form fields, and running LoadingPage's timer task must
 * bring a second request. The task is read from the private timerTask field by reflection and run
 * at once instead of after three minutes. A second test saves a code the server does not know and
 * expects the saved code to be removed and SettingsPage shown.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TimerTask;

/** The playlist fetch and its 3-minute poll. */
@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Test
    public void postsTheSignAndPollsAgain() throws Exception {
        Signage signage = new Signage().upload("clip1.mp4", 100).playlist("S1", "video | clip1.mp4");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        FragmentActivity activity = Signage.start();
        // Waiting for a count of exactly 1 makes lastForm the first fetch's form.
        Signage.runUntil("the fetch", 10, () -> signage.server.playlistRequests.get() == 1);
        // The form must hold exactly these four fields, with deviceappversion "31".
        assertEquals(Map.of("key", "YOUR_API_KEY", "method", "videoList3", "sign", "S1", "deviceappversion", "31"),
                signage.server.lastForm);

        // the 3-minute timer's task, run now rather than in three minutes
        Field poll = LoadingPage.class.getDeclaredField("timerTask");
        // The field is private, so access is opened before any get.
        poll.setAccessible(true);
        // The field stays null until the shown LoadingPage has set its timer, so the test waits
        // instead of reading it at once.
        Signage.runUntil("the poll timer", 10, () -> get(poll, Signage.shown(activity)) != null);
        ((TimerTask) get(poll, Signage.shown(activity))).run();
        Signage.runUntil("the second fetch", 10, () -> signage.server.playlistRequests.get() == 2);
    }

    @Test
    public void anUnknownCodeClearsItAndBringsBackTheSettings() throws Exception {
        // No playlist is added, so "NOPE" is unknown to this server.
        Signage signage = new Signage();
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "NOPE");
        FragmentActivity activity = Signage.start();
        Signage.runUntil("the settings screen", 10, () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SettingsPage));
        // Mode 0 is Context.MODE_PRIVATE, the mode MainActivity uses for the same file.
        assertNull(Signage.app().getSharedPreferences("user", 0).getString("code", null));
    }

    /**
     * Wraps Field.get so that callers need not handle the checked IllegalAccessException; a
     * failure turns into an AssertionError.
     */
    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
