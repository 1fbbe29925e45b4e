/*
 * Two start-up checks. With no saved sign, the settings page appears and the window keeps the
 * screen on and hides navigation. With a saved server and code on Wi-Fi, the loading page shows at
 * once and the first playlist entry reaches the video view.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsSettings() {
        FragmentActivity activity = Signage.start();
        // A short looper run lets posted fragment work finish before the shown fragment is read.
        Signage.run(0.2);
        assertTrue(Signage.shown(activity) instanceof SettingsPage);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void savedSignFetchesThePlaylistAndPlaysItsFirstEntry() throws Exception {
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000)
                .playlist("S1", "video | clip1.mp4", "video | clip2.mp4");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        FragmentActivity activity = Signage.start();

        // Checked before any looper run: the loading page is in place right after setup.
        assertTrue(Signage.shown(activity) instanceof LoadingPage);
        VideoView videoView = activity.findViewById(R.id.videoView);
        Signage.runUntil("the first video", 30, () -> shadowOf(videoView).getVideoPath() != null);
        File first = new File(shadowOf(videoView).getVideoPath());
        assertEquals("clip1.mp4", first.getName());
        // 3000 is the uploaded size, so the file handed to the player is the complete download.
        assertEquals(3000, first.length());
        // lastForm holds the fields of the server's last request, and "sign" must carry the saved
        // code.
        assertEquals("S1", signage.server.lastForm.get("sign"));
    }
}
