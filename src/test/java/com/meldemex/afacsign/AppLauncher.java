package com.meldemex.afacsign;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, as a person would (see README, "Start"): types the
 * server URL and sign code given as -Durl and -Dcode into the settings screen, presses save, runs
 * the main looper in real time for -Dseconds, ends each video after 10 s as a player would, prints
 * the app's log and writes target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Signage.network(true);
        FragmentActivity activity = Signage.start();
        ((EditText) activity.findViewById(R.id.userUrl)).setText(System.getProperty("url", "http://127.0.0.1:8080"));
        ((EditText) activity.findViewById(R.id.userCode)).setText(System.getProperty("code", "DEMO1"));
        activity.findViewById(R.id.save).performClick();

        String playing = null;
        int playedFor = 0;
        for (int second = 0; second < Integer.parseInt(System.getProperty("seconds", "60")); second++) {
            Signage.run(1);
            VideoView video = activity.findViewById(R.id.videoView);
            ShadowPlayer player = video == null ? null : (ShadowPlayer) shadowOf(video);
            if (player != null && video.isPlaying() && player.getVideoPath().equals(playing) && ++playedFor >= 10) {
                player.finish();
            } else if (player == null || !video.isPlaying() || !player.getVideoPath().equals(playing)) {
                playing = player == null || !video.isPlaying() ? null : player.getVideoPath();
                playedFor = 0;
            }
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
