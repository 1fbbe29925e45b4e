/*
 * Covers downloading media and playing them in rotation. The first test seeds the downloads folder
 * with a clip of the wrong size and an unlisted file. It checks that the first is replaced, the
 * second removed, and the entries played in order and looped. It also checks that a player error
 * logs cpu, memory and the failing path. Each later test runs in a sandbox of its own so the app's
 * static fields start fresh. One checks that a picture dropped from the playlist leaves
 * videoPathsList. Another checks that a news picture whose download broke off is fetched whole at
 * the next poll. The last checks that a slow news-only start does not hold the main thread.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** The media are downloaded and played in rotation. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void downloadsTheMediaAndPlaysThemInOrder() throws Exception {
        // The app's external downloads folder, where the checks below expect the videos to be
        // kept.
        File downloads = Signage.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Files.write(new File(downloads, "clip1.mp4").toPath(), new byte[10]); // the wrong size
        Files.write(new File(downloads, "old.mp4").toPath(), new byte[10]); // no longer listed
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000).picture("poster.png")
                .playlist("S1", "video | clip1.mp4", "image | 1 | poster.png", "video | clip2.mp4");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        FragmentActivity activity = Signage.start();
        // The loading layout shows at start and must be hidden once the first video plays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear).getVisibility());

        Signage.runUntil("the first video", 30, () -> "clip1.mp4".equals(Signage.playing(activity)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear).getVisibility());
        // 3000 is the served size, so the 10-byte copy written above was replaced rather than
        // played.
        assertEquals(3000, new File(downloads, "clip1.mp4").length());
        assertFalse(new File(downloads, "old.mp4").exists());
        // Three entries: both videos and the image.
        Signage.runUntil("all downloads", 30, () -> LoadingPage.videoPathsList.size() == 3);
        assertEquals(2000, new File(downloads, "clip2.mp4").length());

        Signage.finishVideo(activity);
        Signage.runUntil("the image", 10, () -> Signage.shown(activity) instanceof Image);
        Signage.runUntil("the second video", 10, () -> "clip2.mp4".equals(Signage.playing(activity)));
        Signage.finishVideo(activity);
        Signage.runUntil("the first video again", 10, () -> "clip1.mp4".equals(Signage.playing(activity)));

        // Calls the video view's error listener directly, with a null player. At this point clip1
        // is playing, so its path is the one expected in the log.
        shadowOf((VideoView) activity.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        String log = ShadowLog.getLogsForTag(LoadingPage.TAG).toString();
        assertTrue(log, log.contains("cpu usage: ") && log.contains("memory usage(mb): "));
        assertTrue(log, log.contains("video playing error: " + new File(downloads, "clip1.mp4")));
    }

    @Test
    @Config(instrumentedPackages = "playback.listed.no.more") // a sandbox of its own: the app's static fields start fresh
    public void aPictureNoLongerListedLeavesTheRotationBeforeAnyVideoPlayed() throws Exception {
        // Only pictures and no video, so the playlist change below happens before any video has
        // played.
        Signage signage = new Signage().picture("a.png").picture("b.png").playlist("S1", "image | 2 | a.png", "image | 2 | b.png");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        FragmentActivity activity = Signage.start();
        LoadingPage page = (LoadingPage) Signage.shown(activity);
        Signage.runUntil("both pictures", 30, () -> LoadingPage.videoPathsList.size() == 2);

        // The served playlist is narrowed to a.png, and Connection forces the poll that reads it.
        signage.playlist("S1", "image | 2 | a.png");
        page.Connection();
        // Entries are stored with " - " where the playlist has " | ", so "image | 2 | b.png" is
        // looked up as "image - 2 - b.png".
        Signage.runUntil("b.png to leave", 20, () -> !LoadingPage.videoPathsList.containsValue("image - 2 - b.png"));
        assertTrue(LoadingPage.videoPathsList.containsValue("image - 2 - a.png"));
    }

    @Test
    @Config(instrumentedPackages = "playback.dropped.download")
    public void aNewsPictureWhoseDownloadBrokeOffIsFetchedWholeAtTheNextPoll() throws Exception {
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("news/p-1.png", 5000).playlist("S1", "video | clip1.mp4", "news")
                .sign("S1", "newsList.json", "[{\"Title\":\"T1\",\"ShortDescription\":\"S1\",\"GalleryImages\":[\"/uploads/news/p-1.png\"]}]");
        Signage.network(true);
        // The address from cuttingOnce is saved instead of server.url(), so the first download of
        // news/p-1.png breaks off.
        Signage.saveUser(signage.cuttingOnce("news/p-1.png"), "S1");
        FragmentActivity activity = Signage.start();
        // The stored name drops the '-', so news/p-1.png is kept as p1.png in the pictures folder.
        File picture = new File(Signage.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "p1.png");
        // Waits for the log line the app writes once its news downloads have ended.
        Signage.runUntil("the broken download", 30, () -> ShadowLog.getLogsForTag(LoadingPage.TAG).stream().anyMatch(l -> l.msg.equals("Haber indirme işlemleri tamamlandı.")));
        // After the break the file may be missing or whole, but it must not be left at a shorter
        // length.
        assertTrue("a partial picture is left", !picture.exists() || picture.length() == 5000);

        ((LoadingPage) Signage.shown(activity)).Connection();
        // The forced poll must bring all 5000 bytes and leave no image download pending.
        Signage.runUntil("the whole picture", 30, () -> picture.length() == 5000 && LoadingPage.downloadListForImages.isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "playback.nothing.ready")
    public void theMainThreadGoesOnWhileNoEntryCanShowYet() throws Exception {
        Signage signage = new Signage().picture("news/p-1.png").picture("news/p-2.png").picture("news/p-3.png").picture("news/p-4.png").playlist("S1", "news")
                .sign("S1", "newsList.json", "[{\"Title\":\"T1\",\"ShortDescription\":\"S1\",\"GalleryImages\":"
                        + "[\"/uploads/news/p-1.png\",\"/uploads/news/p-2.png\",\"/uploads/news/p-3.png\",\"/uploads/news/p-4.png\"]}]")
                .sign("S1", "weather.json", "{\"1\":\"14\",\"Image1\":\"A\"}").sign("S1", "weatherDay.json", "{\"Date\":\"\"}");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        // the pictures take 3 s each to download; meanwhile the main thread must not be held, the app's start included
        long start = System.currentTimeMillis(), end = start + 40_000;
        FragmentActivity activity = Signage.start();
        while (true) {
            assertTrue("the main thread was held", System.currentTimeMillis() - start < 8000);
            if (Signage.shown(activity) instanceof News) break;
            assertTrue("timed out waiting for the news", System.currentTimeMillis() < end);
            // start is reset before every step, so the 8000 ms limit applies to one run(0.05) step
            // and not to the whole wait.
            start = System.currentTimeMillis();
            Signage.run(0.05);
        }
    }
}
