/*
 * Drives screens and calls that no playlist route starts, each from a running app: Sleep,
 * PlanedArt, NewsSpor, SliderTextFragment, ChangeFragment.videoSizer and Helper.isAppRunning. sign
 * builds the shared sign with two clips and a logo. playing clears LoadingPage's static rotation
 * state and starts the app until clip1 plays with all media in. show puts a fragment into
 * R.id.main, and idle moves the main looper's clock on so that timed page changes fire without
 * real waiting. The tests read and set LoadingPage's static fields, so each one sets those it
 * relies on before the checks.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The screens and calls no route starts, each started by a caller in the running app. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Sign S1: clip1, clip2 and a firm logo. */
    static Signage sign() throws Exception {
        // The logo is placed at right|top, and playing waits until its file exists.
        return new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000).picture("logo.png")
                .playlist("S1", "video | clip1.mp4", "video | clip2.mp4")
                .sign("S1", "logoList.json", "{\"firmLogo\":\"/uploads/logo.png\",\"logoPosition\":\"right|top\"}");
    }

    /** Starts the app on the sign and waits until clip1 plays and all media are in. */
    static FragmentActivity playing(Signage signage) {
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        // Static fields live on between starts in the same sandbox. The queue, the list and the
        // logo are cleared so each start begins at clip1 and fetches the logo again.
        LoadingPage.playVideoQueue = 0;
        LoadingPage.videoPathsList.clear();
        LoadingPage.firmLogo = "";
        FragmentActivity activity = Signage.start();
        // Waits for clip1 to play, both videos to be listed, no image download to be pending and
        // the logo file to exist.
        Signage.runUntil("the first video", 60, () -> "clip1.mp4".equals(Signage.playing(activity))
                && LoadingPage.videoPathsList.size() == 2 && LoadingPage.downloadListForImages.isEmpty()
                && new File(LoadingPage.filepathForImages, "firmLogo.png").exists());
        return activity;
    }

    static void show(FragmentActivity activity, Fragment fragment) {
        // commit is not run at once, so the short run after it lets the new fragment come up
        // before the caller reads its views.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();
        Signage.run(0.2);
    }


    static void idle(int seconds) {
        // idleFor moves the paused main looper's clock on and runs each task that falls due,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void sleepHidesLogoAndSubtitleUntilEndTime() throws Exception {
        FragmentActivity activity = playing(sign());
        // addFrame is made visible first so that Sleep hiding it can be seen.
        MainActivity.addFrame.setVisibility(View.VISIBLE);
        // HH:mm drops the seconds, so the end time is 60 to 120 seconds ahead. At 10:00:30 it
        // becomes 10:02: after 55 s it is 10:01:25 and Sleep still shows, and after 121 s in total
        // it is 10:02:31, past the end.
        LoadingPage.endTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 120000));

        new ChangeFragment().changeFragment("Sleep", "", 0);
        Signage.run(0.2);
        assertTrue(Signage.shown(activity) instanceof Sleep);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bugibilogo).getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.addFrame.getVisibility());
        // Pauses and resumes the host while Sleep shows, and the timed checks below still expect
        // Sleep to end on time.
        Signage.host.pause().resume();

        idle(55);
        assertTrue(Signage.shown(activity) instanceof Sleep);
        idle(66);
        // After Sleep the rotation goes on with the next entry, clip2, and the logo shows again
        // with its picture.
        Signage.runUntil("the next video", 30, () -> "clip2.mp4".equals(Signage.playing(activity)));
        ImageView logo = activity.findViewById(R.id.bugibilogo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(logo.getDrawable());
    }

    @Test
    public void planedArtShowsItsEntryUntilItsEndThenTheNextSource() throws Exception {
        FragmentActivity activity = playing(sign());
        // A 16x9 bitmap saved as art.png in the pictures folder is the entry's image.
        Bitmap picture = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(LoadingPage.filepathForImages + "/art.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Start and end are written with the month name, day, year and 12-hour time with AM or PM,
        // the form the page is expected to parse.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy, h:mm:ss a", Locale.ENGLISH);
        Date start = new Date(System.currentTimeMillis() - 3600000), end = new Date(System.currentTimeMillis() + 60000);
        LoadingPage.PlanedArt art = new LoadingPage.PlanedArt();
        // The '&' splits the title into the two lines checked below.
        art.title = "Concert&Night";
        art.shortDescription = "Strings";
        art.imagePath = "art.png";
        art.location = "Hall";
        art.startDate = format.format(start);
        art.endDate = format.format(end);
        // A blank entry at index 0 and playingPlanedArtSize 1 make the page show the entry at
        // index 1.
        LoadingPage.planedArtList.add(new LoadingPage.PlanedArt());
        LoadingPage.planedArtList.add(art);
        LoadingPage.playingPlanedArtSize = 1;

        show(activity, new PlanedArt());
        assertEquals("Concert", Signage.text(activity, R.id.title_1));
        assertEquals("Night", Signage.text(activity, R.id.title_2));
        assertEquals("Strings", Signage.text(activity, R.id.subtitle));
        assertEquals("Hall", Signage.text(activity, R.id.location));
        // The date line shows the start's day, and the time line shows start and end as HH:mm
        // joined by " - ".
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(start), Signage.text(activity, R.id.date));
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
        assertEquals(hour.format(start) + " - " + hour.format(end), Signage.text(activity, R.id.time));
        assertNotNull(((ImageView) activity.findViewById(R.id.sliderImage)).getDrawable());
        Signage.host.pause().resume();

        // With the end 60 s ahead, the page is kept after 55 s. It has passed its end 6 s later,
        // and then clip2 follows.
        idle(55);
        assertTrue(Signage.shown(activity) instanceof PlanedArt);
        idle(6);
        Signage.runUntil("the next video", 30, () -> "clip2.mp4".equals(Signage.playing(activity)));

        // left for the settings before its end, it does not move the rotation on later
        art.endDate = format.format(new Date(System.currentTimeMillis() + 60000));
        show(activity, new PlanedArt());
        // SettingsPage replaces the art page before its end. After 61 s the settings must still
        // show, so the art page's timer must not move the rotation once it has been left.
        new ChangeFragment().changeFragment("SettingsPage", "", 0);
        idle(61);
        Signage.run(0.2);
        assertTrue(Signage.shown(activity) instanceof SettingsPage);
    }

    @Test
    public void newsSporShowsSixHeadlinesClockWeatherInTheOptionColours() throws Exception {
        Signage signage = sign();
        StringBuilder news = new StringBuilder("["), weather = new StringBuilder("{");
        // Seven news items and twelve hourly temperatures. Item 1's title is NO_SPACE and items 2
        // to 7 are "Head i", and hour i reads "1" followed by i, so hour 6 reads "16".
        for (int i = 1; i <= 12; i++) {
            if (i <= 7) {
                signage.picture("news/n-" + i + ".png");
                news.append(i > 1 ? "," : "").append("{\"Title\":\"").append(i == 1 ? NO_SPACE : "Head " + i).append("\",\"ShortDescription\":\"Text ")
                        .append(i).append("\",\"GalleryImages\":[\"/uploads/news/n-").append(i).append(".png\"]}");
            }
            weather.append(i > 1 ? "," : "").append("\"t").append(i).append("\":\"1").append(i).append("\",\"t")
                    .append(i).append("Image\":\"PB\"");
        }
        FragmentActivity activity = playing(signage.sign("S1", "newsList.json", news + "]").sign("S1", "weatherDay.json", weather + "}"));
        Signage.runUntil("the news pictures", 30, () -> new File(LoadingPage.filepathForImages, "n7.png").exists()
                && LoadingPage.downloadListForImages.isEmpty());
        // changeNewsSporColor and these tOption values are what the heading and colour checks
        // below expect the page to use.
        LoadingPage.changeNewsSporColor = true;
        LoadingPage.tOption.rssTitle = "Spor";
        LoadingPage.tOption.newsTitleColor = "#FF0000";
        LoadingPage.tOption.newsContentColor = "#00FF00";
        LoadingPage.tOption.pageBackgroundColor = "#123456";

        show(activity, new NewsSpor());
        assertEquals("Spor", Signage.text(activity, R.id.headText));
        assertEquals("Head 6", Signage.text(activity, R.id.title6));
        assertEquals("Text 6", Signage.text(activity, R.id.exp6));
        // A headline with no space is cut to its first 55 characters followed by "...".
        assertEquals(NO_SPACE.substring(0, 55) + "...", Signage.text(activity, R.id.title1));
        // "#RRGGBB" is parsed with full alpha, so "#FF0000" is 0xFFFF0000.
        assertEquals(0xFFFF0000, ((TextView) activity.findViewById(R.id.title1)).getCurrentTextColor());
        assertEquals(0xFF00FF00, ((TextView) activity.findViewById(R.id.exp1)).getCurrentTextColor());
        assertEquals(0xFF123456, ((ColorDrawable) activity.findViewById(R.id.details_fragment).getBackground()).getColor());
        for (int id : new int[]{R.id.image1, R.id.image6}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), Signage.text(activity, R.id.timeText));
        // hh gives 01 to 12 with a leading zero that parseInt drops. At 15:00 the key is t3, so
        // the expected text is "13", and at noon it is "112".
        String hour = String.valueOf(Integer.parseInt(new SimpleDateFormat("hh").format(new Date())));
        assertEquals("1" + hour, Signage.text(activity, R.id.todaytemp));
        assertNotNull(activity.findViewById(R.id.today).getBackground());

        // the clock stops with the page
        TextView clock = activity.findViewById(R.id.timeText);
        // After the page is left, the clock text is blanked and a minute passes. It stays blank,
        // so no update of the clock runs once the page is gone.
        new ChangeFragment().changeFragment("SettingsPage", "", 0);
        Signage.run(0.2);
        clock.setText("");
        idle(61);
        assertEquals("", clock.getText().toString());
    }

    /** A headline in a script written without spaces. */
    private static final String NO_SPACE = "東京都心で初雪観測平年より十日遅く昨年より三日早い気象庁によると今朝の最低気温は氷点下一度で各地の交通機関に遅れが出ている見込み";

    @Test
    public void sliderTextShowsBothLinesInTheirColoursScrolling() {
        // The app is started with no sign saved, and the option fields are set after the start.
        FragmentActivity activity = Signage.start();
        LoadingPage.tOption.upText = "Up line";
        LoadingPage.tOption.downText = "Down line";
        // An empty upTextColor is expected to be replaced with "#FFFFFF", as checked below.
        LoadingPage.tOption.upTextColor = "";
        LoadingPage.tOption.downTextBackgroundColor = "#445566";
        show(activity, new SliderTextFragment());

        // These static calls work on the fragment that show put in place above, and the checks
        // after run(0.2) read what they did.
        SliderTextFragment.changeText();
        SliderTextFragment.controlSlider();
        SliderTextFragment.startText();
        Signage.run(0.2);
        TextView up = activity.findViewById(R.id.upSlideText), down = activity.findViewById(R.id.downSlideText);
        assertEquals("Up line", up.getText().toString());
        assertEquals("Down line", down.getText().toString());
        assertEquals("#FFFFFF", LoadingPage.tOption.upTextColor);
        assertEquals(0xFFFFFFFF, up.getCurrentTextColor());
        // No upper background colour is set in this test, and the upper line reads 0xFF1C6F95.
        assertEquals(0xFF1C6F95, ((ColorDrawable) up.getBackground()).getColor());
        assertEquals(0xFF445566, ((ColorDrawable) down.getBackground()).getColor());
        // A TextView's marquee scrolls only while the view is selected, so both lines must be
        // selected.
        assertTrue(up.isSelected() && down.isSelected());
        assertEquals(TextUtils.TruncateAt.MARQUEE, down.getEllipsize());
    }

    @Test
    public void videoSizerCountsEachPlayOfTheCurrentSource() throws Exception {
        FragmentActivity activity = playing(sign());
        ChangeFragment caller = new ChangeFragment();
        // videoSizer is called once for clip1 now, then after each finish for clip2 and clip1
        // again. That gives clip1 a count of 2 and clip2 a count of 1.
        caller.videoSizer();
        for (String next : new String[]{"clip2.mp4", "clip1.mp4"}) {
            ((ShadowPlayer) Shadow.extract(activity.findViewById(R.id.videoView))).finish();
            Signage.runUntil(next, 10, () -> next.equals(Signage.playing(activity)));
            caller.videoSizer();
        }
        // sourcePlayCount is keyed by the full path under LoadingPage.filepath.
        assertEquals(2, (int) LoadingPage.sourcePlayCount.get(LoadingPage.filepath + "/clip1.mp4"));
        assertEquals(1, (int) LoadingPage.sourcePlayCount.get(LoadingPage.filepath + "/clip2.mp4"));
    }

    @Test
    public void isAppRunningEndsTheFirstRunningProcessAndRelaunches() {
        FragmentActivity activity = Signage.start();
        Context app = activity.getApplicationContext();
        // Three processes: one named "idle" with pid 0, the app's own with pid 4321 and another
        // with pid 4322.
        ActivityManager.RunningAppProcessInfo idle = new ActivityManager.RunningAppProcessInfo("idle", 0, null),
                first = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 4321, null),
                other = new ActivityManager.RunningAppProcessInfo("other", 4322, null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(idle, first, other));

        // The call must report true, kill only the app's pid 4321 and start MainActivity again
        // with the launcher category.
        assertTrue(Helper.isAppRunning(app, app.getPackageName()));
        assertTrue(ShadowProcess.wasKilled(4321));
        assertFalse(ShadowProcess.wasKilled(4322));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
