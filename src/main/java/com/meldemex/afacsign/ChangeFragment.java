/*
 * Routes the player between its pages: changeFragment swaps the named page into the main or
 * subtitle container, and nextSource walks the playback queue to the next entry that can be shown.
 * The queue is LoadingPage.videoPathsList, read in key order through the shared playVideoQueue
 * index. Entries are news, image, artWeb/artAdmin or webview, and anything else returns to
 * LoadingPage. News and art are shown only when their download list is empty and
 * controlnews/controlart is set, and images only when their file exists; otherwise nextSource
 * recurses onward. videoSizer tallies plays per entry string.
 */
package com.meldemex.afacsign;

import static com.meldemex.afacsign.LoadingPage.LogText;
import static com.meldemex.afacsign.LoadingPage.activity;
import static com.meldemex.afacsign.LoadingPage.controlart;
import static com.meldemex.afacsign.LoadingPage.controlnews;
import static com.meldemex.afacsign.LoadingPage.downloadListForArtImages;
import static com.meldemex.afacsign.LoadingPage.downloadListForImages;
import static com.meldemex.afacsign.LoadingPage.nowPlaying;
import static com.meldemex.afacsign.LoadingPage.playVideoQueue;
import static com.meldemex.afacsign.LoadingPage.sourcePlayCount;
import static com.meldemex.afacsign.LoadingPage.videoPathsList;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChangeFragment {
    /**
     * Number of entries skipped in a row by this instance, reset whenever something is shown; each
     * new ChangeFragment starts at 0.
     */
    public int counterSize=0;

    @SuppressLint("LongLogTag")
    public void changeFragment(String fragment, String url, int time){

        // Casts the activity stored in LoadingPage, which must therefore be a FragmentActivity.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        LogText(fragment);
        switch (fragment){
            case "SettingsPage":
                fragmentTransaction.replace(R.id.main,new SettingsPage()).addToBackStack(null).commit();
                break;
            case "Image":{
                fragmentTransaction.replace(R.id.main,new Image()).addToBackStack(null).commit();
                break;
            }
            case "Arts":
                // News and Arts check the same gate as nextSource, so callers that jump straight
                // here still skip content whose gate is unmet.
                if (downloadListForArtImages.size()==0 && controlart) {
                    fragmentTransaction.replace(R.id.main, new Arts()).addToBackStack(null).commit();
                }
                else {
                    nextSource();
                }
                break;
            case "News":
                if (downloadListForImages.size()==0 && controlnews) {
                    fragmentTransaction.replace(R.id.main, new News()).addToBackStack(null).commit();
                    nowPlaying = "news";
                }
                else {
                    nextSource();
                }
                break;
            case "Subtitle":{
                // The subtitle goes into its own container with no back-stack entry; Sleep and
                // LoadingPage also skip the back stack.
                fragmentTransaction.replace(R.id.subtitleFrame,new SubtitleFragment());
                fragmentTransaction.commit();
                break;
            }
            case "Sleep":{
                fragmentTransaction.replace(R.id.main,new Sleep());
                fragmentTransaction.commit();
                break;
            }
            case "LoadingPage":{
                fragmentTransaction.replace(R.id.main,new LoadingPage());
                fragmentTransaction.commit();
                break;
            }
            case "WebView":{
                fragmentTransaction.replace(R.id.main, new WebViewPage(url, time)).addToBackStack(null).commit();
                break;
            }
            case "WebViewYoutube":{
                //Youtube çalıştırmak için.
                fragmentTransaction.replace(R.id.main, new WebYoutubeViewPage(url, time)).addToBackStack(null).commit();
            }
        }

    }

    public void nextSource() {

        // After a full lap of skipped entries, the next lap starts 1 s later from the main looper,
        // so that neither the UI thread sleeps nor the recursion grows while downloads run.
        if (counterSize>=videoPathsList.size() && counterSize>0){
            counterSize = 0;
            new Handler(Looper.getMainLooper()).postDelayed(this::nextSource, 1000);
            return;
        }


        // With four entries and playVideoQueue at 3, the index becomes 4, which is not below the
        // size, so the entry at index 0 is tried.
        playVideoQueue++;
        if (videoPathsList.size() <= playVideoQueue){
            playVideoQueue = 0;
        }
        List<Integer> keyList = new ArrayList<>(videoPathsList.keySet());
        int key = keyList.get(playVideoQueue);

        if (videoPathsList.get(key).equals("news")){
            if (downloadListForImages.size()==0 && controlnews) {
                counterSize = 0;
                changeFragment("News", "", 0);
            }else {
                // Each skip counts toward the lap limit above, so the recursion depth stays near
                // the entry count before the delayed restart.
                counterSize++;
                nextSource();
            }
        }else if (videoPathsList.get(key).startsWith("image")){
            String source = videoPathsList.get(key);
            System.out.println("-----------playvideosimage-------------");
            // The split is on " - ", and parts[2] is the file name expected under
            // LoadingPage.filepathForImages.
            String[] parts = source.split(" - ");
            String downloadedSourceName = parts[2];

            String filepathForImages = LoadingPage.filepathForImages + "/" + downloadedSourceName;
            File file = new File(filepathForImages);
            System.out.println(filepathForImages);

            if (file.exists()) {
                counterSize = 0;
                changeFragment("Image","", 0);

            }else {
                counterSize++;
                nextSource();
            }

        }else if (videoPathsList.get(key).equals("artWeb") || videoPathsList.get(key).equals("artAdmin")){
            if (downloadListForArtImages.size()==0 && controlart) {
                counterSize = 0;
                nowPlaying = videoPathsList.get(key);
                changeFragment("Arts", "", 0);
            }else {
                counterSize++;
                nextSource();
            }

        }else if (videoPathsList.get(key).startsWith("webview")) {
            String source = videoPathsList.get(key);
            String delims = " - ";
            // Webview entries carry the display time in parts[1] and the URL in parts[2], so
            // "webview - 30 - page" opens page with time 30. Integer.parseInt throws
            // NumberFormatException on a non-numeric time.
            String[] parts = source.split(delims);
            String url = parts[2];
            String time = parts[1];
            System.out.println(url);
            counterSize = 0;
            changeFragment("WebView", url, Integer.parseInt(time));
        }


        else {
            counterSize = 0;
            changeFragment("LoadingPage","", 0);
        }
    }

    /**
     * Adds one play of the entry at playVideoQueue (no increment) to sourcePlayCount, keyed by the
     * entry's string, so entries with equal strings share a count; a count of 2 becomes 3.
     */
    public void videoSizer() {
        List<Integer> keyList = new ArrayList<>(videoPathsList.keySet());
        int key = keyList.get(playVideoQueue);

        if (sourcePlayCount.containsKey(videoPathsList.get(key))) {
            // Anahtar zaten var, anahtar ile ilişkili değeri al ve üzerine ekle
            int currentCount = sourcePlayCount.get(videoPathsList.get(key));
            int newCount = currentCount + 1;

            // Mevcut anahtarı kaldır ve yeni değeri yeniden ekleyerek güncelle
            sourcePlayCount.remove(videoPathsList.get(key));
            sourcePlayCount.put(videoPathsList.get(key), newCount);
        } else {
            // Anahtar yok, yeni anahtarı yapıyoruz
            sourcePlayCount.put(videoPathsList.get(key), 1);
        }
    }
}
