/*
 * Checks that saving the settings with the log switch on opens LogPage instead of the playing
 * screen. It also checks that the background fetch and download still run and that their log lines
 * reach the page's text view. The URL and code are typed into the settings form as a user would.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The log page. */
@RunWith(RobolectricTestRunner.class)
public class LogPageTest {

    @Test
    public void logSwitchOpensTheLogPageWithTheAppsLogLines() throws Exception {
        Signage signage = new Signage().upload("clip1.mp4", 3000).playlist("S1", "video | clip1.mp4");
        Signage.network(true);
        // No user is saved, so the app opens on SettingsPage, whose fields are filled below.
        FragmentActivity activity = Signage.start();
        ((EditText) activity.findViewById(R.id.userUrl)).setText(signage.server.url());
        ((EditText) activity.findViewById(R.id.userCode)).setText("S1");
        ((Switch) activity.findViewById(R.id.logSetting)).setChecked(true);
        activity.findViewById(R.id.save).performClick();
        // A short run lets the fragment transaction started by the save click complete.
        Signage.run(0.2);

        assertTrue(Signage.shown(activity) instanceof LogPage);
        assertTrue(LoadingPage.logPageActive);
        TextView log = activity.findViewById(R.id.logTextView);
        // The download-success line in the page shows that the download path ran under LogPage.
        Signage.runUntil("the download in the log", 30, () -> log.getText().toString().contains("Dosya başarıyla indirildi."));
        // This line shows that the fetch reached the server and got HTTP 200.
        assertTrue(log.getText().toString().contains("online mode:response code :200"));
        // The fetch must post the code that was typed into the form.
        assertEquals("S1", signage.server.lastForm.get("sign"));
    }
}
