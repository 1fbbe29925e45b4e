/*
 * Checks that art entries from the sign's artListWeb and artListAdmin lists are shown between
 * plays of a video, each for about ten seconds. Each Arts screen shows a title, summary, place and
 * formatted date and time. Signage serves the playlist, both lists and their pictures. The test
 * ends the video by hand, waits for each screen in turn and reads the texts through shown. It also
 * checks that an entry whose date is in another form is passed over, and that a SettingsPage
 * opened during an entry is not replaced.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entries of artListWeb and artListAdmin, about 10 s each, in the rotation. */
@RunWith(RobolectricTestRunner.class)
public class ArtsTest {

    @Test
    public void artEntriesShowInTurn() throws Exception {
        // The playlist plays clip.mp4 and then the artWeb and artAdmin slots. Three dates use
        // dd/MM/yyyy HH:mm:ss, while A2's date is in another form.
        Signage signage = new Signage().upload("clip.mp4", 2000)
                .picture("art/w-1.png").picture("art/w2.png").picture("art/a1.png").picture("art/a2.png")
                .playlist("A1", "video | clip.mp4", "artWeb", "artAdmin")
                .sign("A1", "artListWeb.json", "[" + art("W1", "/uploads/art/w-1.png", "05/05/2024 09:15:00") + ","
                        + art("W2", "/uploads/art/w2.png", "18/05/2024 19:45:00") + "]")
                .sign("A1", "artListAdmin.json", "[" + art("A1", "/uploads/art/a1.png", "12/03/2024 10:00:00") + ","
                        + art("A2", "/uploads/art/a2.png", "2024-03-19 10:00") + "]");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "A1");
        FragmentActivity activity = Signage.start();
        // the page that plays the video may be a later one than the first
        Signage.runUntil("the video and the art pictures", 40, () -> shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath() != null
                && LoadingPage.downloadListForArtImages.isEmpty() && LoadingPage.controlart);

        // Ending the video lets the rotation reach the artWeb slot, which shows W1.
        Signage.finishVideo(activity);
        // 05/05/2024 09:15:00 must appear split into "05 May 2024" and "09:15".
        Signage.runUntil("the first web entry", 10, () -> shown(activity).equals("W1|SW1|LW1|05 May 2024|09:15"));
        // The picture from ImagePath must have been decoded into the slider image.
        assertNotNull(((ImageView) activity.findViewById(R.id.sliderImage)).getDrawable());
        // More than 9000 ms must pass between W1 and A1, so an entry stays about ten seconds.
        long start = System.currentTimeMillis();
        Signage.runUntil("the admin entry", 15, () -> shown(activity).equals("A1|SA1|LA1|12 March 2024|10:00"));
        assertTrue(System.currentTimeMillis() - start > 9000);
        // After A1 the rotation returns to the video screen, which is a LoadingPage.
        Signage.runUntil("the video", 15, () -> Signage.shown(activity) instanceof LoadingPage);
        Signage.finishVideo(activity);
        // On its next turn the web list goes on to its second entry rather than starting over.
        Signage.runUntil("the second web entry", 10, () -> shown(activity).equals("W2|SW2|LW2|18 May 2024|19:45"));
        // an entry whose date is in another form is passed over
        Signage.runUntil("the video after the entry in another form", 15, () -> Signage.shown(activity) instanceof LoadingPage);

        // the settings opened during an entry stay open
        Signage.finishVideo(activity);
        Signage.runUntil("the first web entry again", 10, () -> shown(activity).startsWith("W1|"));
        // Opens the settings while W1 is shown.
        new ChangeFragment().changeFragment("SettingsPage", "", 0);
        // Twelve seconds is longer than an entry's time, so the entry's own timer has fired by the
        // time of the check.
        Signage.run(12);
        assertTrue(Signage.shown(activity) instanceof SettingsPage);
    }

    /**
     * Builds one art object. Its summary and location are the title prefixed with S or L, and
     * shown checks for exactly those values.
     */
    private static String art(String title, String image, String date) {
        return "{\"Title\":\"" + title + "\",\"ShortDescription\":\"S" + title + "\",\"ImagePath\":\"" + image
                + "\",\"Location\":\"L" + title + "\",\"Date\":\"" + date + "\"}";
    }

    /** Title, summary, place, date and time of the art screen, or "" while none is shown. */
    private static String shown(FragmentActivity activity) {
        // Returns early because these text views exist only on the Arts screen.
        if (!(Signage.shown(activity) instanceof Arts)) return "";
        StringBuilder s = new StringBuilder();
        // Joins the five views with "|" in this fixed order, as in "W1|SW1|LW1|05 May 2024|09:15".
        for (int id : new int[] {R.id.title_, R.id.subtitle, R.id.location, R.id.date, R.id.time}) {
            s.append(s.length() == 0 ? "" : "|").append(((TextView) activity.findViewById(id)).getText());
        }
        return s.toString();
    }
}
