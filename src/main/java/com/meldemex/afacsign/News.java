/*
 * Drives a news screen that shows the current group's title, subtitle and images as a five-second
 * slideshow, beside the clock, the date and a weather panel for the current hour and the next
 * three days. onCreateView inflates the layout, opens two preference stores and starts two
 * asynchronous downloads that fill the static weather and weatherDay maps from forecast XML,
 * falling back to stored values when a request fails. onResume checks LoadingPage's weather data
 * and pending image downloads, then either calls PlaySlider or hands control back to
 * ChangeFragment. PlaySlider fills the views from LoadingPage's shared state and starts
 * SlideImage, whose timer walks LoadingPage.showingImage through imagePaths and, when a group
 * ends, advances playingNewsNow and playVideoQueue to pick the next source.
 */
package com.meldemex.afacsign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class News extends Fragment {

    /**
     * The task scheduled by SlideImage; its own run method reads this field to cancel itself, so
     * it must be assigned before the timer is scheduled.
     */
    TimerTask timerTask;
    /**
     * Static so that the slideshow code can find its views through the layout inflated by the
     * latest onCreateView call.
     */
    public static View newsView;
    Handler handler;
    String filepathforimages;
    TextView titleTextView, dayTextView, dateTextView, timeTextView;
    /**
     * Guards SlideImage against scheduling a second timer: every cancel path sets it to false, and
     * each UI-thread tick sets it back to true.
     */
    public boolean taskIsRunningNew = false;
    DisplayMetrics displayMetrics;
    /**
     * Drawable resource names for the weather icons, looked up by name in PlaySlider; "a" is the
     * name used whenever a temperature is missing.
     */
    public static String imageNametoday = "a";
    public static String imageName1 = "a";
    public static String imageName2 = "a";
    public static String imageName3 = "a";
    /**
     * Temperature texts shown in the panel; "?" is the placeholder when the matching forecast
     * value is null or empty.
     */
    public static String today = "?";
    public static String anotherday1temp = "?";
    public static String anotherday2temp = "?";
    public static String anotherday3temp = "?";
    TextView todaytempTextView, anotherday1tempTextView, anotherday2tempTextView, anotherday3tempTextView;
    /**
     * Set to true on every resume; nothing in this class reads it.
     */
    public static boolean route;
    /**
     * Three-day forecast filled by GetWeather3Day under the keys Date1 to Date3, "1" to "3" for
     * temperatures, and Image1 to Image3 for icon names.
     */
    public static HashMap<String, String> weather = new HashMap<String, String>();
    /**
     * Hourly forecast filled by GetWeather under the keys t1 to t12, t1Image to t12Image, and Date
     * for the forecast start.
     */
    public static HashMap<String, String> weatherDay = new HashMap<String, String>();
    ImageView todayImage, anotherday1, anotherday2, anotherday3;
    TextView anotherday1name, anotherday2name, anotherday3name;
    String smallDay1, smallDay2, smallDay3;
    String[] arr;
    public static boolean weatherPlaying = true;
    /**
     * Assigned in onCreateView; both download callbacks read them, so onCreateView must run before
     * either request completes.
     */
    public static SharedPreferences weatherPref, weatherDayPref;

    /**
     * Set to false when a group finishes or the playlist key list is empty, and to true whenever a
     * tick moves on to show an image.
     */
    public static boolean control = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overwrites the static view on each creation, so later timer ticks work on the newest
        // layout.
        newsView = inflater.inflate(R.layout.newsmi, container, false);
        titleTextView = newsView.findViewById(R.id.title_);

        // A Handler created without a looper argument binds to the thread running onCreateView,
        // which is the main thread, so SlideImage's posts run there.
        handler = new Handler();
        weatherPref = getActivity().getSharedPreferences("weather", Context.MODE_PRIVATE);
        weatherDayPref = getActivity().getSharedPreferences("weatherDay", Context.MODE_PRIVATE);
        // Both calls only enqueue requests and return at once; their results arrive later on
        // OkHttp's threads and write to the static maps.
        GetWeather();
        GetWeather3Day();
        return newsView;
    }

    @Override
    public void onResume() {
        super.onResume();
        route = true;
        // Clears the other screen's route flag so that only this fragment counts as shown.
        if (Image.route) {
            Image.route = false;
        }

        // Either LoadingPage list being null means the data was never loaded, so control returns
        // to LoadingPage to fetch it again.
        if (LoadingPage.weatherList != null && LoadingPage.weatherDayList != null) {
            // An empty weather set, or any image downloads still queued, sends playback to the
            // next source instead of playing a group with missing data.
            if (LoadingPage.weatherList.length() == 0 || LoadingPage.weatherDayList.length() == 0 || LoadingPage.downloadListForImages.size() != 0) {
                System.out.println("Tekrar videoya dönüldü hava durumu değerleri çekiliyor.");
                new ChangeFragment().nextSource();
            } else {
                System.out.println("weather:" + weather.size() + " weatherDay:" + weatherDay.size());
                PlaySlider();
            }
        } else {
            System.out.println("Tekrar videoya dönüldü hava durumu değerleri çekiliyor.");
            new ChangeFragment().changeFragment("LoadingPage", "", 0);
        }
    }

    /**
     * Fills every text and icon for the current group, builds the image paths for it, shows the
     * first image and starts the slide timer; it is called again from the timer thread whenever
     * the next playlist entry is also news.
     */
    private void PlaySlider() {
        // Slide images are read from the app's external pictures directory, which is where the
        // file names built below are resolved.
        filepathforimages = LoadingPage.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        // The path list is rebuilt from scratch for each group, so leftovers from the previous
        // group never play.
        LoadingPage.imagePaths.clear();

        // playingNewsNow wraps to 0 once it reaches newsCountForSlider, e.g. with 4 groups, index
        // 4 becomes 0, or is past it because a new playlist brought fewer news.
        if (LoadingPage.newsCountForSlider <= LoadingPage.playingNewsNow) {
            LoadingPage.playingNewsNow = 0;
            System.out.println("Liste başa sardı.");
        }
        // Only JSON failures from the gallery data are caught; they stop this method before
        // SlideImage starts.
        try {
            Date date = new Date();
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            DateFormat dateFormatforDate = new SimpleDateFormat("dd MMMM");
            String time = dateFormat.format(date);
            String datetoday = dateFormatforDate.format(date);
            dayTextView = newsView.findViewById(R.id.day);
            dateTextView = newsView.findViewById(R.id.date);
            timeTextView = newsView.findViewById(R.id.time);
            DateFormat dateFormat2 = new SimpleDateFormat("dd EEEE");
            String dayWithNumber = dateFormat2.format(date);
            // Drops the leading two-digit day number and leaves the weekday, e.g. "07 Friday"
            // becomes " Friday" with its leading space kept.
            String day = dayWithNumber.replace(dayWithNumber.substring(0, 2), "");

            //Küçük ekran tarihleri alma
            Calendar c = Calendar.getInstance();
            DateFormat smallDays = new SimpleDateFormat("dd EE");
            c.add(Calendar.DATE, 1);
            smallDay1 = smallDays.format(c.getTime());
            arr = smallDay1.split(" ");
            smallDay1 = arr[1];
            c.add(Calendar.DATE, 1);
            smallDay2 = smallDays.format(c.getTime());
            arr = smallDay2.split(" ");
            smallDay2 = arr[1];
            c.add(Calendar.DATE, 1);
            smallDay3 = smallDays.format(c.getTime());
            arr = smallDay3.split(" ");
            smallDay3 = arr[1];
            c.add(Calendar.DATE, 1);

            titleTextView = newsView.findViewById(R.id.title_);
            TextView subtitleTextView = newsView.findViewById(R.id.subtitle);
            // Title and subtitle are looked up by the index of the group being played, and the
            // title is also the key for the gallery count and the gallery list below.
            String title = LoadingPage.titleMap.get(LoadingPage.playingNewsNow);
            String subtitle = LoadingPage.subtitleMap.get(LoadingPage.playingNewsNow);
            // Keys "1" to "3" hold the next three days' temperatures; a null or empty value shows
            // "?" with icon "a" and skips the image lookup for that day.
            String today1temp = (String) LoadingPage.weatherList.get("1");

            if (today1temp == null || today1temp.equals("")) {
                anotherday1temp = "?";
                imageName1 = "a";
            } else {
                anotherday1temp = today1temp;
                // Lower-cased with the root locale so the name matches Android drawable names,
                // which must be lowercase, whatever the device language.
                imageName1 = ((String) LoadingPage.weatherList.get("Image1")).toLowerCase(Locale.ROOT);
            }

            String today2temp = (String) LoadingPage.weatherList.get("2");
            if (today2temp == null || today2temp.equals("")) {
                anotherday2temp = "?";
                imageName2 = "a";
            } else {
                anotherday2temp = today2temp;
                imageName2 = ((String) LoadingPage.weatherList.get("Image2")).toLowerCase(Locale.ROOT);
            }

            String today3temp = (String) LoadingPage.weatherList.get("3");
            if (today3temp == null || today3temp.equals("")) {
                anotherday3temp = "?";
                imageName3 = "a";
            } else {
                anotherday3temp = today3temp;
                imageName3 = ((String) LoadingPage.weatherList.get("Image3")).toLowerCase(Locale.ROOT);
            }

            Date nowDate = new Date();
            // The "hh" pattern gives a twelve-hour value from "01" to "12"; stripping zeros turns
            // "03" into "3" to match the keys t1 to t12, while "10" is kept because stripping
            // would make it "1".
            SimpleDateFormat nowHourFormat = new SimpleDateFormat("hh");
            String nowHour = nowHourFormat.format(nowDate);
            if (!nowHour.equals("10")) {
                nowHour = nowHour.replace("0", "");
            }
            System.out.println("nowHour :" + nowHour);
            String today1Datatemp = (String) LoadingPage.weatherDayList.get("t" + nowHour);
            if (today1Datatemp == null || today1Datatemp.equals("")) {
                today = "?";
                imageNametoday = "a";
            } else {
                today = today1Datatemp;
                imageNametoday = ((String) LoadingPage.weatherDayList.get("t" + nowHour + "Image")).toLowerCase(Locale.ROOT);
            }
            todaytempTextView = newsView.findViewById(R.id.todaytemp);
            anotherday1tempTextView = newsView.findViewById(R.id.anotherday1temp);
            anotherday2tempTextView = newsView.findViewById(R.id.anotherday2temp);
            anotherday3tempTextView = newsView.findViewById(R.id.anotherday3temp);
            todayImage = newsView.findViewById(R.id.today);
            anotherday1 = newsView.findViewById(R.id.anotherday1);
            anotherday2 = newsView.findViewById(R.id.anotherday2);
            anotherday3 = newsView.findViewById(R.id.anotherday3);
            anotherday1name = newsView.findViewById(R.id.anotherday1name);
            anotherday2name = newsView.findViewById(R.id.anotherday2name);
            anotherday3name = newsView.findViewById(R.id.anotherday3name);
            // Each icon is resolved from its name at run time, so an icon name from the forecast
            // needs a drawable with exactly that name.
            int resIdToday = getResources().getIdentifier(imageNametoday, "drawable", getActivity().getPackageName());
            int resId1 = getResources().getIdentifier(imageName1, "drawable", getActivity().getPackageName());
            int resId2 = getResources().getIdentifier(imageName2, "drawable", getActivity().getPackageName());
            int resId3 = getResources().getIdentifier(imageName3, "drawable", getActivity().getPackageName());
            Drawable drawable1 = getResources().getDrawable(resId1);
            Drawable drawable2 = getResources().getDrawable(resId2);
            Drawable drawable3 = getResources().getDrawable(resId3);
            Drawable drawabletoday = getResources().getDrawable(resIdToday);

            // Stores, for each news title, how many gallery images are ready on disk.
            SharedPreferences preferences = LoadingPage.activity.getSharedPreferences("newsGalleryCount", Context.MODE_PRIVATE);

            // Views may only be touched on the UI thread, and PlaySlider can also be reached from
            // the timer thread.
            LoadingPage.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dayTextView.setText(day);
                    timeTextView.setText(time);
                    dateTextView.setText(datetoday);
                    titleTextView.setText(title);
                    subtitleTextView.setText(subtitle);
                    anotherday1name.setText(smallDay1);
                    anotherday2name.setText(smallDay2);
                    anotherday3name.setText(smallDay3);
                    todaytempTextView.setText(today);
                    anotherday1tempTextView.setText(anotherday1temp);
                    anotherday2tempTextView.setText(anotherday2temp);
                    anotherday3tempTextView.setText(anotherday3temp);
                    todayImage.setBackground(drawabletoday);
                    anotherday1.setBackground(drawable1);
                    anotherday2.setBackground(drawable2);
                    anotherday3.setBackground(drawable3);
                }
            });

            // x caps how many gallery entries are used; the default 0 leaves imagePaths empty, so
            // the first timer tick ends the group at once.
            int x = preferences.getInt(title, 0);
            String text = LoadingPage.galleryMap.get(title);
            JSONArray jsonArray = new JSONArray(text);
            System.out.println("x: " + x);
            for (int i = 0; i < x; i++) {
                // Each local file name is the last URL segment with hyphens removed, e.g.
                // ".../pics/news-1.jpg" maps to "<pictures dir>/news1.jpg".
                String keyname = jsonArray.get(i).toString();
                String lastPart = keyname.substring(keyname.lastIndexOf('/') + 1);
                String newlastPart = lastPart.replace("-", "");
                String filepath = filepathforimages + "/" + newlastPart;
                LoadingPage.imagePaths.add(filepath);
            }
            System.out.println(LoadingPage.playingNewsNow + ".grup oynatılıyor.");
            // If the current image's file is missing, playVideoQueue advances and the app returns
            // to LoadingPage instead of showing it, with no slideshow started.
            if (LoadingPage.imagePaths.size() != 0 && LoadingPage.imagePaths.size() > LoadingPage.showingImage) {
                final String path = LoadingPage.imagePaths.get(LoadingPage.showingImage);
                File file = new File(LoadingPage.imagePaths.get(LoadingPage.showingImage));
                if (!file.exists()) {
                    LoadingPage.playVideoQueue = LoadingPage.playVideoQueue + 1;
                    new ChangeFragment().changeFragment("LoadingPage", "", 0);
                    return;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // Always scaled to a fixed 1355 by 763, whatever the source size or aspect
                    // ratio. An image that can't be decoded is left to the first tick, which logs
                    // and skips it.
                    int width = 1355;
                    int height = 763;
                    if (bitmap != null) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        ImageView imageView = newsView.findViewById(R.id.sliderImage);
                        LoadingPage.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(scaledBitmap);
                            }
                        });
                    }
                }
            }
            // The timer's first tick runs with no delay and shows the same showingImage index
            // again before advancing it.
            SlideImage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a five-second timer over LoadingPage.imagePaths. Each tick shows
     * imagePaths[showingImage] and increments showingImage; once the index reaches the list size,
     * the group ends. With three images the ticks at 0, 5 and 10 seconds show indexes 0, 1 and 2,
     * and the tick at 15 seconds finds index 3 and moves to the next playlist entry, so a group of
     * n images lasts about n times five seconds.
     */
    private void SlideImage() {

        // A new Timer is created on every call, but when a task is already running nothing is
        // scheduled on it.
        Timer timer = new Timer();
        ImageView imageView = newsView.findViewById(R.id.sliderImage);
        if (!taskIsRunningNew) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // This check runs on the timer thread, while showingImage is changed on the UI
                    // thread, so the UI-side code checks the index against the size again.
                    if (LoadingPage.imagePaths.size() != 0 && LoadingPage.imagePaths.size() != LoadingPage.showingImage) {
                        final String path = LoadingPage.imagePaths.get(LoadingPage.showingImage);
                        File file = new File(LoadingPage.imagePaths.get(LoadingPage.showingImage));
                        // A slide file deleted since the paths were built ends the slideshow and
                        // skips the current playlist entry on the way back to LoadingPage.
                        if (!file.exists()) {
                            timerTask.cancel();
                            timer.cancel();
                            taskIsRunningNew = false;
                            LoadingPage.playVideoQueue = LoadingPage.playVideoQueue + 1;
                            new ChangeFragment().changeFragment("LoadingPage", "", 0);
                        } else {
                            // The handler is bound to the main thread, so runOnUiThread inside it
                            // runs its body at once on that same thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            System.out.println(LoadingPage.playingNewsNow + ".grup " + LoadingPage.showingImage + ". image oynatılıyor. " + path);
                                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                                            int width = 1355;
                                            int height = 763;
                                            ArrayList<Integer> keyList = new ArrayList<>(LoadingPage.videoPathsList.keySet());
                                            System.out.println("KeyList Size : " + keyList.size());
                                            // Second end-of-group check, done on the UI thread for
                                            // the case where showingImage has reached the size by
                                            // the time this runs; it needs a non-empty playlist to
                                            // choose a next entry.
                                            if (LoadingPage.imagePaths.size() == LoadingPage.showingImage && keyList.size() != 0) {
                                                control = false;
                                                timerTask.cancel();
                                                timer.cancel();
                                                taskIsRunningNew = false;
                                                LoadingPage.showingImage = 0;
                                                System.out.println(LoadingPage.playingNewsNow + ".grup bitti.");
                                                // Ending a group moves to the next news group and
                                                // the next playlist entry; PlaySlider wraps
                                                // playingNewsNow back to 0 when it passes the group
                                                // count.
                                                LoadingPage.playingNewsNow = LoadingPage.playingNewsNow + 1;
                                                LoadingPage.playVideoQueue = LoadingPage.playVideoQueue + 1;
                                                // playVideoQueue wraps to the first entry, e.g. with
                                                // four playlist entries, 3 becomes 4 and then 0.
                                                if (LoadingPage.videoPathsList.size() <= LoadingPage.playVideoQueue) {
                                                    LoadingPage.playVideoQueue = 0;
                                                }
                                                int key = keyList.get(LoadingPage.playVideoQueue);
                                                // A following news entry keeps playing in this
                                                // fragment through PlaySlider; any other entry
                                                // returns to LoadingPage.
                                                if (LoadingPage.videoPathsList.get(key).equals("news")) {
                                                    PlaySlider();
                                                } else {
                                                    new ChangeFragment().changeFragment("LoadingPage", "", 0);
                                                }
                                            } else {
                                                control = true;
                                                if (bitmap != null) {
                                                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                                                    imageView.setImageBitmap(scaledBitmap);
                                                } else {
                                                    // An image that can't be decoded is only logged,
                                                    // with one-based group and image numbers, and the
                                                    // index still advances, so the next tick moves past
                                                    // it.
                                                    LoadingPage.LogText((LoadingPage.playingNewsNow + 1) + ".grup " + (LoadingPage.showingImage + 1) + ". image scale edilemedi.(json datadaki pozisyonu)");
                                                }
                                                LoadingPage.showingImage = LoadingPage.showingImage + 1;
                                            }
                                            // With no playlist keys there is no next source to
                                            // choose, so the timer stops and control goes back to
                                            // LoadingPage.
                                            if (keyList.size() == 0) {
                                                timerTask.cancel();
                                                timer.cancel();
                                                taskIsRunningNew = false;
                                                System.out.println("Keylist boş geldi video ekranına yönlendiriliyor.");
                                                new ChangeFragment().changeFragment("LoadingPage", "", 0);
                                                control = false;
                                            }
                                            taskIsRunningNew = true;
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        // Reached when the group has no images or every image has been shown: the
                        // same advance as above, done on the timer thread.
                        ArrayList<Integer> videoKeyList;
                        videoKeyList = new ArrayList<>(LoadingPage.videoPathsList.keySet());
                        timerTask.cancel();
                        timer.cancel();
                        taskIsRunningNew = false;
                        LoadingPage.showingImage = 0;
                        System.out.println(LoadingPage.playingNewsNow + ".grup bitti.");
                        LoadingPage.playingNewsNow = LoadingPage.playingNewsNow + 1;
                        LoadingPage.playVideoQueue = LoadingPage.playVideoQueue + 1;
                        if (LoadingPage.videoPathsList.size() <= LoadingPage.playVideoQueue) {
                            LoadingPage.playVideoQueue = 0;
                        }
                        int nextKey = videoKeyList.get(LoadingPage.playVideoQueue);
                        if (LoadingPage.videoPathsList.get(nextKey).equals("news")) {
                            PlaySlider();
                        } else {
                            // For an entry that isn't news, the increment above is undone before
                            // calling nextSource.
                            LoadingPage.playVideoQueue = LoadingPage.playVideoQueue - 1;
                            new ChangeFragment().nextSource();
                        }
                    }
                }
            };
            // Delay 0 and a period of 5000 ms, so each image stays on screen for five seconds.
            timer.schedule(timerTask, 0, 5000);
        }
    }

    /**
     * Fetches the hourly forecast XML and copies twelve hourly entries for Istanbul into
     * weatherDay and the "weatherDay" preferences. The request is asynchronous, so weatherDay may
     * still be empty when this method returns.
     */
    public static void GetWeather() {
        DateFormat dateFormatToday = new SimpleDateFormat("ddMMyyyy");
        DateFormat dateFormatfordate = new SimpleDateFormat("dd.MM.yyyy");
        DateFormat dateFormatforHour = new SimpleDateFormat("HH");

        dateFormatToday.format(Calendar.getInstance().getTime());

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url("https://www.mgm.gov.tr/FTPDATA/analiz/SaatlikTahmin.xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Stored values are used offline only when nothing is in memory yet; defaults are
                // "a" for icons, "?" for temperatures and "00000000 00" for the date.
                if (weatherDay.size() == 0) {
                    for (int i = 1; i < 13; i++) {
                        weatherDay.put("t" + i + "Image", weatherDayPref.getString("t" + i + "Image", "a"));
                        weatherDay.put("t" + i, weatherDayPref.getString("t" + i, "?"));
                    }
                    weatherDay.put("Date", weatherDayPref.getString("Date", "00000000 00"));
                    System.out.println("Offline günlük hava durumu aktarıldı.");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SharedPreferences.Editor editor = weatherDayPref.edit();
                // Only checked when data is already in memory; with an empty map the download
                // always goes ahead.
                if (weatherDay.size() != 0) {
                    // Skip the download when the stored forecast already covers this half of the day
                    Date now = new Date();
                    String todayDate = dateFormatfordate.format(now);
                    // Picks the half of the day: hour 14 is above 11 and gives " 12", hour 09
                    // gives " 0", so the key has the form "dd.MM.yyyy 12" and a new forecast is
                    // fetched at most about twice a day.
                    String halfDay = Integer.valueOf(dateFormatforHour.format(now)).intValue() > 11 ? " 12" : " 0";
                    // A match means the stored forecast already starts at this half-day; the
                    // response is closed without reading its body.
                    if (weatherDay.get("Date") != null && weatherDay.get("Date").equals(todayDate + halfDay)) {
                        response.close();
                        return;
                    }
                }
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = XML.toJSONObject(responseData);
                    JSONArray jsonArray = jsonObject.getJSONObject("Tahmin").getJSONArray("Table");
                    JSONObject istanbul = null;
                    // Stops at the first row whose merkezAd is "ISTANBUL"; if no row matches,
                    // istanbul stays null and the loop below fails.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        String ilEn = json.getString("merkezAd");
                        if (ilEn.equals("ISTANBUL")) {
                            istanbul = json;
                            break;
                        }
                    }
                    // Hours 1 to 12 map tDurumT<i> to the icon key t<i>Image and tSckT<i> to the
                    // temperature key t<i>, and the same values are written to preferences for
                    // offline use.
                    for (int i = 1; i < 13; i++) {
                        weatherDay.put("t" + i + "Image", istanbul.getString("tDurumT" + i));
                        weatherDay.put("t" + i, istanbul.getString("tSckT" + i));
                        editor.putString("t" + i + "Image", istanbul.getString("tDurumT" + i));
                        editor.putString("t" + i, istanbul.getString("tSckT" + i));
                        editor.commit();
                    }
                    // The forecast start time is stored under "Date", and the half-day check above
                    // compares against it on later calls.
                    weatherDay.put("Date", jsonObject.getJSONObject("Tahmin").getJSONObject("Tarih").getString("basTarih"));
                    editor.putString("Date", jsonObject.getJSONObject("Tahmin").getJSONObject("Tarih").getString("basTarih"));
                    editor.commit();
                    if (istanbul != null) {
                        System.out.println("12 Saatlik Hava Durumu Verisi Alındı Yüklendi.");
                    } else {
                        System.out.println("12 Saatlik Hava Durumu Veri Alınamadı.");
                    }
                } catch (JSONException e) {
                    System.out.println("12 Saatlik Hava Durumu Verisinde Sorun Oluştu.");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the daily forecast XML and stores Istanbul's next three days in weather and the
     * "weather" preferences. Tomorrow's date as a six-digit yyMMdd string is the key: a download
     * is only used when Date1 doesn't already equal it, and offline the stored slots are shifted
     * so that tomorrow becomes day 1.
     */
    public static void GetWeather3Day() {

        DateFormat dateFormatToday = new SimpleDateFormat("yyMMdd");
        Calendar c = Calendar.getInstance();
        // Tomorrow rather than today, because the three slots cover the days after today.
        c.add(Calendar.DATE, 1);
        String dates = dateFormatToday.format(c.getTime());

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url("https://www.mgm.gov.tr/FTPDATA/analiz/GunlukTahmin.xml")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Offline, the code looks for tomorrow in the slots in this order: Date1 in
                // memory, then Date1 in preferences, Date2 in memory, Date2 in preferences, Date3
                // in memory and Date3 in preferences. Memory Date1 matching means nothing changes
                // and nothing is logged.
                if (!dates.equals(weather.get("Date1"))) {
                    if (!weatherPref.getString("Date1", "").equals(dates)) {
                        if (!dates.equals(weather.get("Date2"))) {
                            if (!weatherPref.getString("Date2", "").equals(dates)) {
                                if (!dates.equals(weather.get("Date3"))) {
                                    if (!weatherPref.getString("Date3", "").equals(dates)) {
                                        // No slot holds tomorrow, so every day is reset to the
                                        // placeholders "00000000", "?" and "a".
                                        weather.clear();
                                        weather.put("Date1", "00000000");
                                        weather.put("Date2", "00000000");
                                        weather.put("Date3", "00000000");
                                        weather.put("1", "?");
                                        weather.put("2", "?");
                                        weather.put("3", "?");
                                        weather.put("Image1", "a");
                                        weather.put("Image2", "a");
                                        weather.put("Image3", "a");
                                    } else {
                                        // The stored Date3 is tomorrow: it moves to slot 1 and the
                                        // two later days become placeholders.
                                        weather.clear();
                                        weather.put("Date1", weatherPref.getString("Date3", ""));
                                        weather.put("Date2", "00000000");
                                        weather.put("Date3", "00000000");
                                        weather.put("1", weatherPref.getString("3", ""));
                                        weather.put("2", "?");
                                        weather.put("3", "?");
                                        weather.put("Image1", weatherPref.getString("Image3", ""));
                                        weather.put("Image2", "a");
                                        weather.put("Image3", "a");
                                    }
                                } else {
                                    // The Date3 held in memory is tomorrow: slot 3 moves to slot
                                    // 1, using the in-memory values before they are removed.
                                    weather.remove("Date1");
                                    weather.put("Date1", weather.get("Date3"));
                                    weather.remove("Date2");
                                    weather.remove("Date3");
                                    weather.put("Date2", "00000000");
                                    weather.put("Date3", "00000000");
                                    weather.remove("1");
                                    weather.put("1", weather.get("3"));
                                    weather.remove("2");
                                    weather.remove("3");
                                    weather.put("2", "?");
                                    weather.put("3", "?");
                                    weather.remove("Image1");
                                    weather.put("Image1", weather.get("Image3"));
                                    weather.remove("Image2");
                                    weather.remove("Image3");
                                    weather.put("Image2", "a");
                                    weather.put("Image3", "a");
                                }
                            } else {
                                // The stored Date2 is tomorrow: stored slots 2 and 3 become slots
                                // 1 and 2, and slot 3 becomes a placeholder.
                                weather.clear();
                                weather.put("Date1", weatherPref.getString("Date2", ""));
                                weather.put("Date2", weatherPref.getString("Date3", ""));
                                weather.put("Date3", "00000000");
                                weather.put("1", weatherPref.getString("2", ""));
                                weather.put("2", weatherPref.getString("3", ""));
                                weather.put("3", "?");
                                weather.put("Image1", weatherPref.getString("Image2", ""));
                                weather.put("Image2", weatherPref.getString("Image3", ""));
                                weather.put("Image3", "a");
                            }
                        } else {
                            // The Date2 held in memory is tomorrow: each value moves down one
                            // slot, and each put reads the next slot before that slot is
                            // overwritten.
                            weather.remove("Date1");
                            weather.put("Date1", weather.get("Date2"));
                            weather.remove("Date2");
                            weather.put("Date2", weather.get("Date3"));
                            weather.remove("Date3");
                            weather.put("Date3", "00000000");
                            weather.remove("1");
                            weather.put("1", weather.get("2"));
                            weather.remove("2");
                            weather.put("2", weather.get("3"));
                            weather.remove("3");
                            weather.put("3", "?");
                            weather.remove("Image1");
                            weather.put("Image1", weather.get("Image2"));
                            weather.remove("Image2");
                            weather.put("Image2", weather.get("Image3"));
                            weather.remove("Image3");
                            weather.put("Image3", "a");
                        }
                    } else {
                        // The stored Date1 is tomorrow: all nine values are reloaded from
                        // preferences unchanged.
                        weather.clear();
                        weather.put("Date1", weatherPref.getString("Date1", ""));
                        weather.put("Date2", weatherPref.getString("Date2", ""));
                        weather.put("Date3", weatherPref.getString("Date3", ""));
                        weather.put("1", weatherPref.getString("1", ""));
                        weather.put("2", weatherPref.getString("2", ""));
                        weather.put("3", weatherPref.getString("3", ""));
                        weather.put("Image1", weatherPref.getString("Image1", ""));
                        weather.put("Image2", weatherPref.getString("Image2", ""));
                        weather.put("Image3", weatherPref.getString("Image3", ""));
                    }
                    System.out.println("Offline 3 günlük hava durumu aktarıldı.");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SharedPreferences.Editor editor = weatherPref.edit();
                // Skips parsing when the in-memory forecast already starts at tomorrow; either way
                // the response is closed at the end.
                if (weather.size() == 0 || !dates.equals(weather.get("Date1"))) {
                    String responseData = response.body().string();
                    // A parse failure yields an empty object, so the lookup below throws the
                    // JSONException caught here and the maps stay as they were.
                    JSONObject jsonObject = convertXMLtoJSON(responseData);
                    try {
                        JSONArray jsonArray = jsonObject.getJSONObject("Tahmin").getJSONArray("Merkez");
                        JSONObject istanbul = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            String ilEn = json.getString("ilEn");
                            // Rows are matched on the English province name, and the first
                            // "ISTANBUL" row is used.
                            if (ilEn.equals("ISTANBUL")) {
                                istanbul = json;
                                break;
                            }
                        }
                        // Gun1 to Gun3 give the slot dates, makk1 to makk3 the temperatures, and
                        // d1 to d3 the icon names.
                        weather.put("Date1", istanbul.getString("Gun1"));
                        weather.put("Date2", istanbul.getString("Gun2"));
                        weather.put("Date3", istanbul.getString("Gun3"));
                        weather.put("1", istanbul.getString("makk1"));
                        weather.put("2", istanbul.getString("makk2"));
                        weather.put("3", istanbul.getString("makk3"));
                        weather.put("Image1", istanbul.getString("d1"));
                        weather.put("Image2", istanbul.getString("d2"));
                        weather.put("Image3", istanbul.getString("d3"));
                        editor.putString("Date1", istanbul.getString("Gun1"));
                        editor.putString("Date2", istanbul.getString("Gun2"));
                        editor.putString("Date3", istanbul.getString("Gun3"));
                        editor.putString("1", istanbul.getString("makk1"));
                        editor.putString("2", istanbul.getString("makk2"));
                        editor.putString("3", istanbul.getString("makk3"));
                        editor.putString("Image1", istanbul.getString("d1"));
                        editor.putString("Image2", istanbul.getString("d2"));
                        editor.putString("Image3", istanbul.getString("d3"));
                        editor.commit();
                        if (istanbul != null) {
                            System.out.println("3 günlük hava durumu online alındı.");
                        } else {
                            System.out.println("ISTANBUL bölümü bulunamadı.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                response.close();
            }
        });
    }

    /**
     * For each of the three daily icon names, downloads "<name>.svg" into the pictures directory
     * unless a file with that name is already there.
     */
    private void ImageDownload() throws IOException {
        String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        for (int i = 1; i < 4; i++) {
            String name = weather.get("Image" + i) + ".svg";
            String newPath = path + "/" + name;
            File file = new File(newPath);
            if (!file.exists()) {
                try {
                    URL url = new URL("https://mgm.gov.tr/Images_Sys/hadiseler/" + name);
                    InputStream input = url.openConnection().getInputStream();
                    FileOutputStream output = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    System.out.println("Dosya başarıyla indirilemedi");
                }
            }
        }
    }

    /**
     * Copies the URL's content to saveFilePath in 1024-byte chunks; try-with-resources closes both
     * streams even when a read or write throws.
     */
    private static void downloadFile(String fileURL, String saveFilePath) throws IOException {
        URL url = new URL(fileURL);
        try (BufferedInputStream in = new BufferedInputStream(url.openStream());
             FileOutputStream fileOutputStream = new FileOutputStream(saveFilePath)) {
            byte dataBuffer[] = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(dataBuffer, 0, 1024)) != -1) {
                fileOutputStream.write(dataBuffer, 0, bytesRead);
            }
        }
    }

    /**
     * Reads a text file and joins its lines with no separator, e.g. a file with lines "ab" and
     * "cd" gives "abcd".
     */
    private static String readFile(String filePath) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        reader.close();
        return stringBuilder.toString();
    }

    /**
     * Returns an empty object after printing the stack trace when the XML can't be parsed, so the
     * caller's lookups throw the JSONException it catches.
     */
    private static JSONObject convertXMLtoJSON(String xmlData) {
        try {
            JSONObject xmlJSONObjData = XML.toJSONObject(xmlData);
            return xmlJSONObjData;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
