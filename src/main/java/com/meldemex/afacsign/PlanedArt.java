/*
 * Shows one scheduled art item, taken from LoadingPage.planedArtList at index
 * LoadingPage.playingPlanedArtSize, with its titles, place, date, hours and picture, and keeps it
 * on screen until the item's end time. onResume calls PlayArt, or hands over at once through
 * ChangeFragment.nextSource when LoadingPage.controlart is false. PlayArt fills the views and
 * calls CreateSleep, which turns the end time into a wait for PlayImage. PlayImage arms a delayed
 * post on the handler and hands over when it fires. A missing field, a missing picture file or a
 * picture that cannot be decoded also hands over at once.
 */
package com.meldemex.afacsign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PlanedArt extends Fragment {
    int imageTime=10;
    /**
     * Static marker that this page is active: set to true on resume and to false just before every
     * hand-over to nextSource.
     */
    public static boolean route;
    /**
     * Tells the PlayImage runnable whether its wait is already armed: false on the first run,
     * which arms the delay, and true when the delayed run comes back and hands over. onPause
     * resets it, so a resumed page arms a fresh wait.
     */
    boolean control=false;
    /**
     * When true, the delayed run does nothing; it is set to false each time the view is created.
     */
    boolean stopView=false;
    Handler handler;
    DisplayMetrics displayMetrics;
    ImageView imageView;
    ArrayList<Integer> keyList;
    String filepath;
    String filepathforimages;
    NavigationView navigationItems;
    TextView titleTextView;
    /**
     * Parsed start and end of the current item; CreateSleep may move endDate one day forward.
     */
    Date startDate;
    Date endDate;

    ChangeFragment changeFragment=new ChangeFragment();

    public PlanedArt() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.planed_art, container, false);
        titleTextView = view.findViewById(R.id.title_1);
        handler = new Handler();
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        filepath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        navigationItems = LoadingPage.activity.findViewById(R.id.navigationView);

        stopView=false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        route=true;

        // Clears LoadingPage.startPlanedArt and the route flags of Image and News, so those pages
        // no longer count as active while this one shows.
        LoadingPage.startPlanedArt=false;

        if(Image.route) {
            Image.route = false;
        }

        if(News.route){
            News.route=false;
        }

        if(LoadingPage.controlart) {
            PlayArt();
        } else {
            System.out.println("Tekrar videoya dönüldü. Görseller indiriliyor. "+LoadingPage.downloadListForArtImages.size());
            route=false;
            changeFragment.nextSource();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending end is dropped with the page; the next onResume arms it again.
        handler.removeCallbacksAndMessages(null);
        control=false;
    }

    private void PlayArt(){
        // Picture files are looked up in the app's external Pictures directory, joined to the
        // item's imagePath with a slash.
        filepathforimages = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        try {
            String title, shortDescription, imagePath, location, startDate, endDate;
            LoadingPage.PlanedArt art = LoadingPage.planedArtList.get(LoadingPage.playingPlanedArtSize);
            title = art.title;
            shortDescription = art.shortDescription;
            imagePath = art.imagePath;
            location = art.location;
            startDate = art.startDate;
            endDate = art.endDate;

            // shortDescription is not checked and may be null; the other five fields must all be
            // present, or the item is skipped.
            if(title!=null && imagePath!=null && startDate!=null && location!=null && endDate!=null) {
                final DateFormat startHourFormat = new SimpleDateFormat("HH:mm");
                final DateFormat startDayFormat = new SimpleDateFormat("dd MMMM yyyy");
                final DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // Times are read in English with the 12-hour pattern and shown as 24-hour HH:mm,
                // so a start of 3:30:00 PM and an end of 5:00:00 PM show as 15:30 - 17:00. The day
                // line uses dd MMMM yyyy in the device's default locale, so the month name follows
                // the device language.
                final SimpleDateFormat artDateFormat = new SimpleDateFormat("MMM dd, yyyy, h:mm:ss a", Locale.ENGLISH);

                // The String locals startDate and endDate shadow the fields, so the this. prefix
                // is needed to store the parsed Date values.
                this.startDate = artDateFormat.parse(startDate);
                final String starttime = startHourFormat.format(this.startDate);
                final String startday = startDayFormat.format(this.startDate);
                this.endDate = artDateFormat.parse(endDate);
                final String endtime = startHourFormat.format(this.endDate);
                final String finalTime = starttime + " - " + endtime;
                final String finalLocation = location;
                final String finalShortDescription = shortDescription;
                final String dateText = startday;
                // A title holding one & splits into two lines: A&B shows A above B. Any other
                // count keeps the whole title on the first line and leaves the second line empty.
                // split drops trailing empty parts, so A& also gives one part and is shown as A&.
                String[] parts = title.split("&");
                if(parts.length==2){
                    title=parts[0];
                    shortDescription=parts[1];
                }
                else{
                    shortDescription="";
                }
                // shortDescription is reused here for the second title line, while the subtitle
                // still shows the item's own short description, captured earlier in
                // finalShortDescription.
                final String finalTitle2 = shortDescription;
                final String finalTitle1 = title;
                titleTextView = getView().findViewById(R.id.title_1);
                final TextView title2TextView = getView().findViewById(R.id.title_2);
                final TextView subtitleTextView = getView().findViewById(R.id.subtitle);
                final TextView locationTextView = getView().findViewById(R.id.location);
                final TextView dateTextView = getView().findViewById(R.id.date);
                final TextView timeTextView = getView().findViewById(R.id.time);
                Runnable runnable;
                // PlayArt runs from onResume on the main thread, so this block runs at once.
                getActivity().runOnUiThread(runnable = new Runnable() {
                    public void run() {
                        titleTextView.setText(finalTitle1);
                        title2TextView.setText(finalTitle2);
                        subtitleTextView.setText(finalShortDescription);
                        timeTextView.setText(finalTime);
                        dateTextView.setText(dateText);
                        locationTextView.setText(finalLocation);
                    }
                });
                String filepathImage = filepathforimages + "/" + imagePath;
                File imageFile = new File(filepathImage);
                if (imageFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filepathImage);
                    ImageView sliderImage = getView().findViewById(R.id.sliderImage);
                    if (bitmap != null) {
                        // Scaled to 1110 by 831 pixels whatever the source size; the timed wait
                        // starts only after a picture is shown.
                        sliderImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 1110, 831, true));
                        CreateSleep();
                    } else {
                        // A file that exists but cannot be decoded is removed, so it is not found
                        // again on a later pass, and the page moves on.
                        imageFile.delete();
                        System.out.println("null isimli görsel dosyası hatalı indirildiği için silindi. Tekrar indirilecek.");
                        route=false;
                        changeFragment.nextSource();
                    }
                } else {
                    route=false;
                    changeFragment.nextSource();
                }
            }
            else{
                route=false;
                changeFragment.nextSource();
            }


        } catch (ParseException e) {
            // A date that does not match the pattern is rethrown unchecked and stops the app
            // instead of skipping the item.
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns endDate into a wait from now. An end that has already passed is moved one day later:
     * an end of 09:00 read at 10:00 gives a wait of 23 hours. If the end lies more than a day
     * back, the difference stays negative and the wait becomes 0, so the page hands over on the
     * next run.
     */
    private void CreateSleep() {
            Date date = new Date();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            if (endDate.before(date)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                endDate = calendar.getTime();
            }
            final long diffInMillis = endDate.getTime() - date.getTime();
            LoadingPage.LogText("-----------Planed Art Start-------------");
            if (diffInMillis < 0)
                PlayImage(0L);
            else
                PlayImage(diffInMillis);

    }

    //bekleme süresini alarak süre sonuna kadar Next Fragmente geçecek. Süre sonunda repeater var.
    private void PlayImage(long sleepingTime) {
        // The first run of this runnable arms the wait and the delayed run ends the page; control
        // tells the two apart.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoadingPage.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(control) {
                            if(!stopView) {
                                // Resets the shared LoadingPage flags sleepingTime and
                                // startPlanedArt before handing over.
                                control = false;
                                LoadingPage.sleepingTime = false;
                                LoadingPage.LogText("-----------Planed Art Stop------------- " + LoadingPage.imageTime + " - " + LoadingPage.startTime + " - " + LoadingPage.endTime);
                                LoadingPage.startPlanedArt = false;
                                route=false;
                                changeFragment.nextSource();
                            }
                        }
                        else{
                            control=true;
                            LoadingPage.LogText("-----------Planed Art Start------------- "+ sleepingTime+ " - " + LoadingPage.startTime + " - " + LoadingPage.endTime + " - "+ new Date());
                            // this is the Runnable passed to runOnUiThread, so after sleepingTime
                            // milliseconds that runnable runs again from the handler and now finds
                            // control true.
                            handler.postDelayed(this, sleepingTime);
                        }
                    }
                });
            }
        });
    }
}
