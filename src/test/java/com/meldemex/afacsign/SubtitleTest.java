/*
 * Serves a sign with a logo list and a subtitle.json and starts the app under the almila
 * versionName. It waits until the subtitle bar shows the text with its colours and is selected,
 * and until the JSON is saved under "settings". It then deletes the file, polls again and waits
 * for the bar to hide.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** The subtitle bar of the almila variant. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleTest {

    @Test
    public void subtitleIsShownSavedAndHiddenWhenItGoesAway() throws Exception {
        // #FFFF00 equals Color.YELLOW, and #000080 at full alpha gives the 0xFF000080 background
        // asserted below.
        String subtitle = "{\"upText\":\"Welcome to the hall\",\"upTextColor\":\"#FFFF00\",\"upTextBackgroundColor\":\"#000080\"}";
        Signage signage = new Signage()
                .sign("S1", "logoList.json", "{\"firmLogo\":\"\",\"logoPosition\":\"\",\"subtitleLogo\":\"\"}")
                .sign("S1", "subtitle.json", subtitle);
        MainActivity.versionName = "com.meldemex.afacsign.almila";
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        FragmentActivity activity = Signage.start();
        TextView text = activity.findViewById(R.id.subtitleTextView);
        Signage.runUntil("the subtitle", 30, () -> MainActivity.addFrame.getVisibility() == View.VISIBLE
                && text.getText().toString().equals("Welcome to the hall"));
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
        assertEquals(0xFF000080, ((ColorDrawable) text.getBackground()).getColor());
        // Android's TextView marquee scrolls only while the view is selected.
        assertTrue(text.isSelected());
        assertEquals(subtitle, Signage.app().getSharedPreferences("settings", 0).getString("subtitleText", null));

        Files.delete(signage.content.resolve("signs/S1/subtitle.json"));
        // The poll runs through runOnUiThread; with subtitle.json gone, the test expects the bar
        // to stop being visible within 30 s.
        activity.runOnUiThread(((LoadingPage) Signage.shown(activity))::Connection);
        Signage.runUntil("the subtitle to go", 30, () -> MainActivity.addFrame.getVisibility() != View.VISIBLE);
    }
}
