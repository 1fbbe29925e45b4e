package com.meldemex.afacsign;



import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** Without the server the app plays what it saved, after a failed poll and at a start without network. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void theSavedListPlaysWhenTheServerIsGoneAndAtAStartWithoutNetwork() throws Exception {
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000).picture("poster.png")
                .playlist("O1", "video | clip1.mp4", "image | 1 | poster.png", "webview | 1 | https://example.org/", "video | clip2.mp4");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "O1");
        FragmentActivity activity = Signage.start();
        Signage.runUntil("all downloads", 40, () -> LoadingPage.videoPathsList.size() == 4 && "clip1.mp4".equals(Signage.playing(activity)));
        int before = ShadowLog.getLogsForTag(LoadingPage.TAG).size();
        ((LoadingPage) Signage.shown(activity)).Connection(); // the 3-minute poll, which saves the whole list
        Signage.runUntil("the poll", 20, () -> logged(before, "****AppWithVideoList"));

        // the server goes away: the next poll fails and the rotation goes on with what was saved
        signage.server.stop();
        int failed = ShadowLog.getLogsForTag(LoadingPage.TAG).size();
        ((LoadingPage) Signage.shown(activity)).Connection();
        Signage.runUntil("offline mode", 20, () -> logged(failed, "offline mode:checking video starting..."));
        playsTheList(activity);

        // a later start without network
        playsTheList(startWithoutNetwork());
    }

    @Test
    @Config(instrumentedPackages = "offline.after.a.download") // a sandbox of its own: the app's static fields start fresh
    public void whatADownloadFetchedAfterThePollPlaysAtAStartWithoutNetwork() throws Exception {
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000)
                .playlist("O2", "video | clip1.mp4", "video | clip2.mp4");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "O2");
        Signage.start(); // its poll finds both files missing, and the download fetches them; no poll follows
        Signage.runUntil("both downloads", 40, () -> logged(0, "all  videos file downloaded"));

        signage.server.stop();
        FragmentActivity later = startWithoutNetwork();
        Signage.finishVideo(later);
        Signage.runUntil("the second video", 10, () -> "clip2.mp4".equals(Signage.playing(later)));
    }

    /** A later start without network; a new process would start with these fields at their first values. */
    private static FragmentActivity startWithoutNetwork() throws Exception {
        LoadingPage.startFirst = true;
        LoadingPage.playVideoQueue = 0;
        Field offline = LoadingPage.class.getDeclaredField("offlinemode");
        offline.setAccessible(true);
        offline.set(null, false);
        Signage.network(false);
        FragmentActivity later = Signage.start();
        Signage.runUntil("the first video", 20, () -> "clip1.mp4".equals(Signage.playing(later)));
        return later;
    }

    /** From the first video on: the picture, the page and the second video. */
    private static void playsTheList(FragmentActivity activity) {
        Signage.runUntil("the first video", 20, () -> "clip1.mp4".equals(Signage.playing(activity)));
        Signage.finishVideo(activity);
        Signage.runUntil("the picture", 10, () -> Signage.shown(activity) instanceof Image);
        Signage.runUntil("the page", 10, () -> Signage.shown(activity) instanceof WebViewPage);
        Signage.runUntil("the second video", 10, () -> "clip2.mp4".equals(Signage.playing(activity)));
    }

    private static boolean logged(int since, String line) {
        return ShadowLog.getLogsForTag(LoadingPage.TAG).stream().skip(since).anyMatch(l -> l.msg.equals(line));
    }
}
