/*
 * Shows one art entry (title, subtitle, place, date and image) as a timed slide, then moves the
 * player on to the next source. On resume, PlayArt reads the entry at the current web or admin
 * index from LoadingPage's shared maps, chosen by nowPlaying. It then advances that index with
 * wraparound, fills the text views and loads the image. A missing field, an unparsable date or a
 * missing or undecodable image hands off to ChangeFragment.nextSource instead. Otherwise
 * SlideImage starts a timer: its first tick only arms the static control flag, its next tick picks
 * the queued source and switches pages, and onPause cancels it and disarms the flag.
 */
package com.meldemex.afacsign;

import static com.meldemex.afacsign.LoadingPage.DateMapArtAdmin;
import static com.meldemex.afacsign.LoadingPage.DateMapArtWeb;
import static com.meldemex.afacsign.LoadingPage.ImagePathMapArtAdmin;
import static com.meldemex.afacsign.LoadingPage.ImagePathMapArtWeb;
import static com.meldemex.afacsign.LoadingPage.LocationMapArtAdmin;
import static com.meldemex.afacsign.LoadingPage.LocationMapArtWeb;
import static com.meldemex.afacsign.LoadingPage.downloadListForArtImages;
import static com.meldemex.afacsign.LoadingPage.nowPlaying;
import static com.meldemex.afacsign.LoadingPage.playVideoQueue;
import static com.meldemex.afacsign.LoadingPage.playVideosQuantityAdd;
import static com.meldemex.afacsign.LoadingPage.playingArtAdminNow;
import static com.meldemex.afacsign.LoadingPage.playingArtWebNow;
import static com.meldemex.afacsign.LoadingPage.subtitleMapArtAdmin;
import static com.meldemex.afacsign.LoadingPage.subtitleMapArtWeb;
import static com.meldemex.afacsign.LoadingPage.titleMapArtAdmin;
import static com.meldemex.afacsign.LoadingPage.titleMapArtWeb;
import static com.meldemex.afacsign.LoadingPage.videoPathsList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Arts extends Fragment {
    /**
     * control is the arm flag the slide timer flips: a tick that finds it false sets it, a tick
     * that finds it true clears it and advances, and onPause clears it too. route is set on every
     * resume of this page, while Image.route and News.route are cleared.
     */
    public static boolean control=false, route =false;
    /**
     * Path of the app's external Pictures directory, filled in by PlayArt; image names from the
     * maps are resolved under it.
     */
    String filepathforimages;
    Handler handler;
    TextView titleTextView;
    /**
     * The current slide task, kept in a field so onPause can cancel it.
     */
    TimerTask timerTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.art, container,false);
        titleTextView = view.findViewById(R.id.title_);
        handler = new Handler();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only this page's flag stays set among the three route flags touched here.
        route = true;

        if (Image.route){
            Image.route = false;
        }

        if (News.route){
           News.route = false;
        }

        // The same controlart flag gates art pages in ChangeFragment; when it is false this page
        // shows nothing and the queue moves on at once.
        if (LoadingPage.controlart ){
            PlayArt();
        }
        else {
            System.out.println("Tekrar videoya dönüldü. Görseller indiriliyor. " + downloadListForArtImages.size());
            new ChangeFragment().nextSource();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The slide timer stops with the page; the next onResume starts a slide again.
        if (timerTask != null) {
            timerTask.cancel();
        }
        control = false;
    }

    /**
     * Must run after onCreateView, since it looks views up through getView(). Picks the web or
     * admin maps by nowPlaying and reads all five fields at the same index. Title, image path,
     * date and location must be non-null, while subtitle may be null.
     */
    private void PlayArt() {

        filepathforimages = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();

        try {
            // Local flag that shadows the static control; it is true only when a complete entry
            // was found and its index moved on.
            boolean control = false;
            String title = "", subtitle = "", date = "", location = "", ImagePath = "";
            if (nowPlaying.equals("artWeb")){
                title = titleMapArtWeb.get(playingArtWebNow);
                subtitle = subtitleMapArtWeb.get(playingArtWebNow);
                ImagePath = ImagePathMapArtWeb.get(playingArtWebNow);
                location = LocationMapArtWeb.get(playingArtWebNow);
                date = DateMapArtWeb.get(playingArtWebNow);
                if (title == null || ImagePath == null || date == null || location == null){
                    new ChangeFragment().nextSource();
                }else {
                    // The index moves before display, so the next call shows the following entry.
                    // With three web entries and the index at 2, it becomes 3, which is not below
                    // DateMapArtWeb.size(), so it wraps to 0.
                    playingArtWebNow++;
                    control = true;
                    if (DateMapArtWeb.size() <= playingArtWebNow){
                        playingArtWebNow = 0;
                    }
                }

            }else if (nowPlaying.equals("artAdmin")){
                title = titleMapArtAdmin.get(playingArtAdminNow);
                subtitle = subtitleMapArtAdmin.get(playingArtAdminNow);
                ImagePath = ImagePathMapArtAdmin.get(playingArtAdminNow);
                location = LocationMapArtAdmin.get(playingArtAdminNow);
                date = DateMapArtAdmin.get(playingArtAdminNow);
                if (title == null || ImagePath == null || date == null || location == null){
                    new ChangeFragment().nextSource();
                }else {
                    playingArtAdminNow++;
                    control = true;
                    // Admin entries wrap on the title map's size, whereas web entries wrap on the
                    // date map's size.
                    if (titleMapArtAdmin.size() <= playingArtAdminNow){
                        playingArtAdminNow = 0;
                    }
                }

            }else {System.out.println("Art türü anlaşılamadı. Sonraki içeriğe geçiliyor.");new ChangeFragment().nextSource();}

            if (control) {
                DateFormat timeFormat = new SimpleDateFormat("HH:mm");
                DateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy");
                SimpleDateFormat originalDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // The stored date must match dd/MM/yyyy HH:mm:ss; anything else throws
                // ParseException, and the entry is skipped below. The parsed value is
                // split into an HH:mm time and a dd MMMM yyyy date, with the month spelled out in
                // the default locale.
                Date datetime = originalDateFormat.parse(date);
                String time = timeFormat.format(datetime);
                date = dateFormatter.format(datetime);

                titleTextView = getView().findViewById(R.id.title_);
                TextView subtitleTextView = getView().findViewById(R.id.subtitle);
                TextView locationTextView = getView().findViewById(R.id.location);
                TextView dateTextView = getView().findViewById(R.id.date);
                TextView timeTextView = getView().findViewById(R.id.time);
                getActivity().getSharedPreferences("newsGalleryCount", Context.MODE_PRIVATE);

                String finalTitle = title;
                String finalSubtitle = subtitle;
                String finalLocation = location;

                String finalDate = date;
                String finalTime = time;
                // runOnUiThread runs the block immediately when called on the UI thread, as it is
                // from onResume.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleTextView.setText(finalTitle);
                        subtitleTextView.setText(finalSubtitle);
                        timeTextView.setText(finalTime);
                        dateTextView.setText(finalDate);
                        locationTextView.setText(finalLocation);


                    }
                });
                // ImagePath is a file name relative to the Pictures directory read above.
                String fullpath = filepathforimages + "/" + ImagePath;
                File file = new File(fullpath);
                // A missing image file is counted through playVideosQuantityAdd, and the player
                // moves on without starting the slide timer.
                if(!file.exists()){
                    playVideosQuantityAdd();
                    new ChangeFragment().nextSource();
                }else {
                    ImageView imageView = getView().findViewById(R.id.sliderImage);
                    Bitmap bitmap = BitmapFactory.decodeFile(fullpath);

                    if (bitmap!=null) {
                        // The image is scaled to a fixed 1110 by 831 pixels, whatever the source's
                        // aspect ratio.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 1110, 831, true);
                        imageView.setImageBitmap(bitmap);
                        SlideImage();
                    }else {
                        // A file that exists but does not decode is deleted before moving on, and
                        // no timer is started.
                        file.delete();
                        System.out.println("null isimli görsel dosyası hatalı indirildiği için silindi. Tekrar indirilecek.");
                        new ChangeFragment().nextSource();
                    }
                } //END IF CONDITION

            }

        } catch (ParseException e) {
            e.printStackTrace();
            new ChangeFragment().nextSource();
        }



    }


    /**
     * Each call creates its own Timer that fires once at once and then every 10 s. With control
     * false, the immediate tick sets it true and the tick 10 s later advances, so a slide stays up
     * for about 10 s. The task runs on the timer's own thread, not the UI thread.
     */
    private void SlideImage(){
        final Timer timer = new Timer();
        timerTask = new TimerTask() {

            @SuppressLint("SuspiciousIndentation")
            @Override
            public void run() {
                if (control)
                    {
                        control=false;
                        // Keys are copied in the map's iteration order, and playVideoQueue indexes
                        // this list, as in ChangeFragment.nextSource.
                        List<Integer> keyList = new ArrayList<>(videoPathsList.keySet());
                        System.out.println("KeyList Size : "+keyList.size());
                        // Both the task and the timer are cancelled before switching, so no later
                        // tick fires for this slide.
                        timerTask.cancel();
                        timer.cancel();
                        playVideosQuantityAdd();
                        ChangeFragment changeFragment = new ChangeFragment();
                        // Unlike nextSource, this reads the entry at playVideoQueue without
                        // incrementing it first.
                        int key = keyList.get(playVideoQueue);
                        if (videoPathsList.get(key).equals("news")){
                            changeFragment.changeFragment("News","",0);
                        }else if (videoPathsList.get(key).startsWith("image")){

                                String source = videoPathsList.get(key);
                                System.out.println("-----------playvideosimage-------------");
                                // An entry such as "image - a - pic.jpg" splits into three parts,
                                // and parts[2] gives the file name pic.jpg.
                                String[] parts = source.split(" - ");
                                String downloadedSourceName = parts[2];

                                String filepathForImages = LoadingPage.filepathForImages + "/" + downloadedSourceName;
                                File file = new File(filepathForImages);
                                System.out.println(filepathForImages);

                                if (file.exists()) {
                                    changeFragment.changeFragment("Image","",0);

                                }else {
                                    changeFragment.nextSource();
                                }


                        }
                        else if (videoPathsList.get(key).equals("artWeb") || videoPathsList.get(key).equals("artAdmin")) {

                            // ChangeFragment checks the art gate again and falls back to
                            // nextSource if it fails.
                            changeFragment.changeFragment("Arts", "", 0);
                            nowPlaying = videoPathsList.get(key);
                        }
                        else  {
                                // Any entry of another kind returns to LoadingPage.
                                changeFragment.changeFragment("LoadingPage","",0);
                            }

                        if (keyList.size() == 0){
                            timerTask.cancel();
                            timer.cancel();
                            System.out.println("Keylist boş geldi video ekranına yönlendiriliyor.");
                            changeFragment.nextSource();
                        }
                    }
                 else
                     control = true;
            }
        };
        // The first tick runs at delay 0 and later ticks follow every 10,000 ms.
        timer.schedule(timerTask,0,10000);
    }


}
