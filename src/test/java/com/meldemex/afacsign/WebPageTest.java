package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void aWebPageShowsForItsSecondsThenTheNextSource() throws Exception {
        FragmentActivity activity = Signage.afterAVideo("webview | 2 | https://example.org/board", 2);
        Signage.runUntil("the web page", 5, () -> Signage.shown(activity) instanceof WebViewPage);
        assertEquals("https://example.org/board", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        Signage.run(1.5);
        assertTrue(Signage.shown(activity) instanceof WebViewPage);
        Signage.runUntil("the next source", 3, () -> "clip1.mp4".equals(Signage.playing(activity)));
    }
}
