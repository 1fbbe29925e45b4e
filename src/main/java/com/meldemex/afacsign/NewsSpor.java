/*
 * Shows a page of up to six news items, each with a headline, a summary and a small picture, along
 * with a clock and the weather for the current hour. onCreateView inflates the layout, hides the
 * system bars and creates the Handler. Each onResume refills the page through PlaySporNews, which
 * puts LoadingPage.rssMap entries over the built-in texts, shortens long texts with textSizer,
 * looks up the weather, writes everything to the views and then starts PlayClock. The clock
 * re-posts itself every minute on that Handler while clockControl is true. onPause clears every
 * pending post, so only a resumed page keeps a clock running.
 */
package com.meldemex.afacsign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class NewsSpor extends Fragment {
    /**
     * Written into the todaytemp view first, then replaced in the same pass by today, because
     * weatherTextView and todaytempTextView both look up R.id.todaytemp.
     */
    String weather = "25";
    /**
     * Static, so it outlives the page; onResume sets it to true and this class never sets it back.
     */
    public static boolean route = false;
    /**
     * The six headline and summary pairs are fallbacks that rssMap entries overwrite slot by slot.
     * The sixth pair starts empty, so when the feed has five or fewer entries the last row shows
     * blank text.
     */
    String new1Head = "Yangınlardan etkilenen 4 bin 700 kişi güvenli yerlere sevk edildi.";
    String new1Text = "Afet ve Acil Durum Yönetimi Başkanı Okay Memiş, yurt genelindeki yangınlardan etkilenen 4 bin 700 kişinin güvenli yerlere sevk edildiğini bildirdi.";
    String new2Head = "Elektronik vergi denetimi başlıyor.";
    String new2Text = "Hazine ve Maliye Bakanı Mehmet Şimşek, denetim süreçlerinin tamamen elektronik ortama taşınmasını sağlayacak altyapıyı oluşturacaklarını bildirerek, \"Yeni sistemle, vergi müfettişleriyle mükellefler elektronik ortamda bir araya gelecek, görüşmeler bu ortamda yapılacak ve tutanaklar elektronik alınacak\" dedi.";
    String new3Head = "Savunma Sanayii Başkanı Görgün: Kara Atmaca ordumuzun gücüne güç katacak.";
    String new3Text = "Savunma Sanayii Başkanı Haluk Görgün, \"Yüksek hassasiyet gerektiren stratejik kara hedeflerine karşı kullanılması planlanan, karıştırmaya karşı dayanıklı, uzun menzilli seyir füzesi Kara Atmaca, ordumuzun gücüne güç katacak\" dedi.";
    String new4Head = "İstanbul'da hava kirliliği arttı.";
    String new4Text = "İstanbul'da hava kirliliği, yılın ilk 7 ayında, bir önceki yılın aynı dönemine göre yüzde 14 yükseldi.";
    String new5Head = "Ani manevra kazaya neden oldu: O anlar kamerada.";
    String new5Text = "Arnavutköy'de otoyolda ilerleyen araç emniyet şeridinde duran otomobile çarpmamak için ani manevra yaptı. Bu sırada önde ilerleyen kamyonete vuran araç, kamyonetin yoldan çıkarak devrilmesine neden oldu. Araç sahibi hiç durmadan olay yerinden uzaklaştı. Kaza anı kameraya yansıdı.";
    String new6Head = "";
    String new6Text = "";
    /**
     * Picture file paths for the six rows, filled only from rssMap entries; a row with no entry
     * keeps null here and its picture is not replaced.
     */
    String imagePath1;
    String imagePath2;
    String imagePath3;
    String imagePath4;
    String imagePath5;
    String imagePath6;
    /**
     * Created in onCreateView on the main thread, so the clock ticks and the clear-out in onPause
     * go through that thread's queue.
     */
    Handler handler;
    TextView timeTextView;
    TextView todaytempTextView;

    /**
     * Weather text and drawable name for the current hour, set by PlaySporNews before the UI
     * runnable reads them; "?" and "a" are used when the hour has no entry.
     */
    String today;
    String imageNametoday;

    ImageView todayImage;

    View view;

    /**
     * Static switch for the re-posting in PlayClock: while it is true, each tick schedules the
     * next one a minute later.
     */
    public static Boolean clockControl=false;

    public NewsSpor() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.newsspor, container, false);
        // Immersive sticky mode hides the status and navigation bars; a swipe shows them briefly
        // and then they hide again.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        handler = new Handler();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        route = true;

        // Every resume rereads rssMap and the weather, so data that changed while the page was
        // away appears on return.
        PlaySporNews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clock stops with the page; the next onResume starts it again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Gathers every value first, writes them to the views in one runnable, and only then starts
     * the clock. It needs view and handler from onCreateView, which always runs before onResume
     * calls this method.
     */
    private void PlaySporNews(){
        Date date = new Date();
        DateFormat clockFormat = new SimpleDateFormat("HH:mm");
        String time = clockFormat.format(date);
        final TextView headTextView = view.findViewById(R.id.headText);
        final TextView weatherTextView = view.findViewById(R.id.todaytemp);
        timeTextView = view.findViewById(R.id.timeText);
        final TextView title1 = view.findViewById(R.id.title1);
        final TextView exp1 = view.findViewById(R.id.exp1);
        final TextView title2 = view.findViewById(R.id.title2);
        final TextView exp2 = view.findViewById(R.id.exp2);
        final TextView title3 = view.findViewById(R.id.title3);
        final TextView exp3 = view.findViewById(R.id.exp3);
        final TextView title4 = view.findViewById(R.id.title4);
        final TextView exp4 = view.findViewById(R.id.exp4);
        final TextView title5 = view.findViewById(R.id.title5);
        final TextView exp5 = view.findViewById(R.id.exp5);
        final TextView title6 = view.findViewById(R.id.title6);
        final TextView exp6 = view.findViewById(R.id.exp6);
        final ImageView image1 = view.findViewById(R.id.image1);
        final ImageView image2 = view.findViewById(R.id.image2);
        final ImageView image3 = view.findViewById(R.id.image3);
        final ImageView image4 = view.findViewById(R.id.image4);
        final ImageView image5 = view.findViewById(R.id.image5);
        final ImageView image6 = view.findViewById(R.id.image6);

        todaytempTextView = view.findViewById(R.id.todaytemp);

        // Entry i of rssMap fills slot i+1 for i from 0 to 5. With three entries, slots 1 to 3
        // take feed text and pictures, while slots 4 to 6 keep their current field values.
        if (LoadingPage.rssMap.size() > 0) {
            LoadingPage.Rss rss = LoadingPage.rssMap.get(0);
            new1Head = rss.title;
            new1Text = rss.description;
            imagePath1=rss.imagePath;
        }
        if (LoadingPage.rssMap.size() > 1) {
            LoadingPage.Rss rss = LoadingPage.rssMap.get(1);
            new2Head = rss.title;
            new2Text = rss.description;
            imagePath2=rss.imagePath;
        }
        if (LoadingPage.rssMap.size() > 2) {
            LoadingPage.Rss rss = LoadingPage.rssMap.get(2);
            new3Head = rss.title;
            new3Text = rss.description;
            imagePath3=rss.imagePath;
        }
        if (LoadingPage.rssMap.size() > 3) {
            LoadingPage.Rss rss = LoadingPage.rssMap.get(3);
            new4Head = rss.title;
            new4Text = rss.description;
            imagePath4=rss.imagePath;
        }
        if (LoadingPage.rssMap.size() > 4) {
            LoadingPage.Rss rss = LoadingPage.rssMap.get(4);
            new5Head = rss.title;
            new5Text = rss.description;
            imagePath5=rss.imagePath;
        }
        if (LoadingPage.rssMap.size() > 5) {
            LoadingPage.Rss rss = LoadingPage.rssMap.get(5);
            new6Head = rss.title;
            new6Text = rss.description;
            imagePath6=rss.imagePath;
        }

        //metin boyutlarını düzenleme için sınırdam uzun başlıları sınırlama methodu
        //başlık için boyut ve metin için boyut parametreleri belirlendi
        if(new1Head.length()>55){
            // Headlines over 55 characters are cut at the last space inside the first 55, or at 55
            // when there is none, and get "..."; if that space is at index 48, the result is 48
            // characters plus the dots, 51 in all.
            new1Head=textSizer(new1Head,55);
        }
        if(new2Head.length()>55){
            new2Head=textSizer(new2Head,55);
        }
        if(new3Head.length()>55){
            new3Head=textSizer(new3Head,55);
        }
        if(new4Head.length()>55){
            new4Head=textSizer(new4Head,55);
        }
        if(new5Head.length()>55){
            new5Head=textSizer(new5Head,55);
        }
        if(new6Head.length()>55){
            new6Head=textSizer(new6Head,55);
        }
        // Summaries use the same cut at 75 characters, so a shown summary is at most 74 characters
        // plus "...", or 75 when they hold no space.
        if(new1Text.length()>75){
            new1Text=textSizer(new1Text,75);
        }
        if(new2Text.length()>75){
            new2Text=textSizer(new2Text,75);
        }
        if(new3Text.length()>75){
            new3Text=textSizer(new3Text,75);
        }
        if(new4Text.length()>75){
            new4Text=textSizer(new4Text,75);
        }
        if(new5Text.length()>75){
            new5Text=textSizer(new5Text,75);
        }
        if(new6Text.length()>75){
            new6Text=textSizer(new6Text,75);
        }

        Date date1 = new Date();
        // hh is the 12-hour clock, unlike the HH:mm shown on screen, so 05:00 and 17:00 both read
        // the same weather key.
        DateFormat clockFormat1 = new SimpleDateFormat("hh");
        String nowHour = clockFormat1.format(date1);
        // Drops the leading zero so keys read t5 rather than t05: "05" becomes "5" and "12" stays
        // "12". replace removes every zero, so "10" is kept as it is; otherwise it would become
        // "1".
        nowHour = nowHour.equals("10") ? nowHour : nowHour.replace("0", "");

        System.out.println("nowHour :" + nowHour);
        try {
            // Reads the text stored under t plus the hour, for example t5. A null weatherDayList
            // and a missing key both give null, which leads to the fallbacks.
            String imageTitleforweather = LoadingPage.weatherDayList != null && LoadingPage.weatherDayList.has("t" + nowHour) ? (String) LoadingPage.weatherDayList.get("t" + nowHour) : null;

            if(imageTitleforweather==null || imageTitleforweather.equals("")){
                today="?";
                imageNametoday="a";
            }
            else {
                today=imageTitleforweather;
                // The drawable name comes from the same key with Image appended, for example
                // t5Image. It is lowercased with Locale.ROOT so that a locale-specific lowercase
                // cannot change letters such as I.
                imageNametoday=(String) LoadingPage.weatherDayList.get("t" + nowHour + "Image");
                imageNametoday = imageNametoday.toLowerCase(Locale.ROOT);

            }

        } catch (JSONException e) {
            // A JSONException, for example when t5 exists but t5Image does not, is rethrown
            // unchecked, so the resume fails instead of showing the fallbacks.
            throw new RuntimeException(e);
        }
        todayImage=view.findViewById(R.id.today);
        // getIdentifier gives 0 when no drawable has this name, and getDrawable then throws
        // Resources.NotFoundException; the fallback therefore relies on a drawable named a.
        int idtoday = getResources().getIdentifier(imageNametoday, "drawable", getActivity().getPackageName());
        final Drawable dToday = getResources().getDrawable(idtoday);




        // PlaySporNews is called from onResume on the main thread, so runOnUiThread runs this
        // block at once, before PlayClock starts below.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                //saati güncelle
                timeTextView.setText(time);
                // The page heading comes from LoadingPage.tOption.rssTitle, not from the feed
                // items.
                headTextView.setText(LoadingPage.tOption.rssTitle);
                weatherTextView.setText(weather);
                title1.setText(new1Head);
                exp1.setText(new1Text);
                title2.setText(new2Head);
                exp2.setText(new2Text);
                title3.setText(new3Head);
                exp3.setText(new3Text);
                title4.setText(new4Head);
                exp4.setText(new4Text);
                title5.setText(new5Head);
                exp5.setText(new5Text);
                title6.setText(new6Head);
                exp6.setText(new6Text);

                // Colors are applied only when this flag is set; otherwise the layout's colors
                // stay. Color.parseColor throws IllegalArgumentException on text it cannot parse,
                // which would stop the rest of this block.
                if(LoadingPage.changeNewsSporColor){
                    int newsTitleColor = Color.parseColor(LoadingPage.tOption.newsTitleColor);
                    title1.setTextColor(newsTitleColor);
                    title2.setTextColor(newsTitleColor);
                    title3.setTextColor(newsTitleColor);
                    title4.setTextColor(newsTitleColor);
                    title5.setTextColor(newsTitleColor);
                    title6.setTextColor(newsTitleColor);
                    int newsContentColor = Color.parseColor(LoadingPage.tOption.newsContentColor);
                    exp1.setTextColor(newsContentColor);
                    exp2.setTextColor(newsContentColor);
                    exp3.setTextColor(newsContentColor);
                    exp4.setTextColor(newsContentColor);
                    exp5.setTextColor(newsContentColor);
                    exp6.setTextColor(newsContentColor);
                    ConstraintLayout mainLayout=view.findViewById(R.id.details_fragment);
                    TextView weatherTitle=view.findViewById(R.id.simge);
                    weatherTitle.setTextColor(Color.parseColor(LoadingPage.tOption.weatherColor));
                    weatherTextView.setTextColor(Color.parseColor(LoadingPage.tOption.weatherColor));
                    timeTextView.setTextColor(Color.parseColor(LoadingPage.tOption.clockColor));
                    mainLayout.setBackgroundColor(Color.parseColor(LoadingPage.tOption.pageBackgroundColor));
                    headTextView.setTextColor(Color.parseColor(LoadingPage.tOption.rssTitleColor));
                }
                //weather set
                todaytempTextView.setText(today);
                // The icon is set as the background rather than the image source, so it stretches
                // to the bounds of the view.
                todayImage.setBackground(dToday);

                //haberlerin resimlerini ekle
                Bitmap bitmap1=null;
                // A path that cannot be decoded gives null, and the row keeps the picture it
                // already had, from the layout or from an earlier pass.
                bitmap1 = BitmapFactory.decodeFile(imagePath1);
                if(bitmap1!=null){
                    // Each picture is scaled to 32 by 18 pixels, a 16:9 shape, whatever its source
                    // size.
                    image1.setImageBitmap(Bitmap.createScaledBitmap(bitmap1, 32, 18, true));
                }

                Bitmap bitmap2=null;
                bitmap2 = BitmapFactory.decodeFile(imagePath2);
                if(bitmap2!=null){
                    image2.setImageBitmap(Bitmap.createScaledBitmap(bitmap2, 32, 18, true));
                }

                Bitmap bitmap3=null;
                bitmap3 = BitmapFactory.decodeFile(imagePath3);
                if(bitmap3!=null){
                    image3.setImageBitmap(Bitmap.createScaledBitmap(bitmap3, 32, 18, true));
                }

                Bitmap bitmap4=null;
                bitmap4 = BitmapFactory.decodeFile(imagePath4);
                if(bitmap4!=null){
                    image4.setImageBitmap(Bitmap.createScaledBitmap(bitmap4, 32, 18, true));
                }

                Bitmap bitmap5=null;
                bitmap5 = BitmapFactory.decodeFile(imagePath5);
                if(bitmap5!=null){
                    image5.setImageBitmap(Bitmap.createScaledBitmap(bitmap5, 32, 18, true));
                }

                Bitmap bitmap6=null;
                bitmap6 = BitmapFactory.decodeFile(imagePath6);
                if(bitmap6!=null){
                    image6.setImageBitmap(Bitmap.createScaledBitmap(bitmap6, 32, 18, true));
                }
            }
        });
        // Must be true before PlayClock runs; otherwise the first tick would not schedule the next
        // and the clock would update only once.
        clockControl=true;

        PlayClock();
    }

    /**
     * Posts one tick to the handler. Each tick formats the current time as HH:mm into
     * timeTextView, going through LoadingPage.activity.runOnUiThread and a second nested
     * runOnUiThread, and then reschedules itself.
     */
    private void PlayClock(){
        handler.post(new Runnable() {
            public void run() {
                LoadingPage.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Date date = new Date();
                        DateFormat clockFormat = new SimpleDateFormat("HH:mm");
                        final String time = clockFormat.format(date);
                        LoadingPage.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                //saati güncelle
                                timeTextView.setText(time);
                            }
                        });
                        if(clockControl) {
                            //Handler beklemesi için geri sayım başlat
                            handler.postDelayed(this, (long) 60000);
                        }
                    }
                });
            }
        });
    }

    //metni verilen parametrelere (sınır ve başlık için) göre biçimlendirir
    private String textSizer(String description,int maxLength){
        // The caller must pass a string longer than maxLength, since substring(0, maxLength) throws
        // on a shorter one.
        String partOfDescription = description.substring(0, maxLength);
        // lastIndexOf returns -1 when the first maxLength characters hold no space, and the text
        // is then cut at maxLength.
        int loc = partOfDescription.lastIndexOf(" ");
        // For "aaa bbb ccc" with maxLength 9, the first nine characters are "aaa bbb c", the last
        // space is at index 7, and the result is "aaa bbb...".
        partOfDescription = partOfDescription.substring(0, loc < 0 ? maxLength : loc) + "...";
        return partOfDescription;
    }
}
