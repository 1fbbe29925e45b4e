package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A scheduled YouTube item. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {

    @Test
    public void aDueYoutubeItemShowsUntilItsRemovingTime() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US);
        long now = System.currentTimeMillis();
        FragmentActivity activity = Signage.afterAVideo("youtube | 60 | https://www.youtube.com/embed/abc | "
                + format.format(new Date(now - 60000)) + " | " + format.format(new Date(now + 40000)), 1);
        Signage.runUntil("the YouTube page", 5, () -> Signage.shown(activity) instanceof WebYoutubeViewPage);
        assertEquals("https://www.youtube.com/embed/abc", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(LoadingPage.youtubeStart);
        Signage.run(25);
        assertTrue(Signage.shown(activity) instanceof WebYoutubeViewPage);
        Signage.runUntil("the next source", 20, () -> "clip1.mp4".equals(Signage.playing(activity)));
        assertTrue(!LoadingPage.youtubeStart);
    }
}
