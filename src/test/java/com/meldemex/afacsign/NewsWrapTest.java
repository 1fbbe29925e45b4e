/*
 * Serves a playlist of a video, two news entries and an art entry, with a news list of two groups.
 * The test plays through both groups to the art page, then serves a list with one group. Once the
 * app has read it, which shows as newsCountForSlider being 1, the next news page must show T1. The
 * position reached in the longer list must not carry past the end of the shorter one.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/** The news rotation starts again at the first group when a new playlist brings fewer news. */
@RunWith(RobolectricTestRunner.class)
public class NewsWrapTest {

    /**
     * %d fills the number and %1$d uses it again for the picture, so String.format(ITEM, 2) gives
     * title T2 with /uploads/n2.png.
     */
    private static final String ITEM = "{\"Title\":\"T%d\",\"ShortDescription\":\"S\",\"GalleryImages\":[\"/uploads/n%1$d.png\"]}";

    @Test
    public void aShorterNewsListStartsAgainAtItsFirstGroup() throws Exception {
        Signage signage = new Signage().upload("clip.mp4", 2000).picture("n1.png").picture("n2.png").picture("art.png")
                .playlist("W2", "video | clip.mp4", "news", "news", "artWeb")
                .sign("W2", "newsList.json", "[" + String.format(ITEM, 1) + "," + String.format(ITEM, 2) + "]")
                .sign("W2", "artListWeb.json", "[{\"Title\":\"A\",\"ImagePath\":\"/uploads/art.png\",\"Location\":\"L\",\"Date\":\"05/05/2024 09:15:00\"}]")
                .sign("W2", "weather.json", demo("weather.json")).sign("W2", "weatherDay.json", demo("weatherDay.json"));
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "W2");
        FragmentActivity activity = Signage.start();
        Signage.runUntil("the news and art pictures", 40, () -> LoadingPage.downloadListForImages.isEmpty() && LoadingPage.controlnews
                && LoadingPage.downloadListForArtImages.isEmpty() && LoadingPage.controlart);
        Signage.finishVideo(activity);
        Signage.runUntil("both groups, then art", 20, () -> Signage.shown(activity) instanceof Arts);
        // Replaces the news list on the running server. The next poll must pick it up, which the
        // wait below sees through newsCountForSlider.
        signage.sign("W2", "newsList.json", "[" + String.format(ITEM, 1) + "]");
        Signage.runUntil("the new playlist", 20, () -> Signage.shown(activity) instanceof LoadingPage && LoadingPage.newsCountForSlider == 1);
        Signage.finishVideo(activity);
        Signage.runUntil("news", 10, () -> Signage.shown(activity) instanceof News);
        Signage.run(0.5);
        assertEquals("T1", ((TextView) activity.findViewById(R.id.title_)).getText().toString());
    }

    /**
     * Reads a demo sign's file from the stubs folder, a path that is resolved against the working
     * directory.
     */
    private static String demo(String name) throws Exception {
        return Files.readString(Path.of("stubs/content/signs/DEMO1", name));
    }
}
