package com.meldemex.afacsign;

import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** An hour's list plays once at its time, then the main list goes on where it was. */
@RunWith(RobolectricTestRunner.class)
public class HourlyTest {

    @Test
    public void theHoursListPlaysOnceThenTheMainListResumes() throws Exception {
        String due = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US).format(new Date(System.currentTimeMillis() - 600_000));
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000)
                .upload("h1.mp4", 1500).upload("h2.mp4", 1200).playlist("H1", "video | clip1.mp4", "video | clip2.mp4");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "H1");
        FragmentActivity activity = Signage.start();
        Signage.runUntil("the main list", 30, () -> LoadingPage.videoPathsList.size() == 2 && "clip1.mp4".equals(Signage.playing(activity)));

        // the hour's list comes with a poll when nothing else is to be downloaded, and is kept over the next poll
        signage.playlist("H1", "video | clip1.mp4", "video | clip2.mp4", "hourly | h1.mp4 | " + due, "hourly | h2.mp4 | " + due);
        int before = logs().size();
        poll(activity);
        Signage.runUntil("the hour's videos", 20, () -> logs().stream().skip(before).filter(l -> l.msg.equals("Dosya başarıyla indirildi.")).count() == 2);
        poll(activity);
        File downloads = new File(LoadingPage.filepath);
        assertTrue(new File(downloads, "h1.mp4").exists() && new File(downloads, "h2.mp4").exists());

        for (String next : new String[] {"h1.mp4", "h2.mp4"}) finishThen(activity, next);
        assertTrue("the main list's videos stay during the hour", new File(downloads, "clip1.mp4").exists() && new File(downloads, "clip2.mp4").exists());
        finishThen(activity, "clip2.mp4");
        assertTrue(Signage.app().getSharedPreferences("playedList", 0).getString("playedList", "").endsWith(" -- " + due));
        // the next poll brings the hour again, but it has been played
        poll(activity);
        finishThen(activity, "clip1.mp4");
    }

    @Test
    @Config(instrumentedPackages = "hourly.during.playback") // a sandbox of its own: the app's static fields start fresh, as in a new process
    public void anHourThatComesDueDuringPlaybackPlaysAllItsVideos() throws Exception {
        long due = System.currentTimeMillis() + 5_000;
        String at = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US).format(new Date(due));
        Signage signage = new Signage().upload("morning.mp4", 3000).upload("noon.mp4", 2000).upload("special.mp4", 1500)
                .upload("extra.mp4", 1200).playlist("TOWER", "video | morning.mp4", "video | noon.mp4",
                        "hourly | special.mp4 | " + at, "hourly | extra.mp4 | " + at);
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "TOWER");
        FragmentActivity activity = Signage.start();
        // the hour's videos download first, then the main list's
        Signage.runUntil("the downloads and the hour", 40, () -> System.currentTimeMillis() > due
                && "morning.mp4".equals(Signage.playing(activity)) && LoadingPage.videoPathsList.size() == 2
                && logs().stream().anyMatch(l -> l.msg.equals("all  videos file downloaded")));
        Signage.run(1); // the download task ends, so the hour finds no download running

        finishThen(activity, "special.mp4");
        Signage.run(4); // it plays a while, as on a player
        for (String next : new String[] {"extra.mp4", "noon.mp4"}) finishThen(activity, next);
    }

    private static void finishThen(FragmentActivity activity, String next) {
        Signage.finishVideo(activity);
        Signage.runUntil(next, 20, () -> next.equals(Signage.playing(activity)));
    }

    private static List<ShadowLog.LogItem> logs() {
        return ShadowLog.getLogsForTag(LoadingPage.TAG);
    }

    /** The 3-minute poll, run now; waits until the answer has been gone through. */
    private static void poll(FragmentActivity activity) {
        int before = logs().size();
        ((LoadingPage) Signage.shown(activity)).Connection();
        Signage.runUntil("the poll", 20, () -> logs().stream().skip(before).anyMatch(l -> l.msg.equals("****AppWithVideoList")));
    }
}
