/*
 * Runs a signage player that fetches a playlist with an OkHttp form POST and turns it into static
 * maps: expected names in videosCheck, expected sizes in videoBytes, and playable entries in
 * videoPathsList keyed by playlist position. It caches the playlist in SharedPreferences for
 * starts without network. AsyncTasks fetch missing media; videos play in the VideoView, while
 * news, art, image and web entries go to other fragments through ChangeFragment. A Timer asks for
 * the list again every three minutes; status "4" items form hourly lists that take over when due,
 * and status "6" items open a YouTube page. The main, OkHttp and AsyncTask threads share this
 * state, and onCreateView must run first.
 */
package com.meldemex.afacsign;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingPage extends Fragment implements MediaPlayer.OnCompletionListener
{
    /**
     * Downloads folder in the app's external files area, set in create. Every playlist video is
     * stored as filepath + "/" + name, and DeleteFile removes files here that no playlist item
     * names.
     */
    static String filepath="";
    public static View v;
    public static Activity activity;
    /**
     * Pictures folder of the app's external files area. Playlist images, news and art pictures and
     * the logo files (firmLogo.png, subtitleLogo.png, loadingLogo.png) live here, and several
     * methods resolve it again before use.
     */
    static String filepathForImages="";

    public static Bundle bundle;

    /**
     * "user" holds the sign code and server url. "videos" maps a playlist position to its entry,
     * and Download also writes path-to-length pairs there. "videosBytes" maps a file path to its
     * expected size.
     */
    private static SharedPreferences user,sharedPref,videosBytesPref;
    /**
     * nowDownloading holds the path a download task is writing. The list builders skip an entry
     * whose path equals it, because that file already exists on disk while still incomplete; it
     * goes back to "" after each finished file.
     */
    private static String videoName,nowDownloading;
    /**
     * The customData object of the last valid reply. It carries videoList, logoList, subtitle,
     * newsList, weather, weatherDay and the two art lists.
     */
    private static JSONObject customData;
    /**
     * videos is the whole videoList, taken from the server or from the "allmedia" cache. newsList
     * holds the news items. arrayVideos is the subset built by mainList or mainListForHourly; its
     * indices line up with the keys of videosCheck.
     */
    private static JSONArray videos,newsList,arrayVideos;
    /**
     * path is the file the hourly download loop is writing. publishingDT1 is the publishing time
     * of the hourly list now playing: controlDateHourlyList skips that list, and the list is
     * removed from hourlyList when it ends.
     */
    static String path="";
    static String publishingDT1="";
    public static final String TAG = "afacsign";
    /**
     * Collects log lines while the log page is closed.
     */
    private static StringBuilder sb;

    /**
     * Last measured download speed in megabits per second; it is only logged.
     */
    private double downloadSpeed=0;
    /**
     * Set once CheckingVideo has scheduled its timer, so no caller starts a second one.
     */
    private boolean taskIsRunning =false;

    public static String sleepTime;

    public static JSONObject weatherList;
    public static JSONObject weatherDayList;
    public static JSONObject subtitleObj;

    /**
     * Filled by News from the reply and by OfflineNews from preferences, keyed by news index.
     * galleryMap is keyed by title, so two news items with one title share a single gallery entry.
     */
    public static HashMap<Integer, String> titleMap = new HashMap<>();//News Title
    public static HashMap<Integer, String> subtitleMap= new HashMap<>();//News SubTitle
    /**
     * Maps a missing gallery picture's server path, with every "/" removed, to its news title.
     * Download uses it to find whose saved picture count to raise when a group of pictures is
     * complete.
     */
    public static HashMap<String, String> galleryMapCount= new HashMap<>();//NewsGalleryImagesCount(for slider)
    public static HashMap<String, String> galleryMap = new HashMap<>();//Gallery

    public static HashMap<String, Integer> sourcePlayCount= new HashMap<>();
    /**
     * Values are one of: the placeholders "news", "artWeb" or "artAdmin"; "image - seconds - name"
     * or "webview - seconds - link" entries; or absolute video paths. A position whose file is
     * still missing has no entry, so the keys can have gaps such as 0, 2, 5.
     */
    public static HashMap<Integer, String> videoPathsList = new HashMap<>(); //Play edilecek dosya listesi
    private static HashMap<String, String> videoBytes= new HashMap<>(); //Dosya yolu -> beklenen dosya boyutu
    /**
     * Playlist position to the address still to fetch. A video gets the server url put in front of
     * its signageSourceFK, while an image item keeps its raw "image - seconds - path" text.
     * Download walks this map in the order of its keys.
     */
    private static HashMap<Integer, String> videoUrls= new HashMap<>();

    /**
     * Playlist position to the expected entry name, rebuilt by mainList or mainListForHourly. The
     * list builders and DeleteFile measure videoPathsList against it.
     */
    private static HashMap<Integer, String> videosCheck= new HashMap<>();

    /**
     * Maps a publishing-time text to the JSON strings of the status "4" items due at that time.
     * controlDateHourlyList makes one of these lists the playing list once its time is reached.
     */
    private static HashMap<String, List<String>> hourlyList = new HashMap<>();
    /**
     * Logo key to server path. DownloadLogo saves each logo as key + ".png", so the keys must
     * match the file names the logo methods read.
     */
    private static HashMap<String, String> downloadLogoList= new HashMap<>();
    /**
     * signageSourceFK values of hourly videos still to fetch; a download task empties it after its
     * pass.
     */
    private static ArrayList<String> videoUrlsForHourly = new ArrayList<>();
    /**
     * One number per news item with missing pictures, in item order: how many of its pictures were
     * queued. Download uses these group sizes to tell when all of one item's pictures are in.
     */
    private static ArrayList<Integer> galleryReadyToSlider= new ArrayList<>();

    public static ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Server paths of news gallery pictures to fetch. News appends them in item order, so each
     * group in galleryReadyToSlider covers a run of neighbouring entries.
     */
    public static ArrayList downloadListForImages= new ArrayList();
    /**
     * Seconds since midnight when the current playlist file began downloading; used for the speed
     * figure.
     */
    private static int totalSecondDownloadBegin=0;

    static int showingImage = 0;
    static int playingNewsNow=0,newsCountForSlider=0,artsWebCountForSlider=0,artsAdminCountForSlider=0;

    /**
     * playVideoQueue is an index into the ordered keys of videoPathsList, not a key itself: with
     * keys 0, 2, 5, a queue of 2 plays position 5. playVideoQueue2 keeps the main list's index
     * while an hourly list plays.
     */
    public static int playVideoQueue=0,playVideoQueue2=0;

    /**
     * backMode is set by onStop so the offline path restarts playback on return. firstTimeOpen
     * limits DeleteFile's size check to one run. appWithoutList makes PlayVideos show the loading
     * screen. downloadingStart is true while Download runs and blocks a second run. offlinemode is
     * true after a failed request and makes later failures skip the rebuild.
     */
    private static boolean backMode=false,firstTimeOpen=true,appWithoutList=false,downloadingStart=false,offlinemode=false;

    /**
     * Size of the hourly list when it started; only logged.
     */
    private static int hourlyListSize=0;

    private static boolean startAppInfoMessage=true;


    /**
     * Entry last handed to playback; DeleteFile does not remove this entry while it is playing.
     */
    public static String nowPlaying;


    private static String apikey = "YOUR_API_KEY";
    private static String url = "http://203.0.113.10:565/";
    private static String downloadurl = "http://203.0.113.10:565/";
    private static String urlCode = "YOUR_SIGN_CODE";



    /**
     * startFirst lets the offline paths start playback only once, and the first valid reply clears
     * it. isHourlyListExist is true while an hourly list replaces the main list, which keeps
     * Connection and mainList from overwriting it. isAppWithoutListrun records that
     * AppWithoutVideoList started the timer, so a later list reloads this fragment instead of only
     * playing.
     */
    public static boolean startFirst=true,isHourlyListExist=false,isAppWithoutListrun=false;
    /**
     * Set to "change" when an hourly list starts and to "videoPathsList" while an hourly list is
     * still ahead.
     */
    public static String activeList="videoPathsList";
    public static int imageTime=0;

    /**
     * While true, LogText writes only to LogPage, and several places hold back playback or the
     * subtitle.
     */
    public static boolean logPageActive=false;



    /**
     * requestStart is true while Connection builds its request, and the timer skips its tick
     * meanwhile. youtubeStart is set when controlDateHourlyList opens a YouTube page, after which
     * onCompletion no longer moves the list on.
     */
    public static boolean requestStart=false,youtubeStart=false;
    /**
     * Paths of logo files once they are known. An empty string means the logo is not on disk yet,
     * and an empty logoPosition means no position has been loaded.
     */
    public static String firmLogo="";
    public static String loadingLogo="";
    public static String subtitleLogo="";
    public static String logoPosition="";
    /**
     * Gravity applied to the firm logo; 0 means none has been applied yet, which create treats as
     * left and top.
     */
    public static int logoGravity=0;
    public static ImageView loadingLogoView=null;
    public static ImageView signLoadingLogoView=null;

    public static boolean firstStartLoadingLogo=true;

    public static LinearLayout linear=null;
    public static RelativeLayout videoViewLayout=null;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    static long id_ = -100l;



    /**
     * PlayVideos hands art or news entries to their fragments only while these flags are true,
     * that is once their data and pictures are ready; otherwise the entry goes to
     * ChangeFragment.nextSource.
     */
    public static boolean controlart = false;
    public static boolean controlnews = false;


    // artAdmin için global değişkenler
    public static ArrayList downloadListForArtImages = new ArrayList();
    /**
     * Art maps keyed by art index. ArtAdmin or ArtWeb fill them from the reply, and
     * OfflineArtAdmin or OfflineArtWeb fill them from preferences. downloadListForArtImages
     * collects server paths of art pictures not yet on disk.
     */
    public static HashMap<Integer, String> titleMapArtAdmin = new HashMap<>();
    public static HashMap<Integer, String> subtitleMapArtAdmin = new HashMap<>();
    public static HashMap<Integer, String> ImagePathMapArtAdmin = new HashMap<>();
    public static HashMap<Integer, String> LocationMapArtAdmin = new HashMap<>();
    public static HashMap<Integer, String> DateMapArtAdmin = new HashMap<>();

    //artWeb
    public static HashMap<Integer, String> titleMapArtWeb = new HashMap<>();
    public static HashMap<Integer, String> subtitleMapArtWeb = new HashMap<>();
    public static HashMap<Integer, String> ImagePathMapArtWeb = new HashMap<>();
    public static HashMap<Integer, String> LocationMapArtWeb = new HashMap<>();
    public static HashMap<Integer, String> DateMapArtWeb = new HashMap<>();
    static int playingArtWebNow =0,playingArtAdminNow=0;

    /**
     * One status "6" playlist item. The duration and link are the second and third " - " parts of
     * signageSourceFK, and the dates come from publishingDT and removingDT. youtubeStatus 0 means
     * not yet shown; 1 means controlDateHourlyList has opened it.
     */
    class webviewYoutube{
        String youtubeLink;
        String youtubePublishDate;
        String youtubeRemoveDate;
        int durationTime;
        int youtubeStatus;
    }


    /**
     * Rebuilt from each valid reply, in playlist order.
     */
    public static List<webviewYoutube> youtubeList = new ArrayList<>();

    // Headlines of the six-headline news screen (NewsSpor), filled from the news list.
    public static class Rss {
        public String title, description, imagePath;
    }
    /**
     * News index to its headline, text and first gallery picture. The picture name drops hyphens
     * the same way Download does when saving, so the path points at the saved file.
     */
    public static HashMap<Integer, Rss> rssMap = new HashMap<>();

    // Texts and colours of the ticker (SliderTextFragment, SubtitleFragment) and of NewsSpor.
    public static class TextOption {
        public String upText = "", downText = "", upTextColor = "", upTextBackgroundColor = "",
                downTextColor = "", downTextBackgroundColor = "";
        public String rssTitle = "", rssTitleColor = "#FFFFFF", newsTitleColor = "#FFFFFF", newsContentColor = "#FFFFFF",
                weatherColor = "#FFFFFF", clockColor = "#FFFFFF", pageBackgroundColor = "#000000";
    }
    /**
     * The single instance read by the ticker and news screens.
     */
    public static TextOption tOption = new TextOption();
    public static boolean changeNewsSporColor = false;

    // Scheduled art entries of the PlanedArt screen; dates as "MMM dd, yyyy, h:mm:ss a".
    public static class PlanedArt {
        public String title, shortDescription, imagePath, location, startDate, endDate;
    }
    public static List<PlanedArt> planedArtList = new ArrayList<>();
    public static int playingPlanedArtSize = 0;
    public static boolean startPlanedArt = false;



    public static String startTime="-";
    public static String endTime="-";
    /**
     * While true, the list builders do not start playback, no subtitle is shown, and onCompletion
     * does not move on to the next entry.
     */
    public static boolean sleepingTime=false;





    /**
     * Publishing-time keys of hourly lists already played. They are kept in the "playedList"
     * preference as one string joined by " -- " and reloaded whenever this list is empty.
     */
    public static List<String> playedVideos = new ArrayList<>();

    /**
     * Shows "n/total" while Download fetches playlist files.
     */
    TextView downloadStatus;
    /**
     * Partial wake lock taken on each onResume, so the CPU keeps running the timer and downloads.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Static so that the static changeVisible and the download tasks reach the same VideoView.
     */
    private static VideoView videoView;
    /**
     * Index into the ordered keys of videoUrls for the file being fetched. It moves on after each
     * finished or skipped file and returns to 0 after each Download run.
     */
    private int videoDownloadCounter=0;
    private int videoPosition=0;
    private static Calendar cal;
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Playlist position of the file being downloaded; the finished file joins videoPathsList under
     * this key.
     */
    private int whichVideoDownloading=0;
    private boolean isVisible=false;

    /**
     * Two-step flag used by PlayVideos when v is null: the first pass sets it and retries after 5
     * seconds, and the second pass clears it and opens the News fragment.
     */
    boolean control=false;

    private int videotoplaycounter= 5,itemSelected=0,count= 10;


    /**
     * Creates the calendar used for download timing and asks for an options menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cal = Calendar.getInstance();
        setHasOptionsMenu(true);
    }



    /**
     * Stores the inflated view and the activity in static fields before create, because create and
     * every static helper reach views and preferences through them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MainActivity.NavigationBarHelper.hideNavigationBar(getActivity());
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_loading_page, container, false);
        activity = getActivity();
        return create(v);
    }

    /**
     * Binds the views, opens the three preference files, logs free space, resolves both storage
     * folders, reads the code and url, and places the firm logo if one is known. Returns the same
     * view for onCreateView.
     */
    public View create(View v) {
        setHasOptionsMenu(true);

        downloadStatus =  v.findViewById(R.id.downloadStatus);

        user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        sharedPref = activity.getSharedPreferences("videos", Context.MODE_PRIVATE);
        videosBytesPref = activity.getSharedPreferences("videosBytes", Context.MODE_PRIVATE);

        Long mbremaining = DeviceStorage();
        sb = new StringBuilder();


        TextView edittext=v.findViewById(R.id.logScreen);
        edittext.setMovementMethod(new ScrollingMovementMethod());

        // mbremaining/1000 gives whole decimal gigabytes, so 15800 MB is logged as 15 GB.
        LogText("remaining disk space(mb):"+ mbremaining+ " remaining disk space(gb):"+mbremaining/1000);




        // getExternalFilesDir returns folders owned by the app, so reading and writing there needs
        // no storage permission, and the files are removed with the app.
        filepath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        filepathForImages = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();

        videoView = v.findViewById(R.id.videoView);
        // The fragment itself receives end-of-video calls, and onCompletion uses them to move the
        // playlist forward.
        videoView.setOnCompletionListener(this);
        videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        videoViewLayout=v.findViewById(R.id.videoViewLayout);

        loadingLogoView=v.findViewById(R.id.loadingLogo);
        signLoadingLogoView=v.findViewById(R.id.signLoadingLogo);



        linear = v.findViewById(R.id.linear);

        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The code and url saved in "user" replace the static defaults; Connection clears this
        // preference on a reply with status -99.
        urlCode = user.getString("code", null);
        url = user.getString("url", null);

        handler = new Handler();


        ImageView imageView=v.findViewById(R.id.bugibilogo);

        // With no firm logo known, the view stays hidden. Otherwise the saved firmLogo.png is
        // shown with the stored gravity; when none has been applied yet, the gravity defaults to
        // left and top and that choice is kept in logoGravity.
        if(firmLogo.equals("")){
            imageView.setVisibility(View.INVISIBLE);
        }else{
            if(logoPosition!=null && !logoPosition.equals("") && firmLogo!=null && !firmLogo.equals("")){
                Bitmap bmImg = BitmapFactory.decodeFile(filepathForImages+"/firmLogo.png");
                imageView.setImageBitmap(bmImg);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                if(logoGravity==0){
                    logoGravity=Gravity.LEFT|Gravity.TOP;
                    params.gravity = Gravity.LEFT|Gravity.TOP;
                }
                else{
                    params.gravity = logoGravity;
                }

                imageView.setLayoutParams(params);

            }

        }

        return v;
    }


    /**
     * Takes a partial wake lock. If another fragment set its route flag, it resumes the playlist.
     * Otherwise it resumes the video and starts the request for the "main" route, unless an hourly
     * list plays, or runs the offline path for the "connectionError" route.
     */
    @Override
    public void onResume() {
        super.onResume();

        final PowerManager powerManager = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp:MyWakeLockTag");
        this.wakeLock.acquire();

        // The route flags are cleared before PlayVideos, because PlayVideos does nothing while
        // News.route or Image.route is true.
        if (News.route == true) { // the activity wants to route to another fragment
            News.route = false;
            PlayVideos();
        }

        else if (Image.route == true) { // the activity wants to route to another fragment
            Image.route = false;
            PlayVideos();
        }
        else if (WebViewPage.route == true) { // the activity wants to route to another fragment
            WebViewPage.route = false;
            PlayVideos();
        }
        else{
            try{
                if (videoView != null) {
                    videoView.resume();
                    videoView.start();
                }
                // A null MainActivity.route or a missing view ends in the NullPointerException
                // catch below, which reloads through the News fragment.
                if (MainActivity.route.equals("main")) {
                    if(!isHourlyListExist)
                        Connection();//Starting App
                } else if (MainActivity.route.equals("connectionError")) {
                    pageLoadingStatusConnection();//Connection Error
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                //If the video cannot be loaded, try to load the page again.
                ChangeFragment changeFragment = new ChangeFragment();
                changeFragment.changeFragment("News","",0);
            }

            isVisible = true;
            updateVisibility();
        }
    }



    /**
     * backMode tells the offline path that the fragment was away, so the next failed request
     * restarts playback. The video is paused and its position kept.
     */
    @Override
    public void onStop() {
        super.onStop();
        backMode=true;

        if(videoView!=null){
            videoPosition=videoView.getCurrentPosition();
            videoView.pause();
        }

    }

    /**
     * Cancelling the timer stops the three-minute task from posting requests after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
    }




    /**
     * Canonical paths resolve ".." and links, and the target must start with the base plus a
     * separator, so neither the base itself nor a sibling named base + "X" passes. For example,
     * /a/Pictures/../x becomes /a/x and is refused. An IOException counts as outside.
     */
    private static boolean isInsideFolder(String base, String target) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(target).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Free space on the shared storage volume in decimal megabytes: 4096-byte blocks times
     * 1,000,000 free blocks is 4,096,000,000 bytes, returned as 4096.
     */
    private static Long DeviceStorage() {
        File internalStorage = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(internalStorage.getPath());
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        long megAvailable = (long) (bytesAvailable / Math.pow(10, 6));
        return megAvailable;
    }

    /**
     * While the log page is open, the text goes only there; otherwise it is kept in sb and written
     * to logcat under TAG.
     */
    public static void LogText(String text) {
        if (logPageActive) {
            LogPage.addLogMessage(text);
        }  else {
            sb.append(text+"\n");
            Log.d(TAG, text);
        }
    }





    /**
     * Shows or hides this fragment's root view according to isVisible; onResume sets the flag just
     * before calling.
     */
    private void updateVisibility() {

        if (isVisible) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }










    /**
     * Posts the sign code and handles the reply on OkHttp's thread. A failure switches to cached
     * data, and status -99 opens the settings page. Any other 200 reply rebuilds the playlist,
     * logos, subtitle, hourly and YouTube lists, news, weather and art. create must already have
     * set url, urlCode and the preferences.
     */
    public void Connection() {

        requestStart=true;
        final SharedPreferences.Editor edit = videosBytesPref.edit();
        final SharedPreferences.Editor userEditor = user.edit();
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        if(!url.contains("http") && !url.contains("https")){Log.d(TAG,"url not contains http/https");url="http://"+url;}else{Log.d(TAG,"url contains http/https");}

        // The form carries the api key, a method name, the sign code and the app's versionCode.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("key", apikey);
        formBuilder.add("method", "videoList3");
        formBuilder.add("sign", urlCode);
        formBuilder.add("deviceappversion",MainActivity.versionCode+"");



        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url(url + "/restapi?method=videoList5")
                .post(body)
                .build();


        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, which is why
        // view changes inside them are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Cached news and art are loaded on every failure, so their fragments have text
                // even when the playlist cannot be rebuilt.
                OfflineNews();
                OfflineArtAdmin();
                OfflineArtWeb();
                Log.d(TAG,"request connection error");
                File directory = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());

                // Only the first failure after online work rebuilds from the "allmedia" cache.
                // offlinemode is set at the end, so later failures only make sure the timer runs.
                if (!offlinemode) {
                    // Cached news and art count as ready, so PlayVideos may hand those entries to
                    // their fragments.
                    controlart = true;
                    controlnews = true;
                    LogText("offline mode start.");
                    SharedPreferences allmedia = activity.getSharedPreferences("allmedia", Context.MODE_PRIVATE);
                    String jsonArray = allmedia.getString("mediaList", null);
                    try {
                        if (jsonArray != null) {
                            if (!jsonArray.equals("")) {
                                videos = new JSONArray(jsonArray);
                                for (int i = 0; i < videos.length(); i++) {
                                    JSONObject obj = videos.getJSONObject(i);
                                    // Each cached item is marked played "0". Status "4" items go
                                    // into hourlyList under their publishing time; computeIfAbsent
                                    // needs API 24, so older devices collect no hourly lists here.
                                    obj.put("played", "0");

                                    if (obj.get("itemStatusFK").equals("4")) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            hourlyList.computeIfAbsent(obj.get("publishingDT").toString(), k -> new ArrayList<>()).add(obj.toString());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }


                    final SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);

                    // Only the build whose versionName equals this id reads the cached subtitle;
                    // every other build restores the cached weather instead.
                    if(MainActivity.versionName.equals("com.meldemex.afacsign.almila")){

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An absent or empty cached subtitle hides addFrame. Otherwise the
                                // parsed subtitle goes to SubtitleFragment, picking up the saved
                                // subtitleLogo.png when no logo path is set yet, and addFrame is
                                // shown.
                                String subtitleText = settings.getString("subtitleText", null);

                                if (subtitleText != null ) {
                                    if (!subtitleText.equals("")) {
                                        try {
                                            subtitleObj = new JSONObject(subtitleText);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        if(subtitleObj!=null){
                                            if(subtitleLogo.equals("") && new File(filepathForImages+"/subtitleLogo.png").exists()==true){
                                                subtitleLogo = filepathForImages+"/subtitleLogo.png";
                                            }

                                            SubtitleFragment.changeText(subtitleObj);
                                            if (MainActivity.addFrame.getVisibility() != View.VISIBLE)
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MainActivity.addFrame.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                        }else{
                                            Log.d(TAG,"Alt yazı boş geldiği için kaldırıldı. "+logPageActive);
                                            if (MainActivity.addFrame.getVisibility() != View.INVISIBLE)
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MainActivity.addFrame.setVisibility(View.INVISIBLE);
                                                    }
                                                });
                                        }

                                    }else{
                                        Log.d(TAG,"Alt yazı boş geldiği için kaldırıldı. "+logPageActive);
                                        if (MainActivity.addFrame.getVisibility() != View.INVISIBLE)
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MainActivity.addFrame.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                    }

                                }else{
                                    Log.d(TAG,"Alt yazı null geldiği için kaldırıldı. "+logPageActive);
                                    if (MainActivity.addFrame.getVisibility() != View.INVISIBLE)
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MainActivity.addFrame.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                }
                            }
                        });



                    }else{
                        // Cached weather text is parsed only when present and not empty, so a
                        // missing cache leaves the previous weather objects in place.
                        String weather = allmedia.getString("weather", null);
                        String weatherDay = allmedia.getString("weatherDay", null);
                        try {
                            if (weather != null ) {
                                if (!weather.equals("")) {
                                    weatherList = new JSONObject(weather);
                                }
                            }
                            if (weatherDay != null ) {
                                if (!weatherDay.equals("")) {
                                    weatherDayList = new JSONObject(weatherDay);
                                }
                            }

                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }

                    }






                    // A position not yet known is restored from "settings"; changeFirmLogoPosition
                    // falls back to left and top when the stored value is null.
                    if(logoPosition.equals(""))
                    {
                        logoPosition=settings.getString("logoPosition", null);
                        changeFirmLogoPosition();
                    }




                    // A logo file saved by an earlier DownloadLogo run is reused once a position
                    // is known.
                    if(logoPosition!=null && !logoPosition.equals("") && firmLogo.equals("") && new File(filepathForImages+"/firmLogo.png").exists()){
                        firmLogo=filepathForImages+"/firmLogo.png";
                        changeFirmLogo();
                    }





                    // mainList rebuilds videosCheck and videoBytes from the cached list. The loop
                    // then fills videoPathsList like AppWithVideoList but writes no preferences:
                    // placeholders and web entries go straight in, files on disk go in unless
                    // still being written, and missing files get a url.
                    if (directory.exists() && directory.isDirectory())
                    {
                        mainList();
                        LogText("****OfflineModeStarting");
                        try {
                            for (int i=0;i<videosCheck.size();i++) {
                                if (videosCheck.get(i).equals("news")) {
                                    videoPathsList.remove(i);
                                    videoPathsList.put(i, "news");
                                } else if (videosCheck.get(i).equals("artWeb")) {
                                    videoPathsList.remove(i);
                                    videoPathsList.put(i, "artWeb");
                                } else if (videosCheck.get(i).equals("artAdmin")) {
                                    videoPathsList.remove(i);
                                    videoPathsList.put(i, "artAdmin");
                                } else if (videosCheck.get(i).startsWith("webview")) {
                                    videoPathsList.put(i, videosCheck.get(i));
                                } else if (videosCheck.get(i).startsWith("image")) {

                                    JSONObject jsonObject = arrayVideos.getJSONObject(i);

                                    // The third " - " part of an image entry is its file name in
                                    // the pictures folder.
                                    String videoName = videosCheck.get(i).split(" - ")[2];

                                    String path = filepathForImages + "/" +videoName;
                                    if (!new File(path).exists())
                                    {
                                        videoUrls.put(i, jsonObject.get("signageSourceFK").toString());

                                    } else{
                                        if (!path.equals(nowDownloading)) {
                                            videoPathsList.remove(i);
                                            videoPathsList.put(i, videosCheck.get(i));
                                        }
                                    }
                                } else {
                                    JSONObject jsonObject = arrayVideos.getJSONObject(i);
                                    String path = filepath + "/" +videosCheck.get(i);
                                    if (!new File(path).exists())
                                    {
                                        videoUrls.put(i, url+jsonObject.get("signageSourceFK").toString());

                                    } else{
                                        if (!path.equals(nowDownloading)) {
                                            videoPathsList.remove(i);
                                            videoPathsList.put(i, path);
                                        }
                                    }
                                }




                                // When an older, longer list left extra keys, the keys beyond the
                                // new count, in key order, are dropped: with 3 expected entries
                                // and keys 0 to 4, keys 3 and 4 go.
                                if (videoPathsList.size() > videosCheck.size()) {
                                    List<Integer> videoPathsListKeys =
                                            new ArrayList<>(videoPathsList.keySet());

                                    // Fazla olan elemanları sil
                                    for (int z = videosCheck.size(); z < videoPathsListKeys.size(); z++) {
                                        videoPathsList.remove(videoPathsListKeys.get(z));
                                    }
                                }





                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        // Restarts playback after the fragment came back, unless another fragment
                        // owns the screen or it is sleep time.
                        if (!videoView.isPlaying() && backMode == true && News.route==false && Image.route==false && sleepingTime==false) {
                            PlayVideos();
                        }
                        if(isHourlyListExist){
                            hourlyListSize=videoPathsList.size();
                        }
                        // DeleteFileOffline first drops entries whose file size differs from the
                        // expected one, and playback starts here only on the very first start.
                        if (videoPathsList.size() != 0 && videoBytes.size() != 0)
                        {
                            LogText("offline mode:found video file to play.");
                            Log.d(TAG, "offline mode:found video file to play");

                            DeleteFileOffline(videoPathsList);

                            if(startFirst && !sleepingTime){ startFirst=false;PlayVideos();}


                        }
                        else
                        {
                            // With nothing to play, the queue starts again at 0 for the next list.
                            playVideoQueue=0;
                            LogText("offline mode:not found video file to play");
                            Log.d(TAG, "offline mode:not found video file to play");
                        }

                    }



                    // Every build other than the base application id starts the ticker text here.
                    if(!MainActivity.versionName.equals("com.meldemex.afacsign")){
                        SubtitleFragment.startText();
                    }




                }

                // The three-minute timer keeps trying the server, and offlinemode makes the next
                // failures skip the rebuild above.
                if (!taskIsRunning) {
                    LogText("offline mode:checking video starting...");
                    LogText("offline mode:the application was launched in offline mode when first opened");
                    CheckingVideo();
                }
                offlinemode = true;
            }



            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res;
                // Any status other than 200 only closes the response; the next timer tick tries
                // again.
                if (response.code() == 200)
                {
                    LogText("online mode:response code :200");

                    if (startAppInfoMessage == true && !logPageActive)
                    {
                        startAppInfoMessage = false;
                    }

                    // The expected lists and pending logos are cleared before parsing, so a reply
                    // that fails to parse leaves them empty until a later one succeeds.
                    videosCheck.clear();
                    videoBytes.clear();
                    downloadLogoList.clear();
                    if (offlinemode) {
                        LogText("offline mode:the application exit offline mode starting online mode");
                        offlinemode = false;
                    }
                    res = response.body().string();
                    System.out.println(res);
                    try
                    {
                        edit.clear();
                        JSONObject json = new JSONObject(res);

                        // equals compares with an Integer, so this matches only when status
                        // arrives as a JSON number. The saved code and url are wiped, the settings
                        // page is added over R.id.main, and the video is stopped on the UI thread.
                        if (json.get("status").equals(-99)) { //invalid code
                            LogText("Girilen Kod Hatalı!");
                            SettingsPage settingsPage = new SettingsPage();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.add(R.id.main, settingsPage);
                            userEditor.clear();
                            userEditor.commit();

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    videoView.stopPlayback();
                                    videoView.suspend();
                                }
                            });
                            ft.commit();
                        } else
                        {
                            // A valid reply means the cached offline start is no longer needed.
                            startFirst=false;

                            customData = (JSONObject) json.get("customData");

                            videos = (JSONArray) customData.get("videoList");
                            final SharedPreferences.Editor allmediaEditor = activity.getSharedPreferences("allmedia", Context.MODE_PRIVATE).edit();
                            final SharedPreferences.Editor settingEditor = activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();

                            // When no firm logo path is known, a firmLogo.png already on disk is
                            // used; failing that, the logo's server path is queued for
                            // DownloadLogo.
                            if(firmLogo.equals("")){


                                if( new File(filepathForImages+"/firmLogo.png").exists()){
                                    firmLogo=filepathForImages+"/firmLogo.png";
                                }

                                if(firmLogo.equals("")){
                                    JSONObject logoList = ((JSONObject) customData.get("logoList"));
                                    if (logoList!=null){
                                        downloadLogoList.put("firmLogo", logoList.getString("firmLogo"));
                                    }
                                }else{
                                    changeFirmLogo();
                                }


                            }else{
                                changeFirmLogo();
                            }

                            // The position from the reply is kept in "settings" so the offline
                            // path can restore it.
                            if(logoPosition.equals("")){
                                JSONObject logoList = ((JSONObject) customData.get("logoList"));
                                logoPosition=logoList.getString("logoPosition");
                                settingEditor.putString("logoPosition", logoPosition);
                                settingEditor.commit();
                                changeFirmLogoPosition();
                            }

                            if(MainActivity.versionName.equals("com.meldemex.afacsign.almila")==true) {
                                if (subtitleLogo.equals("")) {

                                    if (new File(filepathForImages + "/subtitleLogo.png").exists()) {
                                        subtitleLogo = filepathForImages + "/subtitleLogo.png";
                                    }

                                    if (subtitleLogo.equals("")) {
                                        JSONObject logoList = ((JSONObject) customData.get("logoList"));
                                        if (logoList != null) {
                                            downloadLogoList.put("subtitleLogo", logoList.getString("subtitleLogo"));
                                        }
                                    } else {
                                        changeFirmLogo();
                                    }


                                } else {
                                    changeFirmLogo();
                                }


                                // The subtitle is saved and shown only when the reply has one, the
                                // log page is closed and it is not sleep time; otherwise addFrame
                                // is hidden.
                                if (customData.has("subtitle") && !customData.isNull("subtitle") && logPageActive == false && sleepingTime == false) {
                                    Log.d(TAG, "Alt Yazı Ekleniyor.");

                                    // SubtitleFragment gets this fragment's context when it has
                                    // none yet.
                                    if (SubtitleFragment.context == null) {
                                        SubtitleFragment.context = getContext();
                                    }

                                    subtitleObj = (JSONObject) customData.get("subtitle");

                                    settingEditor.putString("subtitleText", subtitleObj.toString());
                                    settingEditor.commit();

                                    SubtitleFragment.changeText(subtitleObj);
                                    if (MainActivity.addFrame.getVisibility() != View.VISIBLE)
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MainActivity.addFrame.setVisibility(View.VISIBLE);
                                            }
                                        });
                                } else {
                                    Log.d(TAG, "Alt yazı boş geldiği için kaldırıldı. " + logPageActive);
                                    if (MainActivity.addFrame.getVisibility() != View.INVISIBLE)
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MainActivity.addFrame.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                }
                            }

                            if (downloadLogoList.size() != 0)
                            {

                                new DownloadLogo().execute();
                            }







                            // While an hourly list plays, mainList would replace its videosCheck,
                            // so the main list is rebuilt only when the hourly list ends.
                            if (!isHourlyListExist) {
                                mainList(); //şimdiki oynatılacak liste
                            }



                            // The whole reply list is cached for the offline path.
                            allmediaEditor.putString("mediaList", videos.toString()); // playlist
                            allmediaEditor.commit();


                            youtubeList.clear();
                            // An hourly item is added only when its publishing time holds no item
                            // with the same signageSourceFK yet, so the same reply arriving every
                            // three minutes does not stack duplicates. New items are also queued
                            // for download.
                            for (int i = 0; i < videos.length(); i++) {
                                JSONObject obj = videos.getJSONObject(i);
                                obj.put("played", "0");
                                if (obj.get("itemStatusFK").equals("4")) {
                                    List<String> HourList = hourlyList.get(obj.get("publishingDT").toString());
                                    Boolean hourlyControl = true;
                                    if (HourList != null) {
                                        for (int y = 0; y < HourList.size(); y++) {
                                            JSONObject obj2 = new JSONObject(HourList.get(y));
                                            String signageSource = obj2.get("signageSourceFK").toString();
                                            if (obj.get("signageSourceFK").equals(signageSource)) {
                                                hourlyControl = false;
                                            }
                                        }
                                    }
                                    if (hourlyControl) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            hourlyList.computeIfAbsent(obj.get("publishingDT").toString(), k -> new ArrayList<>()).add(obj.toString());
                                            videoUrlsForHourly.add(obj.get("signageSourceFK").toString());
                                        }
                                    }
                                }
                                else if (obj.get("itemStatusFK").equals("6")) {
                                    // For a source whose " - " parts are "x", "30" and a link, the
                                    // entry gets the link and a duration of 30; its status starts
                                    // at 0.
                                    String[] youtubeData = obj.get("signageSourceFK").toString().split(" - ");
                                    webviewYoutube youtube = new webviewYoutube();
                                    youtube.youtubeLink = youtubeData[2];
                                    youtube.youtubePublishDate = obj.get("publishingDT").toString();
                                    youtube.youtubeRemoveDate = obj.get("removingDT").toString();
                                    youtube.durationTime = Integer.valueOf(youtubeData[1]);
                                    youtube.youtubeStatus = 0;
                                    youtubeList.add(youtube);
                                }
                            }

                            // The hourly videos get their own task only while Download is idle;
                            // Download also fetches them at its start.
                            if (videoUrlsForHourly.size() > 0 && !downloadingStart) {
                                new DownloadHourlyList().execute();
                            }


                            // While an hourly list plays, mediaListReady is not run, so the
                            // playing list is left alone.
                            if (isHourlyListExist == false) {
                                mediaListReady();
                            }




                            // haberler
                            if(MainActivity.versionName.equals("com.meldemex.afacsign.almila")!=true)
                            {


                                // Builds other than the one whose versionName is checked above
                                // also take news, weather and both art lists from the reply. The
                                // weather is cached for offline starts.
                                newsList = (JSONArray) customData.get("newsList");
                                News();

                                weatherDayList = ((JSONObject) customData.get("weatherDay"));
                                weatherList = ((JSONObject) customData.get("weather"));

                                allmediaEditor.putString("weatherDay", weatherDayList.toString());
                                allmediaEditor.putString("weather", weatherList.toString());
                                allmediaEditor.commit();

                                // artAdmin
                                JSONArray myList = (JSONArray) customData.get("artListAdmin");


                                // ArtAdmin empties the art picture queue and ArtWeb appends to it,
                                // so calling them in this order keeps the missing pictures of both
                                // lists.
                                ArtAdmin(myList);


                                // artWeb
                                JSONArray sonucDegerleri = (JSONArray) customData.get("artListWeb");

                                ArtWeb(sonucDegerleri);
                            }
                        } // if(code is valid)
                    } //try
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                } //if(code == 200)
                else response.close();
            }


        });
        // The flag drops as soon as the call is queued, while the reply is still on its way.
        requestStart=false;



    }










    /**
     * Runs DeleteFile first, then picks a case by which of videoPathsList and videosCheck are
     * empty. A list with nothing playable goes to StartingAppWithVideoList; a list with playable
     * entries goes to AppWithVideoList. No list at all, with or without playable entries, goes to
     * AppWithoutVideoList.
     */
    private void mediaListReady() {
        DeleteFile(videoPathsList);

        if (videoPathsList.size() == 0 && videosCheck.size() != 0)
        { //first app open,playlist not exist,and it is connected.
            StartingAppWithVideoList(); // videopathlist and video urls loaded
        } else if (videoPathsList.size() != 0 && videosCheck.size() == 0)
        { //play list exist, connected.
            AppWithoutVideoList();
        } else if (videoPathsList.size() != 0 && videosCheck.size() != 0)
        {  //apped opened get response with video list.
            AppWithVideoList();

        }
        else if (videoPathsList.size() == 0 && videosCheck.size() == 0)
        { //app opened,get response but not get video list
            AppWithoutVideoList();
        }
    }



    /**
     * Rebuilds videosCheck, videoBytes and arrayVideos from videos and writes each expected size
     * to "videosBytes". A null or empty list leaves everything as it was.
     */
    private void mainList() {
        //clear first
        try {
            if (videos != null) {
                System.out.println(videos.length());
                if (videos.length() != 0) {
                    videosCheck.clear();
                    videoBytes.clear();

                    SharedPreferences.Editor edit = videosBytesPref.edit();
                    SharedPreferences.Editor userEditor = user.edit();

                    arrayVideos = new JSONArray();

                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject obj = videos.getJSONObject(i);
                        if (obj != null) {
                            String status = obj.get("itemStatusFK").toString();
                            // Hourly items (status "4") and YouTube items (status "6") are left
                            // out, so index i in arrayVideos matches key i in videosCheck.
                            if (!status.equals("4") && !status.equals("6")) {
                                arrayVideos.put(obj);
                            }
                        }
                    }

                    for (int i = 0; i < arrayVideos.length(); i++) {
                        JSONObject obj = arrayVideos.getJSONObject(i);
                        String filename = obj.get("signageSourceFK").toString();
                        String status = obj.get("itemStatusFK").toString();
                        // Sources "5", "7" and "8" map to the news, artWeb and artAdmin
                        // placeholders. They get size "0" because no file backs them.
                        if (filename.equals("5")) {
                            videosCheck.put(i, "news");
                            videoBytes.put(filepath + "/" + "news", "0");
                            edit.putString(filepath+"/" + "news", "0");
                            edit.commit();
                        } else if (filename.equals("7")) {
                            videosCheck.put(i, "artWeb");
                            videoBytes.put(filepath + "/" + "artWeb", "0");
                            edit.putString(filepath+"/" + "artWeb", "0");
                            edit.commit();
                        } else if (filename.equals("8")) {
                            videosCheck.put(i, "artAdmin");
                            videoBytes.put(filepath + "/" + "artAdmin", "0");
                            edit.putString(filepath+"/" + "artAdmin", "0");
                            edit.commit();
                        } else if (filename.startsWith("image")) {

                            // For an image, the third " - " part loses its first nine characters,
                            // and the entry keeps the first two parts with that shorter name. The
                            // item's flag, which must be a JSON string because of the cast, is the
                            // expected picture size.
                            String[] imageFile = filename.split(" - ");
                            filename = imageFile[2].substring(9);
                            videosCheck.put(i, imageFile[0] + " - " + imageFile[1] + " - " + filename);
                            videoBytes.put(filepathForImages+"/" + filename, (String) obj.get("flag"));
                            edit.putString(filepathForImages+"/" + filename, (String) obj.get("flag"));
                            edit.commit();
                        }  else if (filename.startsWith("webview")) {

                            // Web entries keep all three parts and are not written to
                            // "videosBytes".
                            String[] webviewFile = filename.split(" - ");
                            filename = webviewFile[2];
                            videosCheck.put(i, webviewFile[0] + " - " + webviewFile[1] + " - " + filename);
                            videoBytes.put(filepathForImages+"/" + filename, (String) obj.get("flag"));
                            Log.d(TAG,"webview online listesine eklendi");

                        } else {
                            // A video's source also loses its first nine characters. The rest is
                            // its expected name, and under filepath it is also the key for its
                            // size.
                            filename = filename.substring(9);
                            videosCheck.put(i, filename);
                            videoBytes.put(filepath + "/" + filename, (String) obj.get("flag"));
                            edit.putString(filepath+"/" + filename, (String) obj.get("flag"));
                            edit.commit();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //Saat Kontrolü
    public boolean controlDateHourlyList(){

        // Saatin 1 saat önceki zamanını almak için
        Calendar calendar = Calendar.getInstance();

        // todayHour is now minus one hour. An hourly list starts only when its publishing time
        // lies within the last hour, so a list missed by more than that never starts.
        calendar.add(Calendar.HOUR, -1);

        Date todayHour = calendar.getTime();

        Date date = new Date();


        final SharedPreferences playedList = activity.getSharedPreferences("playedList", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = playedList.edit();

        // After a restart, the played keys come back from the preference, split on " -- ".
        if (playedVideos.size()==0) {
            String jsonArray = playedList.getString("playedList", null);
            if (jsonArray != null) {
                try {
                    if (!jsonArray.equals("")) {
                        String[] values = jsonArray.split(" -- ");
                        for (int i=0;i<values.length;i++){
                            playedVideos.add(values[i]);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error sharedPreferences playedList " + e);
                }
            }
        }

        try {
            // Dates are parsed with US month abbreviations, a 12-hour clock and an AM/PM marker;
            // any other shape throws and ends in the catch at the bottom.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US);

            // A YouTube item whose time has come and that has not been shown is marked 1. It is
            // opened for the time left until its removal, capped at Integer.MAX_VALUE ms, so a
            // removal 90 minutes ahead gives 5,400,000 ms.
            if (youtubeList.size()!=0) {
                for (int i=0;i<youtubeList.size();i++){
                    webviewYoutube youtube = youtubeList.get(i);
                    Date publishDate = sdf.parse(youtube.youtubePublishDate);
                    if (!date.before(publishDate) && youtube.youtubeStatus==0){
                        String youtubeLink = youtube.youtubeLink;
                        Date removeDate = sdf.parse(youtube.youtubeRemoveDate);
                        int durationtime = (int) Math.min(Integer.MAX_VALUE, removeDate.getTime() - date.getTime());
                        youtube.youtubeStatus = 1;
                        youtubeList.remove(i);
                        youtubeList.add(i, youtube);
                        new ChangeFragment().changeFragment("WebViewYoutube","youtube - "+youtubeLink,durationtime);
                        youtubeStart = true;
                    }
                }
            }

            // Hourly lists are checked only when no YouTube page has started.
            if (youtubeStart == false){
                if (hourlyList.size() == 0) {
                    return false;
                }

                // Keys of lists already played are gathered and removed after the loop, because
                // removing them inside it would shrink hourlyList.size(), which bounds the loop.
                List<String> HourListKeysLetsRemove = new ArrayList<>();
                HourListKeysLetsRemove.clear();
                List<String> hourlyListKeys = new ArrayList<>(hourlyList.keySet());

                for (int i = 0; i < hourlyList.size(); i++) {

                    if (playedVideos.contains(hourlyListKeys.get(i))){
                        HourListKeysLetsRemove.add(hourlyListKeys.get(i));
                    }else{
                        List<String> HourList = hourlyList.get(hourlyListKeys.get(i));

                        for (int y=0;y<HourList.size();y++){
                            JSONObject obj = new JSONObject(HourList.get(y));
                            String publishingDT = obj.get("publishingDT").toString();
                            // Items of the list now playing are skipped. A future item leaves the
                            // main list in place, and an item due within the last hour switches
                            // playback to its list.
                            if (!publishingDT.equals(publishingDT1)){
                                Date publishDate = sdf.parse(publishingDT);
                                if (date.before(publishDate)) {
                                    System.out.println("tarih henüz gelmedi");
                                    activeList="videoPathsList";
                                } else if ((publishDate.before(date) || publishDate.equals(date))
                                        && todayHour.before(publishDate)){
                                    // The switch shows the loading screen, then records the key as
                                    // played in memory and in the preference, and builds
                                    // videosCheck from the hourly items. Next it empties
                                    // videoPathsList, stores the main queue in playVideoQueue2 and
                                    // restarts at 0. Finally mediaListReady fills and plays the
                                    // hourly list.
                                    changeVisible(true);
                                    LogText("Hourly Start");
                                    activeList="change";
                                    isHourlyListExist = true;
                                    publishingDT1 = publishingDT;
                                    playedVideos.add(hourlyListKeys.get(i));
                                    edit.putString("playedList", playedList.getString("playedList", null) + " -- " + hourlyListKeys.get(i));
                                    edit.commit();
                                    mainListForHourly(publishingDT,HourList);

                                    videoPathsList.clear();
                                    playVideoQueue2=playVideoQueue;
                                    playVideoQueue=0;
                                    mediaListReady();
                                    hourlyListSize=videoPathsList.size();
                                }
                            }
                        }
                    }
                }

                for (int i=0;i<HourListKeysLetsRemove.size();i++){
                    hourlyList.remove(HourListKeysLetsRemove.get(i));
                }
            }
        } catch (Exception e) {
            // Parse and JSON failures are only printed. Every path returns false, so callers
            // depend on the method's side effects, not on its result.
            System.out.println("Geçerli bir tarih formatı kullanmadınız veya bir hata oluştu.");
        }
        return false;
    }


    /**
     * Points videosCheck, videoBytes and arrayVideos at the given hourly items and keeps the main
     * queue index in playVideoQueue2. As in mainList, a source loses its first nine characters,
     * and flag gives the expected size.
     */
    public static void mainListForHourly(String datetimes,List<String> hourList) {

        final SharedPreferences.Editor edit = videosBytesPref.edit();
        playVideoQueue2=playVideoQueue;
        videosCheck.clear();
        videoBytes.clear();
        arrayVideos = new JSONArray();

        for (int i=0;i<hourList.size();i++){
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(hourList.get(i));
                arrayVideos.put(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < arrayVideos.length(); i++) {
            JSONObject obj = null;
            try {
                obj = arrayVideos.getJSONObject(i);
                String filename = obj.get("signageSourceFK").toString();
                String status = obj.get("itemStatusFK").toString();
                String pubDT = obj.get("publishingDT").toString();



                // Only status "4" items get an entry, so any other item leaves a gap in the keys.
                if (status.equals("4")) {
                    filename = filename.substring(9);
                    videosCheck.put(i, filename);
                    videoBytes.put(filepath + "/" + filename, (String) obj.get("flag"));
                    edit.putString(filepath+"/" + filename, (String) obj.get("flag"));
                    edit.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Offline start for the connection-error route. On the first call it rebuilds videoPathsList
     * and videoBytes from the saved positions in "videos", drops files of the wrong size and plays
     * once; every call then makes sure the timer runs.
     */
    public void pageLoadingStatusConnection() {


        OfflineNews();
        LogText("not found connection");
        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences sharedPref = activity.getSharedPreferences("videos", Context.MODE_PRIVATE);
        SharedPreferences videosBytesPref = activity.getSharedPreferences("videosBytes", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = videosBytesPref.edit();
        SharedPreferences.Editor edit2 = user.edit();

        File directory = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());

        if (!offlinemode) {
            videoPathsList.clear();
            videoBytes.clear();
            if (directory.exists() && directory.isDirectory()) {
                File[] filesList = directory.listFiles();

                // Keys "0", "1" and so on are read in order, and the first missing one ends the
                // loop. The total entry count is only an upper bound, because the preference also
                // holds path-to-length pairs written by Download.
                int x = sharedPref.getAll().size();
                for (int i = 0; i < x; i++) {
                    String value = sharedPref.getString(String.valueOf(i), null);
                    if (value != null) {
                        String[] file = value.split("/");
                        String fileName = file[file.length - 1];
                        // Placeholders are recognised by the part of the saved value after the
                        // last "/". Images take their expected size from "videosBytes" under their
                        // pictures path and videos under their own path, with "0" when nothing is
                        // saved.
                        if (fileName.equals("news")) {
                            videoPathsList.put(i, "news");
                            videoBytes.put(value, "");
                        } else if (fileName.equals("artWeb")) {
                            videoPathsList.put(i, "artWeb");
                            videoBytes.put(value, "");
                        } else if (fileName.equals("artAdmin")) {
                            videoPathsList.put(i, "artAdmin");
                            videoBytes.put(value, "");
                        } else if (fileName.startsWith("image")) {
                            videoPathsList.put(i, value);
                            String imagePath = filepathForImages + "/" + value.split(" - ")[2];
                            videoBytes.put(imagePath, videosBytesPref.getString(imagePath, "0"));
                        } else {
                            videoPathsList.put(i, value);
                            videoBytes.put(value, videosBytesPref.getString(value, "0"));
                        }
                    } else {
                        break;
                    }
                }
            }
            // Ends the same way as the offline branch of Connection.
            if (videoPathsList.size() != 0 && videoBytes.size() != 0) {
                LogText("offline mode:found video file to play.");
                Log.d(TAG, "offline mode:found video file to play");

                DeleteFileOffline(videoPathsList);
                if (startFirst && !sleepingTime) {
                    startFirst = false;
                    PlayVideos();
                }
            } else {
                playVideoQueue = 0;
                LogText("offline mode:not found video file to play");
                Log.d(TAG, "offline mode:not found video file to play");
            }

        }

        if (!taskIsRunning) {
            CheckingVideo();
        }
        offlinemode = true;

    }

    // Requests the list again every 3 minutes
    private  void CheckingVideo(){
        // The Timer thread only posts to handler, which was made on the main thread in create, so
        // Connection runs there. A tick is skipped while a request is being built or an hourly
        // list plays. The first tick comes after 180,000 ms (3 minutes), then one every 3 minutes.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!requestStart){
                        if(!isHourlyListExist)
                        Connection();
                        Calendar calendar = Calendar.getInstance();
                        Log.d(TAG,"3dk----------------------------------------------------" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                        taskIsRunning = true;
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 180000 ,180000);
        // Marks the timer as running so later callers do not schedule a second one.
        taskIsRunning = true;
    }




    /**
     * Starts the entry at playVideoQueue when nothing is playing and neither News nor Image owns
     * the screen. Videos go into the VideoView, other kinds go to their fragments, and unusable
     * entries are skipped by calling PlayVideos again. The work runs on the UI thread.
     */
    public void PlayVideos() {

        if (!videoView.isPlaying() && News.route == false && Image.route == false) {

            // Without a stored view, the method retries through handler: the first pass sets
            // control and posts itself again after 5000 ms, and the second pass clears it and
            // opens News.
            if (v == null) { // image ile gelebilir.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {

                                if (control == true) {
                                    control = false;
                                    ChangeFragment changeFragment = new ChangeFragment();
                                    changeFragment.changeFragment("News", "", 0);
                                } else {

                                    control = true;
                                    handler.postDelayed(this, 5000);
                                }
                            }
                        });
                    }

                });
            }else{
            LinearLayout linearLayout = v.findViewById(R.id.linear);
            videoView = v.findViewById(R.id.videoView);
              videoView.setOnCompletionListener(this);


            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // With no playlist at all, only the loading screen is shown.
                    if (appWithoutList) {

                        changeVisible(true);

                    } else {
                        try {

                            LogText("videopathlistsize:" + videoPathsList.size());
                            List<Integer> videoPathsListKeys = new ArrayList<>(videoPathsList.keySet());
                            // Past the end, the queue wraps to 0 unless an hourly list plays. With
                            // keys 0, 2, 5 and a queue of 3, the next entry is key 0.
                            if (playVideoQueue >= videoPathsList.size() && isHourlyListExist ==false) {
                                    playVideoQueue=0;
                                    if(videoPathsList.size()!=0 && hourlyListSize!=0)
                                        LogText("HourlistSize = "+hourlyListSize);

                            }
                            int cnt = videoPathsListKeys.get(playVideoQueue);
                            LogText("cnt: "+cnt);
                            LogText(videoPathsList.get(cnt));



                            // News plays only once its pictures are downloaded and controlnews is
                            // set; art plays only once controlart is set.
                            if (videoPathsList.get(cnt).equals("news") && downloadListForImages.size() == 0 && controlnews == true) {
                                ChangeFragment changeFragment = new ChangeFragment();
                                changeFragment.changeFragment("News","",0);
                                nowPlaying = videoPathsList.get(cnt);
                            }
                            else if ((videoPathsList.get(cnt).equals("artWeb") || videoPathsList.get(cnt).equals("artAdmin")) && controlart == true) {
                                ChangeFragment changeFragment = new ChangeFragment();
                                changeFragment.changeFragment("Arts","",0);
                                nowPlaying = videoPathsList.get(cnt);

                            }
                            else if (videoPathsList.get(cnt).startsWith("image")) {
                                String image = videoPathsList.get(cnt);
                                System.out.println("-----------playvideosimage-------------");
                                String imageName = image.split(" - ")[2];
                                String path = filepathForImages + "/" + imageName;
                                File file = new File(path);
                                System.out.println(path);
                                // An image not yet on disk is skipped by moving the queue on and
                                // calling PlayVideos again.
                                if (file.exists()) {
                                    ChangeFragment changeFragment = new ChangeFragment();
                                    changeFragment.changeFragment("Image","",0);
                                }else{
                                    playVideoQueue++;
                                    PlayVideos();
                                }
                            }
                            else if (videoPathsList.get(cnt).startsWith("webview")) {
                                // A web entry's second part is the number of seconds to show it
                                // and its third part the link; a second part that is not a number
                                // ends in the catch below.
                                String[] webItems = videoPathsList.get(cnt).split(" - ");
                                String webLink = webItems[2];
                                String webDuration = webItems[1];
                                System.out.println(webLink);
                                ChangeFragment changeFragment = new ChangeFragment();
                                changeFragment.changeFragment("WebView",webLink,Integer.parseInt(webDuration));
                            }
                            else
                            if ((!videoPathsList.get(cnt).equals("news") && !(videoPathsList.get(cnt).startsWith("image")) && !(videoPathsList.get(cnt).startsWith("webview")) && !videoPathsList.get(cnt).equals("artWeb") && !videoPathsList.get(cnt).equals("artAdmin")))
                            {
                                    File file2 = new File(videoPathsList.get(cnt));

                                    // A video whose length differs from its expected size is
                                    // deleted and dropped, and the next entry is tried. A matching
                                    // video is loaded and made visible. With no expected size, the
                                    // entry is passed over; at the end of an hourly list, the main
                                    // list comes back at the saved queue.
                                    if (videoBytes.get(videoPathsList.get(cnt)) != null) {
                                        if (!videoBytes.get(videoPathsList.get(cnt)).equals(String.valueOf(file2.length()))) {

                                            if (file2.exists()) { // if file exist delete
                                                file2.delete();
                                                Log.d(TAG, "Silinen dosya: " + videoPathsList.get(cnt));
                                            }
                                            playVideoQueue++;
                                            videoPathsList.remove(cnt);

                                            final List<Integer> videoPathsListKeys_ = new ArrayList<>(videoPathsList.keySet());
                                            Log.d(TAG, String.valueOf(playVideoQueue));
                                            if (playVideoQueue >= videoPathsList.size()) {
                                                playVideoQueue = 0;
                                            }
                                            cnt = videoPathsListKeys_.get(playVideoQueue);

                                            PlayVideos();
                                        } else if (videoPathsList.size() > 0) {
                                            videoView.setVideoPath(videoPathsList.get(cnt));
                                            changeVisible(false);
                                        }

                                    } else {
                                        playVideoQueue++;
                                        if (isHourlyListExist && playVideoQueue==videoPathsList.size()) {
                                            LogText("Hourly End MainList Start");
                                            changeVisible(true);
                                            mainList();
                                            videoPathsList.clear();
                                            playVideoQueue = playVideoQueue2;
                                            isHourlyListExist = false;
                                            hourlyList.remove(publishingDT1);
                                            mediaListReady();
                                        } else {
                                            Log.d(TAG, String.valueOf(playVideoQueue));
                                            if (playVideoQueue == videoPathsList.size() && isHourlyListExist==false) {
                                                playVideoQueue = 0;
                                            }
                                            cnt = videoPathsListKeys.get(playVideoQueue);
                                            PlayVideos();
                                        }
                                    }

                                    // After the branches above, the video layer is shown and
                                    // started. A playback error is logged along with CPU and
                                    // memory use, and returning false leaves the error to the
                                    // VideoView's own handling.
                                    changeVisible(false);
                                    final int count = cnt + 1;


                                    LogText(count + ".video oynatılıyor***********");
                                    nowPlaying = videoPathsList.get(cnt);

                                    videoView.start();
                                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            MemoryUsageUtils.printCpuUsage();
                                            MemoryUsageUtils.printMemoryUsage();
                                            LogText("video playing error: " + count + ".videofile error");
                                            LogText("video playing error: " + videoPathsList.get(count - 1) + " .videofile error");

                                            return false;
                                        }
                                    });
                                } else {

                                        // An entry none of the branches take, such as news or art
                                        // while their data is not ready, goes to
                                        // ChangeFragment.nextSource.
                                        new ChangeFragment().nextSource();

                                }


                        } catch (Exception e) {
                            // Any exception is logged with the list size and queue, and then due
                            // hourly lists and YouTube items are checked.
                            LogText(videoPathsList.size() + " - " + playVideoQueue + " - PlayVideos Exception - " + e);
                            controlDateHourlyList();
                        }
                    }
                }
                });
            }
        }
    }



    /**
     * Moves the queue one step and wraps: with 3 entries, 2 becomes 3 and then 0.
     */
    public static void playVideosQuantityAdd() {
        playVideoQueue++;
        if (videoPathsList.size() <= playVideoQueue) {
            playVideoQueue = 0;
        }
    }


    /**
     * Runs when a video ends. It advances the queue and lets controlDateHourlyList start a due
     * hourly list or YouTube page; otherwise playback continues.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        playVideoQueue++;
        controlDateHourlyList();
        if (youtubeStart==false) {
            // At the end of an hourly list, the main list is rebuilt. playVideoQueue2++ gives its
            // old value to the queue, and only after that is playVideoQueue2 itself raised.
            if (playVideoQueue >= videoPathsList.size() && isHourlyListExist) {
                LinearLayout linearLayout =
                        (getView()).findViewById(R.id.linear);

                RelativeLayout videoViewLayout=v.findViewById(R.id.videoViewLayout);

                changeVisible(true);
                mainList();
                videoPathsList.clear();
                playVideoQueue = playVideoQueue2++;
                isHourlyListExist = false;
                hourlyList.remove(publishingDT1);
                mediaListReady();
            } else {
                // With entries left and outside sleep time, the next entry plays. With the list
                // empty, the main list is rebuilt on the UI thread even during sleep time. With
                // entries left during sleep time, nothing starts.
                if (videoPathsList.size() != 0 && !sleepingTime) {
                    PlayVideos();
                } else {
                    if (videoPathsList.size() == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                changeVisible(true);
                                mainList();
                                videoPathsList.clear();
                                hourlyList.remove(publishingDT1);
                                playVideoQueue = playVideoQueue2++;
                                isHourlyListExist = false;
                                mediaListReady();
                            }
                        });
                    }
                }

            }
        }
    }


    /**
     * Fills videoPathsList for a list that has nothing playable yet and saves each position's
     * entry in "videos" for offline starts. It starts playback once something is ready and runs
     * Download for missing files and pictures.
     */
    private  void StartingAppWithVideoList() { //videoPathsList = videoCheck is updated.

        LogText("****StartingAppWithVideoList");
        appWithoutList = false;
        if (!downloadingStart) videoUrls.clear(); // an earlier list's urls go, unless a running download still goes through them

        final SharedPreferences.Editor edit = activity.getSharedPreferences("videos", Context.MODE_PRIVATE).edit();
        try {
            for (int i = 0; i < videosCheck.size(); i++) {
                JSONObject jsonObject = arrayVideos.getJSONObject(i);
                String path = "";
                if(videosCheck.get(i).startsWith("image")){
                    String videoName = videosCheck.get(i).split(" - ")[2];
                    path = filepathForImages + "/" +videoName;
                }
                else
                {
                    path = filepath + "/" + videosCheck.get(i);
                }
                File file = new File(path);
                if (videosCheck.get(i).equals("news")) {
                    videoPathsList.put(i, "news");

                    edit.putString(String.valueOf(i), "news");
                    edit.commit();
                } else if (videosCheck.get(i).equals("artWeb")) {
                    videoPathsList.put(i, "artWeb");
                    edit.putString(String.valueOf(i), "artWeb");
                    edit.commit();
                } else if (videosCheck.get(i).equals("artAdmin")) {
                    videoPathsList.put(i, "artAdmin");
                    edit.putString(String.valueOf(i), "artAdmin");
                    edit.commit();
                }  else if (videosCheck.get(i).startsWith("webview")) {
                    videoPathsList.put(i, videosCheck.get(i));
                    edit.putString(String.valueOf(i), videosCheck.get(i));
                    edit.commit();
                } else if (videosCheck.get(i).startsWith("image")) {


                    if (!file.exists())
                    {
                        System.out.println("StartingAppWithVideoList"+jsonObject.get("signageSourceFK").toString());
                        videoUrls.put(i, jsonObject.get("signageSourceFK").toString());
                    } else{
                        if (!path.equals(nowDownloading)) {
                            videoPathsList.put(i, videosCheck.get(i));
                            edit.putString(String.valueOf(i), videosCheck.get(i));
                            edit.commit();
                        }
                    }


                } else {
                    if (!file.exists()) { // file exist or not
                        videoUrls.put(i, url + jsonObject.get("signageSourceFK").toString());
                    } else {
                        if (!path.equals(nowDownloading)) {
                            videoPathsList.put(i, path);
                            edit.putString(String.valueOf(i), path);
                            edit.commit();
                        }
                    }
                }


            }
            // When AppWithoutVideoList ran earlier, the fragment is reloaded through
            // ChangeFragment instead of calling PlayVideos directly.
            if (videoPathsList.size()>0 && !videoView.isPlaying() && !logPageActive && !sleepingTime) {
                if(isAppWithoutListrun)
                {
                    ChangeFragment changeFragment = new ChangeFragment();
                    changeFragment.changeFragment("LoadingPage","",0);
                }else PlayVideos();
            }
            // Both branches start Download only when none is running; the second also covers
            // pending news or art pictures.
            if (videoUrls.size() != 0 && !downloadingStart) {
                new Download().execute();
                if (startAppInfoMessage == true) {
                    if (!logPageActive) startAppInfoMessage = false;
                }
            } else if ((videoUrls.size() != 0 || downloadListForImages.size() != 0 || downloadListForArtImages.size() != 0) && !downloadingStart) {

                new Download().execute();
            }
            if (!taskIsRunning) {
                CheckingVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Rewrites the saved positions from scratch and replaces each position's entry from the new
     * videosCheck, queueing files that are missing. Download starts here only when online.
     */
    private  void AppWithVideoList() {
        try {
            LogText("****AppWithVideoList");
            final SharedPreferences.Editor edit = activity.getSharedPreferences("videos", Context.MODE_PRIVATE).edit();
            appWithoutList = false;
            // Clearing "videos" also removes the path-to-length pairs that Download saved there.
            edit.clear();
            edit.commit(); // delete saved shared preferences
            videoUrls.clear();
            for (int i = 0; i < videosCheck.size(); i++) { //checked new list


                if (videosCheck.get(i).equals("news")) {
                    videoPathsList.remove(i);
                    videoPathsList.put(i, "news");
                    edit.putString(String.valueOf(i), "news");
                    edit.commit();
                } else if (videosCheck.get(i).equals("artWeb")) {
                    videoPathsList.remove(i);
                    videoPathsList.put(i, "artWeb");
                    edit.putString(String.valueOf(i), "artWeb");
                    edit.commit();
                } else if (videosCheck.get(i).equals("artAdmin")) {
                    videoPathsList.remove(i);
                    videoPathsList.put(i, "artAdmin");
                    edit.putString(String.valueOf(i), "artAdmin");
                    edit.commit();
                } else if (videosCheck.get(i).startsWith("webview")) {
                    videoPathsList.put(i, videosCheck.get(i));
                    edit.putString(String.valueOf(i), videosCheck.get(i));
                    edit.commit();
                } else if (videosCheck.get(i).startsWith("image")) {

                    JSONObject jsonObject = arrayVideos.getJSONObject(i);

                    String videoName = videosCheck.get(i).split(" - ")[2];
                    String path = filepathForImages + "/" +videoName;
                    if (!new File(path).exists()) { // file exist or not
                        videoUrls.put(i, jsonObject.get("signageSourceFK").toString());

                    } else {
                        if (!(path).equals(nowDownloading)) {
                            videoPathsList.remove(i);
                            videoPathsList.put(i, videosCheck.get(i));
                            edit.putString(String.valueOf(i), videosCheck.get(i));
                            edit.commit();
                        }
                    }
                } else {
                    JSONObject jsonObject = arrayVideos.getJSONObject(i);
                    String videoName = videosCheck.get(i);
                    String path = filepath + "/" + videoName;
                    if (!new File(path).exists()) { // file exist or not
                        videoUrls.put(i, url + jsonObject.get("signageSourceFK").toString());

                    } else {
                        if (!(path).equals(nowDownloading)) {
                            videoPathsList.remove(i);
                            videoPathsList.put(i, path);
                            edit.putString(String.valueOf(i), path);
                            edit.commit();
                        }
                    }
                }

                // Same trim as in the offline branch of Connection: keys beyond the new count, in
                // key order, are dropped.
                if (videoPathsList.size() > videosCheck.size()) {
                    List<Integer> videoPathsListKeys =
                            new ArrayList<>(videoPathsList.keySet());

                    for (int z = videosCheck.size(); z < videoPathsListKeys.size(); z++) {
                        videoPathsList.remove(videoPathsListKeys.get(z));
                    }
                }
            }
            if (!videoView.isPlaying() && News.route == false && Image.route == false && sleepingTime==false) {
                PlayVideos();
            }
            // In offline mode, the missing files stay queued in videoUrls for a later run.
            if (videoUrls.size() != 0 && !downloadingStart && offlinemode == false) {
                new Download().execute();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Empties the saved and playing lists and sets appWithoutList, so PlayVideos shows only the
     * loading screen. Starts the timer when it is not running yet.
     */
    private void AppWithoutVideoList() {

        final SharedPreferences.Editor edit = activity.getSharedPreferences("videos", Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit(); // delete saved shared preferences

        videoPathsList.clear();
        videoUrls.clear();
        appWithoutList = true;
        if(!taskIsRunning){
            System.out.println("Request Başladı.");
            isAppWithoutListrun=true;
            CheckingVideo();
        }
    }

    //Offline modda boyutu tutmayan dosyaları siler ve listeden çıkarır.
    private void DeleteFileOffline(HashMap videoPathsList) {

        // Compares each file-backed entry's length on disk with videoBytes and deletes files that
        // differ, removing their entries. Placeholders and web entries are left alone, and an
        // image is looked up under the pictures folder by its third " - " part.
        LogText("offline mode check file size");
        File directory = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
        File[] filesList = directory.listFiles();
        int count = 0;

        int x = 0;

        for (int i2 = 0; i2 < videoPathsList.size(); i2++) {
            if(count!=0){
                videoPathsList.put(i2-count,videoPathsList.get(i2));
                x=i2-count;
                videoPathsList.remove(i2);
            }else{
                x=i2;
            }


            List<Integer> videoPathsListKeys =
                    new ArrayList<>(videoPathsList.keySet());
            int cnt = 0;

            cnt = videoPathsListKeys.get(x);

            if (!videoPathsList.get(cnt).equals("news") && !videoPathsList.get(cnt).equals("artWeb") && !videoPathsList.get(cnt).equals("artAdmin") && !videoPathsList.get(cnt).toString().startsWith("webview"))
            {

                if (videoPathsList.get(cnt).toString().startsWith("image")) {

                        String[] imageData = videoPathsList.get(cnt).toString().split(" - ");
                        String imagePath = filepathForImages + "/" + imageData[2];

                        File file = new File(imagePath);

                        if (!videoBytes.get(imagePath).equals(String.valueOf(file.length()))){
                            file.delete();

                            LogText("Silinen Dosya:" + videoPathsList.remove(x).toString());
                            videoPathsList.remove(x);
                            count+=1;
                        }
                }
                else{
                    File file = new File(videoPathsList.get(cnt).toString());

                    String filePathkey = (videoPathsList.get(cnt)).toString();
                    if (!videoBytes.get(filePathkey).equals(String.valueOf(file.length()))) {


                       LogText("Silinen Dosya:" + videoPathsList.remove(x).toString());
                        file.delete();
                        videoPathsList.remove(x);
                        count+=1;
                    }
                }


            }



        }


    }
    //Online ve ofline modda hem dosya silme hem liste silme yapar.
    private void DeleteFile2(HashMap videoPathsList) {
        // Carries out DeleteFile's three cleaning cases, but not the final sweep over the
        // downloads folder.
        LogText("offline/online mode:checking files...");

        File directory = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
        File[] filesList = directory.listFiles(); //paths
        int removes=0;

        for (int h = 0; h < filesList.length; h++)
        {

            String[] tokens = filesList[h].getPath().split("/");

        }

        if (videosCheck.size() == 0) //delete unused files (first time open app)
        {

            for (File file : filesList)
            {
                LogText("Silinen Dosya: ****" + path + "******");

                file.delete();
            }
        } else if (videosCheck.size() != 0 && videoPathsList.size() == 0 && firstTimeOpen)  //first open with a list: delete files whose size doesn't match
        {

            for (int f = 0; f < videosCheck.size(); f++)
            {
                if (!videosCheck.get(f).equals("news") && !videosCheck.get(f).equals("artWeb") && !videosCheck.get(f).equals("artAdmin")) {
                    if (videosCheck.get(f).startsWith("image")) {

                        String[] images = videosCheck.get(f).split(" - ");
                        String imageDownloadName = images[2];
                        String path = filepathForImages + "/" + imageDownloadName;
                        File file = new File(path);

                        if (file.exists()) {
                            if (!videoBytes.get(path).equals(String.valueOf(file.length()))) {
                                LogText("Silinen Dosya: ****" + path + "******");
                                file.delete();
                            }
                        }

                    } else {
                        String path = filepath + "/" + videosCheck.get(f);
                        File file = new File(path);

                        if (file.exists())
                        {
                            if (!videoBytes.get(path).equals(String.valueOf(file.length())))
                            {
                                LogText("Silinen Dosya: ****" + path + "******");
                                file.delete();
                            }
                        }
                    }
                }
            }
            firstTimeOpen = false;

        } else { //remove entries no longer in the list
            List<Integer> videoPathsListKeys = new ArrayList<>(videoPathsList.keySet());

            if (directory.exists() && directory.isDirectory() && videoPathsList.size() != 0)
            {

                for (int i2 = 0; i2 < videoPathsList.size(); i2++) {

                    String filePathkey = (String) videoPathsList.get(videoPathsListKeys.get(i2));

                    boolean find = false;

                    if(filePathkey.startsWith("image")) {
                        find = videosCheck.containsValue(filePathkey);
                    }else if (filePathkey.equals("news") || filePathkey.equals("artWeb") || filePathkey.equals("artAdmin")) {
                        continue;
                    }else if(filePathkey.startsWith("webview")) {
                        find = videosCheck.containsValue(filePathkey);
                    } else  {
                        find = videosCheck.containsValue(filePathkey.substring(filePathkey.lastIndexOf('/')+1));
                    }




                    if (!find)
                    {

                        if(!videoPathsList.get(videoPathsListKeys.get(i2)).equals(nowPlaying))//now playing
                        {
                            String path = (String) videoPathsList.get(videoPathsListKeys.get(i2));
                            videoPathsList.remove(videoPathsListKeys.get(i2));
                            LogText("Silinen Dosya: ****" + path + "******");

                            File file = new File(path);
                            file.delete();
                        }


                    }

                }
            }

        }
    }


    /**
     * Cleans storage and the playing list against videosCheck in one of three ways, then deletes
     * files in the downloads folder that no playlist item names.
     */
    private void DeleteFile(HashMap videoPathsList) {
        LogText("offline/online mode:checking files...");

        File directory = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
        File[] filesList = directory.listFiles(); //paths

        // With no expected list, every file in the downloads folder is deleted.
        if (videosCheck.size() == 0) //delete unused files (first time open app)
        {

            for (File file : filesList)
            {
                LogText("Silinen Dosya: ****" + file + "******");

                file.delete();
            }
        } else if (videosCheck.size() != 0 && videoPathsList.size() == 0 && firstTimeOpen)  //first open with a list: delete files whose size doesn't match
        {

            // On a first start with a list and nothing playable, files whose length differs from
            // the expected size are deleted so they get fetched again. Because firstTimeOpen is
            // cleared, this happens once per process.
            for (int f = 0; f < videosCheck.size(); f++)
            {
                if (!videosCheck.get(f).equals("news") && !videosCheck.get(f).equals("artWeb") && !videosCheck.get(f).equals("artAdmin")) {
                    if (videosCheck.get(f).startsWith("image")) {

                        String[] images = videosCheck.get(f).split(" - ");
                        String imageDownloadName = images[2];
                        String path = filepathForImages + "/" + imageDownloadName;
                        File file = new File(path);

                        if (file.exists()) {
                            if (!videoBytes.get(path).equals(String.valueOf(file.length()))) {
                                LogText("Silinen Dosya: ****" + path + "******");
                                file.delete();
                            }
                        }

                    } else {
                        String path = filepath + "/" + videosCheck.get(f);
                        File file = new File(path);

                        if (file.exists())
                        {
                            if (!videoBytes.get(path).equals(String.valueOf(file.length())))
                            {
                                LogText("Silinen Dosya: ****" + path + "******");
                                file.delete();
                            }
                        }
                    }
                }
            }
            firstTimeOpen = false;

        } else { //remove entries no longer in the list
            // Otherwise, any entry missing from videosCheck loses its entry and its file, except
            // the one playing. Images and web entries compare their full text, videos only the
            // name after the last "/", so ".../Download/clip.mp4" is looked up as "clip.mp4".
            List<Integer> videoPathsListKeys = new ArrayList<>(videoPathsList.keySet());

            if (directory.exists() && directory.isDirectory() && videoPathsList.size() != 0)
            {

                for (int i2 = 0; i2 < videoPathsList.size(); i2++) {

                    String filePathkey = (String) videoPathsList.get(videoPathsListKeys.get(i2));

                    boolean find = false;

                    if(filePathkey.startsWith("image")) {
                        find = videosCheck.containsValue(filePathkey);
                    }else if (filePathkey.equals("news") || filePathkey.equals("artWeb") || filePathkey.equals("artAdmin")) {
                        continue;
                    }else if(filePathkey.startsWith("webview")) {
                        find = videosCheck.containsValue(filePathkey);
                    } else  {
                        find = videosCheck.containsValue(filePathkey.substring(filePathkey.lastIndexOf('/')+1));
                    }




                    if (!find)
                    {

                        if(!videoPathsList.get(videoPathsListKeys.get(i2)).equals(nowPlaying))//now playing
                        {
                            String path = (String) videoPathsList.get(videoPathsListKeys.get(i2));
                            videoPathsList.remove(videoPathsListKeys.get(i2));
                            LogText("Silinen Dosya: ****" + path + "******");

                            File file = new File(path);
                            file.delete();
                        }


                    }

                }
            }

        }
        // delete downloaded files that are not in the server's list (the main list and the hourly lists)
        for (int i2 = 0; i2 < filesList.length; i2++) {
            // A file is kept only when some item's signageSourceFK ends with "/" + its name;
            // hourly items count too, since videos holds the whole reply.
            boolean found = false;
            String[] tokens = filesList[i2].getPath().split("/");
            for (int i = 0; i < videos.length(); i++) {
                if (videos.optJSONObject(i).optString("signageSourceFK").endsWith("/" + tokens[tokens.length - 1])) {
                    found = true;
                }
            }
            if (found == false) {
                filesList[i2].delete();
            }
        }
    }

    /**
     * true shows the loading layout and logos and hides the video; false does the reverse. It
     * posts to the UI thread, so background tasks may call it.
     */
    public static void changeVisible(Boolean visible) {


               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       if(visible==true){
                           linear.setVisibility(View.VISIBLE);
                           loadingLogoView.setVisibility(View.VISIBLE);
                           signLoadingLogoView.setVisibility(View.VISIBLE);
                           videoView.setVisibility(View.INVISIBLE);
                           videoViewLayout.setVisibility(View.INVISIBLE);

                       }else{
                           linear.setVisibility(View.INVISIBLE);
                           loadingLogoView.setVisibility(View.INVISIBLE);
                           signLoadingLogoView.setVisibility(View.INVISIBLE);
                           videoView.setVisibility(View.VISIBLE);
                           videoViewLayout.setVisibility(View.VISIBLE);

                       }

                   }
               });

    }

    /**
     * Always reads firmLogo.png from the pictures folder; the firmLogo value only decides between
     * hiding and showing the view.
     */
    public static void changeFirmLogo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView=v.findViewById(R.id.bugibilogo);

                if(firmLogo.equals("")){
                    imageView.setVisibility(View.INVISIBLE);
                }else{

                    Bitmap bmImg = BitmapFactory.decodeFile(filepathForImages+"/firmLogo.png");
                    imageView.setImageBitmap(bmImg);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setAdjustViewBounds(true);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * Shows loadingLogo.png once its path is set; with an empty path, the view is left as it is.
     */
    public static void changeLoadingLogo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageView=v.findViewById(R.id.loadingLogo);

                if(!loadingLogo.equals("")){

                    Bitmap bmImg = BitmapFactory.decodeFile(filepathForImages+"/loadingLogo.png");
                    imageView.setImageBitmap(bmImg);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setAdjustViewBounds(true);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }





    /**
     * Maps "left|top", "left|bottom", "right|top" and "right|bottom" to gravity. Any other text,
     * or null, gives left and top; an empty position hides the logo and keeps the old gravity.
     */
    public static void changeFirmLogoPosition() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView  imageView=v.findViewById(R.id.bugibilogo);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();


                if(logoPosition!=null ){
                    if(logoPosition.equals("")){
                            imageView.setVisibility(View.INVISIBLE);
                    }else{
                        if(logoPosition.equals("left|top")){
                            logoGravity=Gravity.LEFT|Gravity.TOP;
                            params.gravity = logoGravity;
                        }else if(logoPosition.equals("left|bottom")){
                            logoGravity=Gravity.LEFT|Gravity.BOTTOM;
                            params.gravity = logoGravity;
                        }else if(logoPosition.equals("right|top")){
                            logoGravity=Gravity.RIGHT|Gravity.TOP;
                            params.gravity = logoGravity;
                        }else if(logoPosition.equals("right|bottom")){
                            logoGravity=Gravity.RIGHT|Gravity.BOTTOM;
                            params.gravity = logoGravity;
                        }else{
                            logoGravity=Gravity.LEFT|Gravity.TOP;
                            params.gravity = logoGravity;
                        }
                    }
                }else{
                    logoGravity=Gravity.LEFT|Gravity.TOP;
                    params.gravity = logoGravity;
                }
                imageView.setLayoutParams(params);
            }
        });
    }




    // Reloads the fragment by detaching and attaching it
    public void restartFragment() {
        // Detaching destroys the view and attaching builds it again, so onCreateView and create
        // run anew on the same instance.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.detach(LoadingPage.this);
        fragmentTransaction.attach(LoadingPage.this);
        fragmentTransaction.commit();
    }




    /**
     * Records the expected video sizes from the full list, with names shortened by nine characters
     * as in mainList, and queues downloads for entries whose file is missing.
     */
    private void allFileDownload(){
        try {
            HashMap<Integer, String> videosCheck = new HashMap<>();
            videoBytes.clear();

            SharedPreferences.Editor edit = videosBytesPref.edit();
            SharedPreferences.Editor userEditor = user.edit();


            System.out.println(videos.length());
            if (videos.length() != 0) {
                for (int i = 0; i < videos.length(); i++) {

                    JSONObject obj = videos.getJSONObject(i);
                    String filename = obj.get("signageSourceFK").toString();
                    if (filename.startsWith("image")) {
                        String[] imageFile = filename.split(" - ");
                        filename = imageFile[2].substring(9);
                        videosCheck.put(i, imageFile[0] + " - " + imageFile[1] + " - " + filename);
                    } else {
                        filename = filename.substring(9);
                        videosCheck.put(i, filename);
                        videoBytes.put(filepath + "/" + filename,  (String) obj.get("flag"));
                        edit.putString(filepath+"/" + filename, (String) obj.get("flag"));
                        edit.commit();
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < videosCheck.size(); i++) { //checked new list
            if (videosCheck.get(i).startsWith("image")) {
                try {
                    JSONObject jsonObject = videos.getJSONObject(i);
                    String videoName = videosCheck.get(i).split(" - ")[2];
                    String path = filepathForImages + "/" +videoName;
                    if (!new File(path).exists()) { // file exist or not
                        videoUrls.put(i, jsonObject.get("signageSourceFK").toString());

                    } else {
                        if (!(path).equals(nowDownloading)) {
                            videoPathsList.remove(i);
                            videoPathsList.put(i, videosCheck.get(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject = videos.getJSONObject(i);
                    String videoName = videosCheck.get(i);
                    String path = filepath + "/" + videoName;
                    if (!new File(path).exists()) { // file exist or not
                        videoUrls.put(i, url + jsonObject.get("signageSourceFK").toString());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    /**
     * True only for a non-empty array whose first item has itemStatusFK "4"; getString also turns
     * a number 4 into "4". Empty or broken input gives false.
     */
    private boolean hourlyPlayListControl(JSONArray videos2){
        try {
            if (videos2.length()> 0) {
                JSONObject firstObj = videos2.getJSONObject(0);
                String firstObjItemstatus = firstObj.getString("itemStatusFK");
                if ("4".equals(firstObjItemstatus)) {
                    return true;
                }else{
                    return false;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    // artWeb için ArtWeb Kategorisindeki haberleri işler
    public void ArtWeb(JSONArray sonucDegerleri) {
        // Fills the artWeb maps and saves each field under its index in its own preference file,
        // plus the count, so OfflineArtWeb can rebuild them. optString turns a missing field into
        // "".
        filepathForImages = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        SharedPreferences.Editor editor_titleArtWeb = activity.getSharedPreferences("titleArtWeb", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_subtitleArtWeb = activity.getSharedPreferences("subtitleArtWeb", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_imagePathArtWeb = activity.getSharedPreferences("imagePathArtWeb", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_LocationArtWeb = activity.getSharedPreferences("LocationArtWeb", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_DateArtWeb = activity.getSharedPreferences("DateArtWeb", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_artsCountWeb = activity.getSharedPreferences("artsCountWeb", Context.MODE_PRIVATE).edit();
        try {
            editor_artsCountWeb.putInt("artsCountWeb", sonucDegerleri.length());
            editor_artsCountWeb.commit();
            artsWebCountForSlider = sonucDegerleri.length();

            for (int i = 0; i < sonucDegerleri.length(); i++) {
                JSONObject jsonObject = sonucDegerleri.getJSONObject(i);

                String title = jsonObject.optString("Title");
                titleMapArtWeb.put(i, title);
                editor_titleArtWeb.putString(String.valueOf(i), title);
                editor_titleArtWeb.commit();

                String subtitle = jsonObject.optString("ShortDescription");
                subtitleMapArtWeb.put(i, subtitle);
                editor_subtitleArtWeb.putString(String.valueOf(i), subtitle);
                editor_subtitleArtWeb.commit();

                // ImagePath is required. The saved name is the part after the last "/", and a
                // missing picture is queued once by its full server path.
                String ImagePath = jsonObject.get("ImagePath").toString();
                ImagePath = ImagePath.substring(ImagePath.lastIndexOf('/')+1);

                String path = filepathForImages+"/"+ImagePath;

                if (!new File(path).exists()) {
                    if (!downloadListForArtImages.contains(jsonObject.get("ImagePath").toString()))
                        downloadListForArtImages.add(jsonObject.get("ImagePath").toString());
                }

                ImagePathMapArtWeb.put(i, ImagePath);
                editor_imagePathArtWeb.putString(String.valueOf(i), ImagePath);
                editor_imagePathArtWeb.commit();

                String location = jsonObject.optString("Location");
                LocationMapArtWeb.put(i, location);
                editor_LocationArtWeb.putString(String.valueOf(i), location);
                editor_LocationArtWeb.commit();

                String date = jsonObject.optString("Date");
                DateMapArtWeb.put(i, date);
                editor_DateArtWeb.putString(String.valueOf(i), date);
                editor_DateArtWeb.commit();

            }
            controlart=true;


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Download starts here only when nothing else is pending and none is running; otherwise a
        // running or later Download picks up the queued pictures. controlart is false while
        // pictures wait, and stays true from the loop when this call starts Download.
        if (videoUrls.size() == 0 && !downloadingStart && downloadListForImages.size()==0 && downloadListForArtImages.size()!=0) {
            new Download().execute();
        } else if (downloadListForArtImages.size()==0) {
            controlart = true;
        } else {
            controlart = false;
        }
    }
    // İnternete bağlı olmadığı durumlarda sanat/kültür haberlerini hafızaya alır.
    private void OfflineArtWeb() {
        // Rebuilds the artWeb maps from the saved count and per-index preferences; missing values
        // come back as "".
        SharedPreferences sharedPref_titleArtWeb = activity.getSharedPreferences("titleArtWeb", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_subtitleArtWeb = activity.getSharedPreferences("subtitleArtWeb", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_imagePathArtWeb = activity.getSharedPreferences("imagePathArtWeb", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_LocationArtWeb = activity.getSharedPreferences("LocationArtWeb", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_DateArtWeb = activity.getSharedPreferences("DateArtWeb", Context.MODE_PRIVATE);
        int artsCount = activity.getSharedPreferences("artsCountWeb", Context.MODE_PRIVATE).getInt("artsCountWeb",0);
        artsWebCountForSlider = artsCount;
        for (int i=0; i<artsCount;i++) {
            String title = sharedPref_titleArtWeb.getString(String.valueOf(i), "");
            String gallery = sharedPref_subtitleArtWeb.getString(String.valueOf(i),"");
            String ImagePath = sharedPref_imagePathArtWeb.getString(String.valueOf(i),"");
            String Location = sharedPref_LocationArtWeb.getString(String.valueOf(i),"");
            String Date = sharedPref_DateArtWeb.getString(String.valueOf(i),"");
            titleMapArtWeb.put(i, title);
            subtitleMapArtWeb.put(i, gallery);
            ImagePathMapArtWeb.put(i, ImagePath);
            LocationMapArtWeb.put(i, Location);
            DateMapArtWeb.put(i, Date);
        }
    }

    // artAdmin kategorisindeki haberleri işler
    public void ArtAdmin(JSONArray uygunListe) {
        // Starts a fresh art picture queue, then fills and saves the artAdmin fields like ArtWeb.
        // get() makes every field required, so a missing one stops the loop and leaves the later
        // items out.
        filepathForImages = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        SharedPreferences.Editor editor_titleArtAdmin = activity.getSharedPreferences("titleArtAdmin", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_subtitleArtAdmin = activity.getSharedPreferences("subtitleArtAdmin", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_imagePathArtAdmin = activity.getSharedPreferences("imagePathArtAdmin", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_LocationArtAdmin = activity.getSharedPreferences("LocationArtAdmin", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_DateArtAdmin = activity.getSharedPreferences("DateArtAdmin", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor editor_artsCountAdmin = activity.getSharedPreferences("artsCountAdmin", Context.MODE_PRIVATE).edit();

        try {
            downloadListForArtImages.clear();
            editor_artsCountAdmin.putInt("artsCountAdmin", uygunListe.length());
            editor_artsCountAdmin.commit();
            artsAdminCountForSlider = uygunListe.length();

            for (int i = 0; i < uygunListe.length(); i++) {
                JSONObject jsonObject = uygunListe.getJSONObject(i);

                titleMapArtAdmin.put(i, jsonObject.get("Title").toString());

                editor_titleArtAdmin.putString(String.valueOf(i), (String) jsonObject.get("Title"));
                editor_titleArtAdmin.commit();
                subtitleMapArtAdmin.put(i, jsonObject.get("ShortDescription").toString());
                editor_subtitleArtAdmin.putString(String.valueOf(i), (String) jsonObject.get("ShortDescription"));

                editor_subtitleArtAdmin.commit();
                String ImagePath = jsonObject.get("ImagePath").toString();
                String ImagePath_ImgFileName_Admin = ImagePath.substring(ImagePath.lastIndexOf('/')+1);
                String path = filepathForImages+"/"+ImagePath_ImgFileName_Admin;

                // The same queue rule as ArtWeb: a picture not on disk is queued once by its full
                // server path.
                if (!new File(path).exists()) {
                    if (!downloadListForArtImages.contains(ImagePath))
                        downloadListForArtImages.add(ImagePath);
                }

                ImagePathMapArtAdmin.put(i, ImagePath_ImgFileName_Admin);
                editor_imagePathArtAdmin.putString(String.valueOf(i), ImagePath_ImgFileName_Admin);
                editor_imagePathArtAdmin.commit();

                LocationMapArtAdmin.put(i, jsonObject.get("Location").toString());
                editor_LocationArtAdmin.putString(String.valueOf(i), jsonObject.get("Location").toString());
                editor_LocationArtAdmin.commit();

                DateMapArtAdmin.put(i, jsonObject.get("Date").toString());
                editor_DateArtAdmin.putString(String.valueOf(i), jsonObject.get("Date").toString());
                editor_DateArtAdmin.commit();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same download rule as ArtWeb; here controlart is set only by the last two branches.
        if (videoUrls.size() == 0 && !downloadingStart && downloadListForImages.size()==0 && downloadListForArtImages.size()!=0) {
            new Download().execute();
        } else if (downloadListForArtImages.size()==0) {
            controlart = true;
        } else {
            controlart = false;
        }
    }
    // İnternete bağlı olmadığı durumlarda sanat/kültür haberlerini hafızaya alır.
    private void OfflineArtAdmin() {
        // Rebuilds the artAdmin maps from the saved count and per-index preferences; missing
        // values come back as "".
        SharedPreferences sharedPref_titleArtAdmin = activity.getSharedPreferences("titleArtAdmin", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_subtitleArtAdmin = activity.getSharedPreferences("subtitleArtAdmin", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_imagePathArtAdmin = activity.getSharedPreferences("imagePathArtAdmin", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_LocationArtAdmin = activity.getSharedPreferences("LocationArtAdmin", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_DateArtAdmin = activity.getSharedPreferences("DateArtAdmin", Context.MODE_PRIVATE);
        int artsCount = activity.getSharedPreferences("artsCountAdmin", Context.MODE_PRIVATE).getInt("artsCountAdmin",0);
        artsAdminCountForSlider = artsCount;
        for (int i=0; i<artsCount;i++) {
            String title = sharedPref_titleArtAdmin.getString(String.valueOf(i), "");
            String gallery = sharedPref_subtitleArtAdmin.getString(String.valueOf(i),"");
            String ImagePath = sharedPref_imagePathArtAdmin.getString(String.valueOf(i),"");
            String Location = sharedPref_LocationArtAdmin.getString(String.valueOf(i),"");
            String Date = sharedPref_DateArtAdmin.getString(String.valueOf(i),"");
            titleMapArtAdmin.put(i, title);
            subtitleMapArtAdmin.put(i, gallery);
            ImagePathMapArtAdmin.put(i, ImagePath);
            LocationMapArtAdmin.put(i, Location);
            DateMapArtAdmin.put(i, Date);
        }
    }


    /**
     * Fills the news maps and preferences and builds rssMap. For each item, it queues up to four
     * gallery pictures that are not on disk and records one group size per item for Download.
     */
    public void News() {
        filepathForImages = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        final SharedPreferences.Editor editor_title = activity.getSharedPreferences("title", Context.MODE_PRIVATE).edit();
        final SharedPreferences.Editor editor_subtitle = activity.getSharedPreferences("subtitle", Context.MODE_PRIVATE).edit();
        final SharedPreferences.Editor editor_gallery = activity.getSharedPreferences("gallery", Context.MODE_PRIVATE).edit();
        final SharedPreferences.Editor editor_gallerySize = activity.getSharedPreferences("newsGalleryCount", Context.MODE_PRIVATE).edit();
        final SharedPreferences.Editor editor_newscount = activity.getSharedPreferences("newsCount", Context.MODE_PRIVATE).edit();
        int imageFilesCount=0;


        editor_newscount.putInt("newsCount",newsList.length());
        editor_newscount.commit();

        try {
            JSONObject obj;
            newsCountForSlider=newsList.length();
            for (int i = 0; i < newsList.length(); i++) {
                obj = newsList.getJSONObject(i);
                titleMap.put(i, obj.get("Title").toString());

                editor_title.putString(String.valueOf(i), (String) obj.get("Title"));
                editor_title.commit();
                subtitleMap.put(i, obj.get("ShortDescription").toString());

                editor_subtitle.putString(String.valueOf(i), (String) obj.get("ShortDescription"));
                editor_subtitle.commit();
                // The gallery text is stored under the title, so OfflineNews finds it through the
                // saved title.
                galleryMap.put(obj.get("Title").toString(), obj.get("GalleryImages").toString());
                editor_gallery.putString((String) obj.get("Title"), obj.get("GalleryImages").toString());
                editor_gallery.commit();


                String newsPath = obj.get("GalleryImages").toString();
                JSONArray obj2 = new JSONArray(newsPath);
                Rss rss = new Rss();
                rss.title = titleMap.get(i);
                rss.description = subtitleMap.get(i);
                // rss.imagePath is set only when the gallery has at least one picture.
                if (obj2.length() > 0) rss.imagePath = filepathForImages + "/" + obj2.getString(0).substring(obj2.getString(0).lastIndexOf('/') + 1).replace("-", "");
                rssMap.put(i, rss);
                int newsFilesJSONCount= 0,imageFilesCountAll = 0;
                    // At most four gallery pictures per item are used.
                    if(obj2.length()<4)
                        newsFilesJSONCount=obj2.length();
                    else
                        newsFilesJSONCount = 4;

                    for (int t=0; t<newsFilesJSONCount;t++) {
                        String ImagePath = obj2.getString(t);
                        // The saved name is the part after the last "/" without hyphens, so
                        // "/uploads/a-b.jpg" is saved as "ab.jpg".
                        ImagePath = ImagePath.substring(ImagePath.lastIndexOf('/')+1);
                        ImagePath = ImagePath.replace("-","");
                        String path = filepathForImages+"/"+ImagePath;
                        File otherfile = new File(path);

                        // A missing picture is queued, linked to its title in galleryMapCount and
                        // counted for this item's group.
                        if (!otherfile.exists()) {
                            galleryMapCount.put(obj2.getString(t).replace("/",""), obj.get("Title").toString());
                            downloadListForImages.add(obj2.getString(t));
                            imageFilesCount+=1;
                            // A picture still listed is counted with its group by the running Download.
                        }else if (!downloadListForImages.contains(obj2.getString(t))){
                            // For a picture already on disk, the saved count becomes its position
                            // plus one, so with pictures 0 and 1 present the title ends at 2.
                            int writeTimes = imageFilesCountAll+1;
                            editor_gallerySize.putInt((String) obj.get("Title"), writeTimes);
                            System.out.println((String) obj.get("Title") + " : "+imageFilesCountAll);
                        }
                        imageFilesCountAll+=1;
                    }
                    // One group size per item with missing pictures, in the same order as the
                    // queue.
                    if (imageFilesCount!=0) {
                        galleryReadyToSlider.add(imageFilesCount);
                        imageFilesCount=0;
                    }



            }
            controlnews=true;
            editor_gallerySize.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Download starts here only when no playlist file is pending and none is running.
        if (videoUrls.size() == 0 && !downloadingStart && downloadListForImages.size()!=0) {
            new Download().execute();
        }

    }

    /**
     * Rebuilds the title, subtitle and gallery maps from the saved news count; each gallery is
     * looked up by its saved title.
     */
    private void OfflineNews() {
        SharedPreferences sharedPref_title = activity.getSharedPreferences("title", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_subtitle = activity.getSharedPreferences("subtitle", Context.MODE_PRIVATE);
        SharedPreferences sharedPref_gallery = activity.getSharedPreferences("gallery", Context.MODE_PRIVATE);

        int newscount = activity.getSharedPreferences("newsCount", Context.MODE_PRIVATE).getInt("newsCount", 0);
        newsCountForSlider=newscount;
        for (int i=0; i<newscount;i++) {
            String title = sharedPref_title.getString(String.valueOf(i), "");
            String gallery = sharedPref_gallery.getString(title,"");
            String subtitle = sharedPref_subtitle.getString(String.valueOf(i),"");
            titleMap.put(i, title);
            subtitleMap.put(i, subtitle);
            galleryMap.put(title, gallery);

        }
    }


    /**
     * On a background thread, fetches each hourly video not yet on disk from url + "/uploads/" +
     * name into the downloads folder, pausing 3 seconds after each, then empties the queue. A
     * failing file is only printed and the next one is tried.
     */
    private class DownloadHourlyList extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            if (videoUrlsForHourly.size() > 0) {
                for (int i = 0; i < videoUrlsForHourly.size(); i++) {
                    String currentVideoUrl = videoUrlsForHourly.get(i);
                    videoName = currentVideoUrl.substring(currentVideoUrl.lastIndexOf('/')+1);

                    path = filepath + "/" + videoName;
                    nowDownloading = path;

                    if (!new File(path).exists()) {
                        try {
                            String urlVideo = url + "/uploads/" + videoName;

                            if(!urlVideo.contains("http") && !urlVideo.contains("https")){Log.d(TAG,"url not contains http/https");urlVideo="http://"+urlVideo;}else{Log.d(TAG,"url contains http/https");}


                            URL url = new URL(urlVideo);
                            URLConnection connection = url.openConnection();
                            InputStream inputStream = connection.getInputStream();
                            int lengthOfFile = connection.getContentLength();
                            FileOutputStream fos = new FileOutputStream(path);

                            byte[] buffer = new byte[1024];    // this is the downlod buffer
                            int read;
                            while ((read = inputStream.read(buffer)) != -1)
                                fos.write(buffer, 0, read);
                            Thread.sleep(3000);

                            LogText("Dosya başarıyla indirildi.");
                            nowDownloading = "";
                            fos.close();
                            inputStream.close();


                        } catch (FileNotFoundException e) {
                            e.printStackTrace();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();

                        }

                    }
                }
                videoUrlsForHourly.clear();
            }
            return "";
        }
    }


    /**
     * On a background thread, works through four queues in order: hourly videos, playlist files in
     * videoUrls, news pictures, art pictures. downloadingStart blocks a second run meanwhile. A
     * break ends only the current queue, so later queues and the final reset still run.
     */
    private class Download extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            filepathForImages = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
            boolean imageDownloaded = false;
            downloadingStart = true;

            if (videoUrlsForHourly.size() > 0) {
                for (int i = 0; i < videoUrlsForHourly.size(); i++) {
                    int x = i;
                    String currentVideoUrl = videoUrlsForHourly.get(x);

                    videoName = currentVideoUrl.substring(currentVideoUrl.lastIndexOf('/')+1);

                    path = filepath + "/" + videoName;
                    nowDownloading = path;

                    if (!new File(path).exists()) {
                        try {
                            String urlVideo = url + "/uploads/" + videoName;

                            if(!urlVideo.contains("http") && !urlVideo.contains("https")){Log.d(TAG,"url not contains http/https");urlVideo="http://"+urlVideo;}else{Log.d(TAG,"url contains http/https");}


                            URL url = new URL(urlVideo);
                            URLConnection connection = url.openConnection();
                            InputStream inputStream = connection.getInputStream();
                            int lengthOfFile = connection.getContentLength();
                            FileOutputStream fos = new FileOutputStream(path);

                            byte[] buffer = new byte[1024];    // this is the downlod buffer
                            int read;
                            while ((read = inputStream.read(buffer)) != -1)
                                fos.write(buffer, 0, read);
                            Thread.sleep(3000);

                            LogText("Saatlik video dosyası başarıyla indirildi.");
                            nowDownloading = "";
                            fos.close();
                            inputStream.close();


                        } catch (FileNotFoundException e) {
                            e.printStackTrace();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();

                        }

                        // When the playing hourly list holds a single entry, playback starts after
                        // each hourly file that had to be fetched.
                        if (isHourlyListExist && videoPathsList.size()==1){
                            if (!logPageActive) PlayVideos();
                        }
                }
                }
                videoUrlsForHourly.clear();
            }


            if (videoUrls.size() > 0) {

                for (int i = 0; i < videoUrls.size(); i++) {
                    // videoNumber counts from 1 for the log and the "n/total" text.
                    final int videoNumber = videoDownloadCounter + 1;
                    LogText(videoUrls.size() + " tane videodan " + videoNumber + ". url indirme kuyruğuna alındı.");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stuff that updates the UI
                            downloadStatus.setText(String.valueOf(videoNumber) + "/" + videoUrls.size());
                        }
                    });

                    cal = Calendar.getInstance();
                    totalSecondDownloadBegin = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
                    List<Integer> videoUrlsKeys = new ArrayList<>(videoUrls.keySet());
                    // The file handled is chosen by videoDownloadCounter, not by i, so skipped and
                    // finished files advance the same counter.
                    whichVideoDownloading = videoUrlsKeys.get(videoDownloadCounter);
                    String currentVideoUrl = videoUrls.get(whichVideoDownloading);

                    String downloadPath;
                    int durationTime = 0;

                   // For an image, the third part is the server path and the second the seconds to
                   // show it. "uploads/" is dropped from the local path, so a third part
                   // "/uploads/p.jpg" is saved as ".../Pictures/p.jpg".
                   if(currentVideoUrl.startsWith("image")){
                    String[] imageFile= currentVideoUrl.split(" - ");
                    videoName=imageFile[2];
                    durationTime= Integer.parseInt((imageFile[1]));


                    downloadPath = filepathForImages+ videoName ;
                    downloadPath=downloadPath.replace("uploads/","");
                    imageDownloaded = true;

                   }else{

                    videoName = currentVideoUrl.substring(currentVideoUrl.lastIndexOf('/')+1);

                    downloadPath = filepath + "/" + videoName;
                    imageDownloaded = false;
                   }

                    // A path that would leave its folder is skipped and counted as done.
                    if (!isInsideFolder(imageDownloaded ? filepathForImages : filepath, downloadPath)) {
                        LogText("Dosya indirilemedi.");
                        videoDownloadCounter++;
                        continue;
                    }

                    nowDownloading = downloadPath;
                    File downloadedFile = new File(downloadPath);

                    // A file already on disk joins videoPathsList at once; if it is the first
                    // entry, playback starts unless the log page is open.
                    if (downloadedFile.exists()) { // first,check file exist or not, then continue
                        LogText("The file in the " + videoNumber + " .url has already been downloaded");
                        if (imageDownloaded){

                            videoName=videoName.replace("/uploads/","");
                            videoPathsList.put(whichVideoDownloading,"image - "+durationTime+" - "+videoName);
                        }else{
                            videoPathsList.put(whichVideoDownloading, downloadPath);
                        }

                        videoDownloadCounter++;

                        if (videoPathsList.size() == 1)  //if first time download,check here.
                            if (!logPageActive) PlayVideos();

                    } else {
                        if (imageDownloaded) {
                            Log.d(TAG, "Uygulama indirme dosya yolu: " + downloadPath);
                            try {

                                String urlVideo = url + videoName;

                                if(!urlVideo.contains("http") && !urlVideo.contains("https")){Log.d(TAG,"url not contains http/https");urlVideo="http://"+urlVideo;}else{Log.d(TAG,"url contains http/https");}

                                URL url = new URL(urlVideo);
                                URLConnection connection = url.openConnection();
                                InputStream inputStream = connection.getInputStream();
                                int lengthOfFile = connection.getContentLength();
                                FileOutputStream fos = new FileOutputStream(downloadPath);

                                byte[] buffer = new byte[1024];    // this is the downlod buffer
                                int read;
                                while ((read = inputStream.read(buffer)) != -1)
                                    fos.write(buffer, 0, read);
                                Thread.sleep(3000);

                                videoName=videoName.replace("/uploads/","");

                                videoPathsList.put(whichVideoDownloading, "image - "+ durationTime +" - "+videoName);
                                LogText(videoNumber + ". Dosya başarıyla indirildi.");
                                nowDownloading = "";
                                fos.close();
                                inputStream.close();

                            } catch (IOException e) {
                                LogText("Dosya indirilemedi.");
                                nowDownloading = "";
                                downloadedFile.delete(); // a partial picture would pass for a downloaded one
                                e.printStackTrace();
                                break;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            try {
                                Long mbremaining = DeviceStorage();
                                LogText("remaining disk space(mb):" + mbremaining + " remaining disk space(gb):" + mbremaining / 1000);
                                LogText("Dosya başarıyla indirildi.");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final SharedPreferences.Editor edit = sharedPref.edit();
                            // Saves the file length under its path and the entry under its
                            // position in "videos" for the offline start.
                            edit.putString(String.valueOf(downloadPath), String.valueOf(downloadedFile.length()));
                            edit.putString(String.valueOf(whichVideoDownloading), videoPathsList.get(whichVideoDownloading));
                            edit.commit();

                            Calendar cal2 = Calendar.getInstance();
                            int checkTime = cal2.get(Calendar.HOUR_OF_DAY) * 3600 + cal2.get(Calendar.MINUTE) * 60 + cal2.get(Calendar.SECOND);
                            System.out.println(downloadedFile.length());
                            // Speed in Mbit/s: 30,000,000 bytes is 240 Mbit, which over 60 seconds
                            // gives 4.
                            double videoSizeinBit = downloadedFile.length() * 8.0 * Math.pow(10, -6);
                            downloadSpeed = videoSizeinBit / (checkTime - totalSecondDownloadBegin);
                            Log.d(TAG, "downloadspeed: " + String.valueOf(downloadSpeed) + " mbit/sn");

                            // When the first ready entry is an image, the Image fragment is added
                            // over R.id.main.
                            if (videoPathsList.size() == 1) { //if first time download,check here.
                                Image imageFragment = new Image();
                                FragmentTransaction transition = getParentFragmentManager().beginTransaction();
                                transition.add(R.id.main, imageFragment).addToBackStack(null).commit();
                            }

                            videoDownloadCounter++;

                        } else {
                            Log.d(TAG, "Uygulama indirme dosya yolu: " + downloadPath);
                            try {

                                if(!currentVideoUrl.contains("http") && !currentVideoUrl.contains("https")){currentVideoUrl="http://"+currentVideoUrl;}

                                URL url = new URL(currentVideoUrl);
                                URLConnection connection = url.openConnection();
                                InputStream inputStream = connection.getInputStream();
                                int lengthOfFile = connection.getContentLength();
                                FileOutputStream fos = new FileOutputStream(downloadPath);

                                byte[] buffer = new byte[1024];    // this is the downlod buffer
                                int read;
                                while ((read = inputStream.read(buffer)) != -1)
                                    fos.write(buffer, 0, read);
                                Thread.sleep(3000);

                                videoPathsList.put(whichVideoDownloading, downloadPath);
                                LogText("Dosya başarıyla indirildi.");
                                nowDownloading = "";
                                fos.close();
                                inputStream.close();

                            } catch (IOException e) {
                                LogText("Dosya indirilemedi.");
                                nowDownloading = "";
                                e.printStackTrace();
                                break;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            try {
                                Long mbremaining = DeviceStorage();
                                LogText("remaining disk space(mb):" + mbremaining + " remaining disk space(gb):" + mbremaining / 1000);
                                LogText("Dosya başarıyla indirildi.");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final SharedPreferences.Editor edit = sharedPref.edit();
                            edit.putString(String.valueOf(downloadPath), String.valueOf(downloadedFile.length()));
                            edit.putString(String.valueOf(whichVideoDownloading), videoPathsList.get(whichVideoDownloading));
                            edit.commit();

                            Calendar cal2 = Calendar.getInstance();
                            int checkTime = cal2.get(Calendar.HOUR_OF_DAY) * 3600 + cal2.get(Calendar.MINUTE) * 60 + cal2.get(Calendar.SECOND);
                            System.out.println(downloadedFile.length());
                            double videoSizeinBit = downloadedFile.length() * 8.0 * Math.pow(10, -6);
                            downloadSpeed = videoSizeinBit / (checkTime - totalSecondDownloadBegin);
                            Log.d(TAG, "downloadspeed: " + String.valueOf(downloadSpeed) + " mbit/sn");

                            if (videoPathsList.size() == 1 ){ //if first time download,check here. play now.
                                if (!logPageActive) PlayVideos();
                            }
                            videoDownloadCounter++;

                        }
                    }
                }

                nowDownloading = "";
                LogText("all  videos file downloaded");
            }
            videoDownloadCounter = 0;

            if (downloadListForImages.size() > 0) {
                filepathForImages = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
                boolean downloadControl = false;

                // urlForImages keeps url as it was before the prefix check below.
                String urlForImages = url;
                if(!url.contains("http") && !url.contains("https")){Log.d(TAG,"News Image Download url not contains http/https");url="http://"+url;}else{Log.d(TAG,"News Image Download url contains http/https");}
                int nowSlideCount=0,groupCount=0;

                for(int i =0;i<downloadListForImages.size();i++)
                {
                    int slideSize = galleryReadyToSlider.get(nowSlideCount);

                    String ImagePath = downloadListForImages.get(i).toString();
                    ImagePath = ImagePath.substring(ImagePath.lastIndexOf('/')+1);
                    ImagePath = ImagePath.replace("-","");

                    String path = filepathForImages+"/"+ImagePath;

                    if (!new File(path).exists())
                    {
                        try {

                            URL url = new URL(urlForImages + downloadListForImages.get(i).toString());
                            InputStream inputStream = url.openConnection().getInputStream();
                            FileOutputStream fileOutputStream = new FileOutputStream(path);

                            byte[] buffer = new byte[1024];
                            int bufferLength;

                            while ((bufferLength = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, bufferLength);
                            }
                            fileOutputStream.close();
                            inputStream.close();


                            Thread.sleep(3000);

                            System.out.println("haber slaytı  başarıyla indirildi");
                            // With groups of 2 and 3 pictures, the first group completes at i = 1
                            // (nowPos 2) and adds 2 to its title's saved count; the second
                            // completes at i = 4 (nowPos 5).
                            int nowPos = groupCount + slideSize;
                            // a news gallery group is complete
                            if(nowPos==i+1){
                                String gallery="";
                                gallery=galleryMapCount.get(downloadListForImages.get(i).toString().replace("/",""));
                                SharedPreferences sharedPref = activity.getSharedPreferences("newsGalleryCount", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                int currentImageCount = sharedPref.getInt(gallery, 0);

                                System.out.println("Bu "+gallery+"'da daha önceden "+currentImageCount+" tane dosya indirilmiş");
                                System.out.println("Bu "+gallery+"'da  "+slideSize+" tane dosya indirildi");
                                editor.putInt(gallery, slideSize+currentImageCount);
                                System.out.println("Grup hazır.");
                                nowSlideCount=nowSlideCount+1;
                                editor.commit();
                                groupCount=nowPos;
                                downloadControl=true;
                            }



                        } catch (InterruptedException | IOException e) {

                            System.out.println("Dosya başarıyla indirilemedi. " + e);
                            new File(path).delete(); // a partial file would pass for a downloaded one
                            downloadListForImages.clear(); // News() lists again what is missing, with the group counts
                            downloadControl=false;
                            break;
                        }


                    }
                }

                LogText("Haber indirme işlemleri tamamlandı.");
                // The queue is emptied after a completed group. The group sizes are always
                // dropped, since News rebuilds both together.
                if (downloadControl) {
                    downloadListForImages.clear();

                }

                galleryReadyToSlider.clear();


            }


            if (downloadListForArtImages.size() > 0) {
                filepathForImages = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
                boolean downloadControl = false;

                // A copy, because ArtAdmin rebuilds the list when a new playlist arrives during the download.
                ArrayList artImages = new ArrayList(downloadListForArtImages);
                for(int i =0;i<artImages.size();i++) {

                    String ImagePath = artImages.get(i).toString();
                    ImagePath = ImagePath.substring(ImagePath.lastIndexOf('/')+1);

                    String path = filepathForImages+"/"+ImagePath;

                    if (!new File(path).exists())
                    {
                        try {

                            if(!url.contains("http") && !url.contains("https")){Log.d(TAG,"url not contains http/https");url="http://"+url;}else{Log.d(TAG,"url contains http/https");}


                            URL url_art = new URL(url + artImages.get(i).toString());
                            InputStream inputStream = url_art.openConnection().getInputStream();
                            FileOutputStream fileOutputStream = new FileOutputStream(path);

                            byte[] buffer = new byte[1024];
                            int bufferLength;

                            while ((bufferLength = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, bufferLength);
                            }
                            fileOutputStream.close();
                            inputStream.close();


                            Thread.sleep(3000);
                            downloadControl=true;

                            System.out.println("Kültür sanat görseli " + ImagePath + " başarıyla indirildi.");

                        } catch (InterruptedException | IOException e) {
                            System.out.println("Kültür sanat görseli " + ImagePath + " başarıyla indirilemedi.");
                            new File(path).delete(); // a partial file would pass for a downloaded one
                            downloadControl=false;
                            break;
                        }
                    }
                }
                LogText("Kültür sanat görsel indirme işlemleri tamamlandı.");
                // controlart is set true once the pass ends, whether it failed or not; the queue
                // is emptied only when the last picture fetched succeeded.
                controlart = true;
                if (downloadControl) {
                    downloadListForArtImages.clear();
                }
            }
            downloadingStart= false;

            return "";
        }

    }

    /**
     * On a background thread, saves each queued logo as key + ".png" in the pictures folder and
     * sets the matching path field. An IOException stops the pass, and any logos on disk are then
     * applied to the views.
     */
    private class DownloadLogo extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {


            try {
                List<String> logoUrlsKeys = new ArrayList<>(downloadLogoList.keySet());
                for (int i = 0; i < logoUrlsKeys.size(); i++) {

                    // The logo address is the shared server url followed by the path from the
                    // reply.
                    URL url_logo = new URL(url + downloadLogoList.get(logoUrlsKeys.get(i)));
                    InputStream inputStream = url_logo.openConnection().getInputStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(filepathForImages + "/" +logoUrlsKeys.get(i)+".png");

                    byte[] buffer = new byte[1024];
                    int bufferLength;

                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }

                    if(logoUrlsKeys.get(i).equals("firmLogo")){
                        LogText("Firma Logo başarıyla indirildi.");
                        firmLogo = filepathForImages + "/firmLogo.png";
                    }
                    else if(logoUrlsKeys.get(i).equals("subtitleLogo")){
                        LogText("Altyazı Logo başarıyla indirildi.");
                        subtitleLogo = filepathForImages + "/subtitleLogo.png";
                    }
                    else if(logoUrlsKeys.get(i).equals("loadingLogo")){
                        LogText("Loading Logo başarıyla indirildi.");
                        loadingLogo = filepathForImages + "/loadingLogo.png";
                    }

                    fileOutputStream.close();
                    inputStream.close();


                }
                // The queue is emptied only after every logo was written; each valid reply clears
                // it anyway before queueing again.
                downloadLogoList.clear();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            if (firmLogo != null && !firmLogo.equals("") && new File(filepathForImages+"/firmLogo.png").exists()) {
                changeFirmLogo();
            }

            if (loadingLogo != null && !loadingLogo.equals("") && new File(filepathForImages+"/loadingLogo.png").exists()) {
                changeLoadingLogo();
            }



            return "";
        }
    }

}
