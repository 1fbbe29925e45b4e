/*
 * Starts the app on a sign whose logo list puts a firm logo at right|bottom and waits for the logo
 * view to show a picture. It then checks the view's gravity, the position saved in settings, and
 * that the kept firmLogo.png matches the served file in size. Next it stops the server, clears the
 * logo fields and starts again. The same corner must come back from what was kept on disk and in
 * settings.
 */
package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The firm logo. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {

    @Test
    public void firmLogoIsShownInItsCornerAndKeptForALaterStart() throws Exception {
        Signage signage = new Signage().picture("logo/firm.png")
                .sign("S1", "logoList.json", "{\"firmLogo\":\"/uploads/logo/firm.png\",\"logoPosition\":\"right|bottom\"}");
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "S1");
        ImageView logo = Signage.start().findViewById(R.id.bugibilogo);
        Signage.runUntil("the logo", 30, () -> logo.getVisibility() == View.VISIBLE && logo.getDrawable() != null);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) logo.getLayoutParams()).gravity);
        assertEquals("right|bottom", Signage.app().getSharedPreferences("settings", 0).getString("logoPosition", null));
        // Equal lengths are the check that the whole served logo was kept, not a part of it.
        assertEquals(new File(signage.content.toFile(), "uploads/logo/firm.png").length(),
                new File(LoadingPage.filepathForImages, "firmLogo.png").length());

        // A later start (a new process: the logo fields are empty again) that cannot reach the server.
        signage.server.stop();
        // Without this reset the second start could show the logo from the first run's fields
        // instead of from what was kept.
        LoadingPage.firmLogo = LoadingPage.logoPosition = "";
        LoadingPage.logoGravity = 0;
        ImageView later = Signage.start().findViewById(R.id.bugibilogo);
        Signage.runUntil("the kept logo", 30, () -> later.getVisibility() == View.VISIBLE && later.getDrawable() != null);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) later.getLayoutParams()).gravity);
    }
}
