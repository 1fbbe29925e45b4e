package com.meldemex.afacsign;

import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** J11: an hour's list plays once at its time, then the main list goes on where it was. */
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

        for (String next : new String[] {"h1.mp4", "h2.mp4", "clip2.mp4"}) finishThen(activity, next);
        assertTrue(Signage.app().getSharedPreferences("playedList", 0).getString("playedList", "").endsWith(" -- " + due));
        // the next poll brings the hour again, but it has been played
        poll(activity);
        finishThen(activity, "clip1.mp4");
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
