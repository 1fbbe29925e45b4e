package com.meldemex.afacsign;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import signserver.SignServer;

/**
 * Test support: a content folder served by the signage server stand-in, the host's network, the
 * app's start, and a run of the main looper in real time.
 */
final class Signage {
    final Path content;
    final SignServer server;

    Signage() throws IOException {
        content = Files.createTempDirectory("signage");
        Files.createDirectories(content.resolve("uploads"));
        server = SignServer.start(0, content);
    }

    /** Writes a sign's playlist.txt, or another file of the sign when name has a dot. */
    Signage sign(String code, String name, String text) throws IOException {
        Path file = content.resolve("signs/" + code + "/" + name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        return this;
    }

    Signage playlist(String code, String... lines) throws IOException {
        return sign(code, "playlist.txt", String.join("\n", lines) + "\n");
    }

    /** An upload of the given size; pictures are real PNGs of that colour when size is 0. */
    Signage upload(String path, int size) throws IOException {
        Path file = content.resolve("uploads/" + path);
        Files.createDirectories(file.getParent());
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + path.length());
        Files.write(file, bytes);
        return this;
    }

    Signage picture(String path) throws IOException {
        Path file = content.resolve("uploads/" + path);
        Files.createDirectories(file.getParent());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /**
     * The server's address behind a proxy that breaks off the first download of the given upload
     * after its first bytes, as a dropped network would.
     */
    String cuttingOnce(String upload) throws IOException {
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicBoolean cut = new AtomicBoolean();
        new Thread(() -> {
            while (true) {
                try (Socket client = proxy.accept(); Socket target = new Socket(InetAddress.getLoopbackAddress(), server.port())) {
                    StringBuilder line = new StringBuilder();
                    for (int b; (b = client.getInputStream().read()) != '\n' && b != -1; ) line.append((char) b);
                    target.getOutputStream().write((line + "\n").getBytes());
                    boolean breakOff = line.toString().startsWith("GET /uploads/" + upload + " ") && cut.compareAndSet(false, true);
                    new Thread(() -> copy(client, target)).start();
                    if (breakOff) {
                        client.getOutputStream().write(target.getInputStream().readNBytes(1000));
                        Thread.sleep(300);
                        client.setSoLinger(true, 0); // a reset, not an orderly end
                    } else {
                        target.getInputStream().transferTo(client.getOutputStream());
                    }
                } catch (IOException | InterruptedException e) {
                    // that exchange ended; the proxy serves the next one
                }
            }
        }).start();
        return "http://127.0.0.1:" + proxy.getLocalPort();
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side ended the exchange
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void saveUser(String url, String code) {
        app().getSharedPreferences("user", 0).edit().putString("url", url).putString("code", code).commit();
    }

    /** The host's network: Wi-Fi connected or nothing at all. */
    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(connected ? wifi : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** The app's activity as the host runs it, to pause and resume it as the host would. */
    static ActivityController<MainActivity> host;

    static FragmentActivity start() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        return host.get();
    }

    /** Starts the app on a playlist of clip1 and the given entry, and ends clip1 once the rotation holds so many. */
    static FragmentActivity afterAVideo(String entry, int rotation) throws IOException {
        Signage signage = new Signage().upload("clip1.mp4", 3000).picture("poster.png").playlist("S1", "video | clip1.mp4", entry);
        network(true);
        saveUser(signage.server.url(), "S1");
        FragmentActivity activity = start();
        runUntil("clip1 and the entry", 30, () -> "clip1.mp4".equals(playing(activity)) && LoadingPage.videoPathsList.size() == rotation);
        finishVideo(activity);
        return activity;
    }

    /** The name of the video file that plays, or null. */
    static String playing(FragmentActivity activity) {
        VideoView video = activity.findViewById(R.id.videoView);
        return video == null || !video.isPlaying() ? null : new File(shadowOf(video).getVideoPath()).getName();
    }

    /** Ends the video, once one is set, as the player would. */
    static void finishVideo(FragmentActivity activity) {
        VideoView video = activity.findViewById(R.id.videoView);
        runUntil("the video", 10, () -> shadowOf(video).getVideoPath() != null);
        ((ShadowPlayer) shadowOf(video)).finish();
    }

    static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** Runs the main looper in real time for the given seconds. */
    static void run(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) step();
    }

    /** Runs the main looper in real time until the condition holds, failing after the given seconds. */
    static void runUntil(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
