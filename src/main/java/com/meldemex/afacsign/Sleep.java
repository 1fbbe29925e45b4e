/*
 * Puts the display to sleep until the configured end time, then resumes the content playlist. Each
 * resume hides the logo and subtitle frame, works out the delay to LoadingPage.endTime, and posts
 * a runnable on a main-thread Handler. The runnable's first run arms a delayed repost of itself.
 * Its second run restores the logo and opens the next playlist entry through ChangeFragment. State
 * is shared through static fields of LoadingPage and MainActivity; the control flag tells the two
 * runs apart, and onPause cancels a pending wake.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Sleep extends Fragment {

    /**
     * Created in onCreateView on the main thread, so its posts run there; onPause clears every
     * pending post.
     */
    Handler handler;
    int imageTime=10;
    String filepath;
    DisplayMetrics displayMetrics;
    ImageView imageView;
    /**
     * False until the wait is armed and true while it is pending; the runnable reads it to choose
     * between arming and waking.
     */
    boolean control=false;
    /**
     * Reset to false in onCreateView; while it is true, the wake run does nothing.
     */
    boolean stopView=false;
    public static   boolean route;
    ArrayList<Integer> keyList;
    String filepathforimages;
    NavigationView navigationItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {


        View v = inflater.inflate(R.layout.image, container, false);

        handler = new Handler();

        displayMetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        int width = displayMetrics.widthPixels;

        int height = displayMetrics.heightPixels;


        filepath = getContext().getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS).getPath();
        // Read through the static activity reference that SettingsPage sets, so that page must
        // have run first.
        navigationItems = LoadingPage.activity.findViewById(R.id.navigationView);
        stopView=false;
        return v;
    }

  @Override
  public void onResume(){
        super.onResume();
        // Runs on every resume, so coming back to this screen recomputes the delay from the
        // current clock instead of reusing an old one.
        CreateSleep();
  }

    @Override
    public void onPause() {
        super.onPause();
        // The pending wake is dropped with the screen; the next onResume arms it again.
        handler.removeCallbacksAndMessages(null);
        control=false;
    }

        // Hides the logo and subtitle, then waits until the configured end time.
        private void CreateSleep(){

            imageView = LoadingPage.activity.findViewById(R.id.bugibilogo);
            imageView.setVisibility(View.INVISIBLE);
            // The subtitle frame is hidden and the change logged only if it is not already
            // invisible.
            if(MainActivity.addFrame.getVisibility() != View.INVISIBLE){
                LoadingPage.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingPage.LogText("Alt yazı uykuya geçildiği için kaldırıldı.");
                        MainActivity.addFrame.setVisibility(View.INVISIBLE);
                    }
                });
            }

            Date now = new Date();
            // endTime is expected as "HH:mm"; a value without a colon or with non-numeric parts
            // throws here.
            String[] time = LoadingPage.endTime.split(":");

            // Only hour and minute are replaced, so seconds and milliseconds come from now. For
            // example, at 14:30:20 with endTime "06:00", 06:00:20 today is already past, so it
            // moves to tomorrow and the delay is 15.5 h = 55,800,000 ms. An endTime equal to the
            // current minute gives a delay of 0.
            Calendar c = Calendar.getInstance();
            c.setTime(now);
            c.set(Calendar.HOUR_OF_DAY,Integer.parseInt(time[0]));
            c.set(Calendar.MINUTE,Integer.parseInt(time[1]));
            Date result = c.getTime();
            if(result.before(now)) {
                c.add(Calendar.DAY_OF_MONTH,1);
                result = c.getTime();
            }
            long endtime = result.getTime() - now.getTime();

            LoadingPage.LogText("-----------Slepping Start-------------");
            PlayImage(endtime);
}


    // First run arms the delay; the delayed run restores the logo and resumes the playlist.
    private void PlayImage(long endtime){
        // Posted rather than run directly, so the first pass runs only after onResume has
        // returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoadingPage.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(control) {
                            if (!stopView) {
                                control=false;

                                LoadingPage.sleepingTime = false;
                                LoadingPage.LogText("-----------Slepping Stop-------------"
                                        +" "+LoadingPage.imageTime+" - "+LoadingPage.startTime+" - "+LoadingPage.endTime);

                                imageView = LoadingPage.activity.findViewById(R.id.bugibilogo);

                                // An empty firmLogo leaves the logo hidden. Otherwise layout
                                // changes happen only when a logo position is set, and the bitmap
                                // is loaded only if firmLogo.png exists.
                                if (LoadingPage.firmLogo.equals("")) {
                                    imageView.setVisibility(View.INVISIBLE);

                                } else {


                                    if (LoadingPage.logoPosition != null && !LoadingPage.logoPosition.equals("")) {

                                        File path = new File(LoadingPage.filepathForImages + "/" + "firmLogo.png");

                                        if(path.exists()){
                                            Bitmap logoBitmap = BitmapFactory.decodeFile(LoadingPage.filepathForImages + "/" + "firmLogo.png");
                                            imageView.setImageBitmap(logoBitmap);
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            imageView.setAdjustViewBounds(true);
                                        }

                                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageView.getLayoutParams();
                                        // A gravity of 0 is replaced by 51 and written back to the
                                        // shared static, so later readers see 51.
                                        if(LoadingPage.logoGravity==0) {
                                            LoadingPage.logoGravity = 51;
                                            lp.gravity = LoadingPage.logoGravity;
                                        }
                                        else{
                                            lp.gravity = LoadingPage.logoGravity;
                                        }
                                        imageView.setLayoutParams(lp);
                                    }



                                }

                                ChangeFragment change = new ChangeFragment();
                                // The index advances and wraps. For example, with 3 entries and
                                // index 2, it becomes 3, which is not below the size, so it resets
                                // to 0.
                                LoadingPage.playVideoQueue++;
                                if(LoadingPage.videoPathsList.size() <= LoadingPage.playVideoQueue){
                                    LoadingPage.playVideoQueue = 0;
                                }

                                // Keys are taken in the map's own iteration order, and the queue
                                // index selects by position in that list, not by key value.
                                keyList = new ArrayList<Integer>(LoadingPage.videoPathsList.keySet());
                                int key = keyList.get(LoadingPage.playVideoQueue);
                                // A "news" entry goes to News only while downloadListForImages is
                                // empty; otherwise it falls to the last branch.
                                if(LoadingPage.videoPathsList.get(key).equals("news") && LoadingPage.downloadListForImages.size() == 0){
                                    change.changeFragment("News","",0);
                                } else if(LoadingPage.videoPathsList.get(key).startsWith("image")){
                                    // Image entries are split on " - "; the third part is a file
                                    // name looked up under LoadingPage.filepathForImages.
                                    String[] br = LoadingPage.videoPathsList.get(key).split(" - ");
                                    System.out.println("-----------playvideosimage-------------");
                                    String filePath = br[2];

                                    File fileExists = new File(LoadingPage.filepathForImages + "/" + filePath);
                                    System.out.println(LoadingPage.filepathForImages + "/" + filePath);
                                    if(fileExists.exists())
                                        change.changeFragment("Image","",0);
                                    else {
                                        // A missing image makes the index advance once more before
                                        // switching to LoadingPage.
                                        LoadingPage.playVideoQueue++;
                                        change.changeFragment("LoadingPage","",0);
                                    }
                                } else if(LoadingPage.videoPathsList.get(key).startsWith("webview")){
                                    // Webview entries carry the seconds in the second part and the
                                    // URL in the third; a non-numeric seconds value throws at
                                    // parseInt.
                                    String[] br = LoadingPage.videoPathsList.get(key).split(" - ");
                                    String webUrl = br[2];
                                    String second = br[1];
                                    change.changeFragment("WebView",webUrl,Integer.parseInt(second));
                                }
                                else {
                                    change.changeFragment("LoadingPage","",0);
                                }
                            }
                        }else {
                            // First pass: marks the wait as armed, logs the delay, and reposts
                            // this same runnable after endtime ms. When it fires, control is true
                            // and the wake branch runs, unless onPause has already removed the
                            // post and reset control.
                            control = true ;

                            LoadingPage.LogText("-----------Slepping Start-------------"+" "+endtime+" - "+LoadingPage.startTime+" - "+LoadingPage.endTime+" - "+new Date());
                            handler.postDelayed(this,endtime);
                        }
                    }
                });}
        });
    }

}
