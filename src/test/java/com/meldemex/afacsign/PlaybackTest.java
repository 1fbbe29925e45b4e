package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** J4 and J5: the media are downloaded and played in rotation. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void downloadsTheMediaAndPlaysThemInOrder() throws Exception {
        File downloads = Signage.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Files.write(new File(downloads, "clip1.mp4").toPath(), new byte[10]); // the wrong size
        Files.write(new File(downloads, "old.mp4").toPath(), new byte[10]); // no longer listed
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000).picture("poster.png")
                .playlist("S1", "video | clip1.mp4", "image | 1 | poster.png", "video | clip2.mp4");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        FragmentActivity activity = Signage.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear).getVisibility());

        Signage.runUntil("the first video", 30, () -> "clip1.mp4".equals(Signage.playing(activity)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear).getVisibility());
        assertEquals(3000, new File(downloads, "clip1.mp4").length());
        assertFalse(new File(downloads, "old.mp4").exists());
        Signage.runUntil("all downloads", 30, () -> LoadingPage.videoPathsList.size() == 3);
        assertEquals(2000, new File(downloads, "clip2.mp4").length());

        Signage.finishVideo(activity);
        Signage.runUntil("the image", 10, () -> Signage.shown(activity) instanceof Image);
        Signage.runUntil("the second video", 10, () -> "clip2.mp4".equals(Signage.playing(activity)));
        Signage.finishVideo(activity);
        Signage.runUntil("the first video again", 10, () -> "clip1.mp4".equals(Signage.playing(activity)));

        shadowOf((VideoView) activity.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        String log = ShadowLog.getLogsForTag(LoadingPage.TAG).toString();
        assertTrue(log, log.contains("cpu usage: ") && log.contains("memory usage(mb): "));
        assertTrue(log, log.contains("video playing error: " + new File(downloads, "clip1.mp4")));
    }
}
