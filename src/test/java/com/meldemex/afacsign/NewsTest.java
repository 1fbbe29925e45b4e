/*
 * Plays the news rotation against a served sign that has a video entry, news entries, a news list
 * with galleries, and weather files. The first test ends each video in turn and reads the news
 * page for each group. It checks the title, subtitle, date, clock, weather texts, icons and how
 * gallery pictures are saved, then checks that the group after the last one is the first again.
 * The second test runs in a sandbox of its own with one picture that does not decode and one that
 * is deleted while its group shows, and checks that the rotation goes on. finishVideoThenNews is
 * the shared step between videos and news pages.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Each news group with its gallery, the clock, the date and the weather, in the rotation. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsGroupsShowInTurnWithTheirGalleryAndWeather() throws Exception {
        // Hour keys t1 to t12 get hour + 20, so hour 3 reads "23". Even hours get icon "Y" and odd
        // hours "HY", and the Date is left empty.
        StringBuilder day = new StringBuilder("{\"Date\":\"\"");
        for (int h = 1; h <= 12; h++) day.append(",\"t" + h + "\":\"" + (h + 20) + "\",\"t" + h + "Image\":\"" + (h % 2 == 0 ? "Y" : "HY") + "\"");
        Signage signage = new Signage().upload("clip.mp4", 2000).picture("news/b-1.png");
        // Five pictures for the first group, one more than the number of gallery pictures the app
        // keeps, as checked below.
        for (int i = 1; i <= 5; i++) signage.picture("news/a-" + i + ".png");
        signage.playlist("N1", "video | clip.mp4", "news")
                .sign("N1", "newsList.json", "[{\"Title\":\"T1\",\"ShortDescription\":\"S1\",\"GalleryImages\":[\"/uploads/news/a-1.png\","
                        + "\"/uploads/news/a-2.png\",\"/uploads/news/a-3.png\",\"/uploads/news/a-4.png\",\"/uploads/news/a-5.png\"]},"
                        + "{\"Title\":\"T2\",\"ShortDescription\":\"S2\",\"GalleryImages\":[\"/uploads/news/b-1.png\"]}]")
                .sign("N1", "weather.json", "{\"1\":\"14\",\"2\":\"11\",\"3\":\"9\",\"Image1\":\"PB\",\"Image2\":\"CB\",\"Image3\":\"A\"}")
                .sign("N1", "weatherDay.json", day + "}");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "N1");
        FragmentActivity activity = Signage.start();
        // the page that plays the video may be a later one than the first
        Signage.runUntil("the video and the news pictures", 60, () -> shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath() != null
                && LoadingPage.downloadListForImages.isEmpty() && LoadingPage.controlnews);

        finishVideoThenNews(activity);
        assertEquals("T1", Signage.text(activity, R.id.title_));
        assertEquals("S1", Signage.text(activity, R.id.subtitle));
        // The expected date uses the JVM's default locale and time zone, as the page is expected
        // to.
        assertEquals(new SimpleDateFormat("dd MMMM").format(new Date()), Signage.text(activity, R.id.date));
        assertTrue(Signage.text(activity, R.id.time).matches("\\d\\d:\\d\\d"));
        // Calendar.HOUR is 0 at noon and midnight, which the weather keys as t12, so 0 becomes 12.
        // At 15:00 the hour is 3 and the expected temperature is "23".
        int hour = Calendar.getInstance().get(Calendar.HOUR) == 0 ? 12 : Calendar.getInstance().get(Calendar.HOUR);
        assertEquals(String.valueOf(hour + 20), Signage.text(activity, R.id.todaytemp));
        // The three following days come from keys 1, 2 and 3 of weather.json, in that order.
        assertEquals("14 11 9", Signage.text(activity, R.id.anotherday1temp) + " " + Signage.text(activity, R.id.anotherday2temp) + " " + Signage.text(activity, R.id.anotherday3temp));
        // Icons are compared by the drawable resource each background was created from. Even hours
        // expect y and odd hours hy, as built above.
        assertEquals(hour % 2 == 0 ? R.drawable.y : R.drawable.hy, icon(activity, R.id.today));
        assertEquals(R.drawable.pb, icon(activity, R.id.anotherday1));
        assertEquals(R.drawable.cb, icon(activity, R.id.anotherday2));
        assertEquals(R.drawable.a, icon(activity, R.id.anotherday3));
        assertTrue(((ImageView) activity.findViewById(R.id.sliderImage)).getDrawable() != null);
        // at most four pictures of a gallery, downloaded with '-' taken out of the name
        assertEquals(4, LoadingPage.imagePaths.size());
        // Index 3 is the fourth and last kept picture, and the served name a-4.png is stored as
        // a4.png.
        assertTrue(LoadingPage.imagePaths.get(3).endsWith("/a4.png") && new File(LoadingPage.imagePaths.get(3)).exists());
        // a5.png is the fifth gallery entry, beyond the kept four, so it must not have been
        // downloaded.
        assertFalse(new File(new File(LoadingPage.imagePaths.get(3)).getParent(), "a5.png").exists());

        // Between two news groups the rotation goes back through the video page.
        Signage.runUntil("the video after the first group", 30, () -> Signage.shown(activity) instanceof LoadingPage);
        finishVideoThenNews(activity);
        assertEquals("T2 S2", Signage.text(activity, R.id.title_) + " " + Signage.text(activity, R.id.subtitle));
        // T2 is the last group, so the news page after it must start again at T1.
        Signage.runUntil("the video after the last group", 15, () -> Signage.shown(activity) instanceof LoadingPage);
        finishVideoThenNews(activity);
        assertEquals("T1", Signage.text(activity, R.id.title_));
    }

    @Test
    @Config(instrumentedPackages = "news.pictures.passed.over") // a sandbox of its own, as in a new process
    public void picturesThatCannotBeShownArePassedOverAndTheRotationGoesOn() throws Exception {
        StringBuilder day = new StringBuilder("{\"Date\":\"\"");
        // Every hourly temperature is empty, and weather.json below too, so weather plays no part
        // in this test.
        for (int h = 1; h <= 12; h++) day.append(",\"t" + h + "\":\"\"");
        // bad-1.png is the picture that does not decode. It is the first in T1's gallery, and
        // g-4.png is the second picture of T3.
        Signage signage = new Signage().upload("clip1.mp4", 3000).upload("clip2.mp4", 2000).upload("news/bad-1.png", 600)
                .picture("news/g-1.png").picture("news/g-2.png").picture("news/g-3.png").picture("news/g-4.png");
        // Two news entries sit between the videos, so once T1 ends early the second entry shows T2
        // before clip2.
        signage.playlist("N2", "video | clip1.mp4", "news", "news", "video | clip2.mp4")
                .sign("N2", "newsList.json", "[{\"Title\":\"T1\",\"ShortDescription\":\"S1\",\"GalleryImages\":[\"/uploads/news/bad-1.png\",\"/uploads/news/g-1.png\"]},"
                        + "{\"Title\":\"T2\",\"ShortDescription\":\"S2\",\"GalleryImages\":[\"/uploads/news/g-2.png\"]},"
                        + "{\"Title\":\"T3\",\"ShortDescription\":\"S3\",\"GalleryImages\":[\"/uploads/news/g-3.png\",\"/uploads/news/g-4.png\"]}]")
                .sign("N2", "weather.json", "{\"1\":\"\",\"2\":\"\",\"3\":\"\"}").sign("N2", "weatherDay.json", day + "}");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder: no picture from bytes that hold none
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "N2");
        FragmentActivity activity = Signage.start();
        Signage.runUntil("the video and the news pictures", 60, () -> "clip1.mp4".equals(Signage.playing(activity))
                && LoadingPage.downloadListForImages.isEmpty() && LoadingPage.controlnews);

        // a group whose first picture does not decode, then the next group from the slideshow's end
        finishVideoThenNews(activity);
        assertEquals("T1", Signage.text(activity, R.id.title_));
        // T2 has to appear with no further step from the test, so T1's slideshow must end by
        // itself after passing over bad-1.png.
        Signage.runUntil("the second group", 15, () -> "T2".equals(Signage.text(activity, R.id.title_)));
        Signage.runUntil("the video after the news", 15, () -> "clip2.mp4".equals(Signage.playing(activity)));

        // a group whose next picture is deleted meanwhile ends, and the video after it plays on
        Signage.finishVideo(activity);
        Signage.runUntil("clip1", 10, () -> "clip1.mp4".equals(Signage.playing(activity)));
        finishVideoThenNews(activity);
        assertEquals("T3", Signage.text(activity, R.id.title_));
        // g4.png is deleted while T3 shows g3.png. The assert makes sure the file really was there
        // to delete.
        assertTrue(new File(LoadingPage.filepathForImages, "g4.png").delete());
        Signage.runUntil("the video after the news", 15, () -> "clip2.mp4".equals(Signage.playing(activity)));
        // The page shown while clip2 plays is kept, so the check below can prove that no later
        // page change was started by the ended group.
        Fragment page = Signage.shown(activity);
        Signage.run(6);
        assertSame(page, Signage.shown(activity));
        assertEquals("clip2.mp4", Signage.playing(activity));
    }

    /**
     * Ends the current video and waits for the News fragment. It then runs half a step more, so
     * the caller's asserts read views the page has filled.
     */
    private static void finishVideoThenNews(FragmentActivity activity) {
        Signage.finishVideo(activity);
        Signage.runUntil("news", 10, () -> Signage.shown(activity) instanceof News);
        Signage.run(0.5);
    }

    /**
     * Reads, through Robolectric's drawable shadow, the resource id the view's background was
     * created from.
     */
    private static int icon(FragmentActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
    }

}
