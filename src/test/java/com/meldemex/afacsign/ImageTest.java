/*
 * Checks that an image entry shows a decoded picture, stays for its two seconds and then gives way
 * to clip1.mp4.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An image slide. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Test
    public void anImageShowsForItsSecondsThenTheNextSource() throws Exception {
        FragmentActivity activity = Signage.afterAVideo("image | 2 | poster.png", 2);
        Signage.runUntil("the image", 5, () -> Signage.shown(activity) instanceof Image);
        assertNotNull(((ImageView) activity.findViewById(R.id.Image1)).getDrawable());
        // After 1.5 s of the 2 s the image must still be shown. The next wait allows up to 3 s
        // more for the video.
        Signage.run(1.5);
        assertTrue(Signage.shown(activity) instanceof Image);
        Signage.runUntil("the next source", 3, () -> "clip1.mp4".equals(Signage.playing(activity)));
    }
}
