package com.meldemex.afacsign;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** With the forecast feeds out of reach, News falls back on the saved forecasts. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void unreachableFeedsFallBackOnTheSavedForecasts() throws Exception {
        Map<String, String> hourly = new HashMap<>();
        for (int h = 1; h <= 12; h++) {
            hourly.put("t" + h, String.valueOf(h));
            hourly.put("t" + h + "Image", "ky");
        }
        hourly.put("Date", "01.01.2024 12");
        SharedPreferences.Editor day = Signage.app().getSharedPreferences("weatherDay", 0).edit();
        hourly.forEach(day::putString);
        day.commit();
        // saved three days from today: tomorrow is the saved second day, so each moves up one slot
        String[] dates = new String[3];
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 3; i++, c.add(Calendar.DATE, 1)) dates[i] = new SimpleDateFormat("yyMMdd").format(c.getTime());
        Signage.app().getSharedPreferences("weather", 0).edit().putString("Date1", dates[0]).putString("Date2", dates[1])
                .putString("Date3", dates[2]).putString("1", "14").putString("2", "11").putString("3", "9")
                .putString("Image1", "pb").putString("Image2", "hy").putString("Image3", "y").commit();

        Signage signage = new Signage().picture("n1.png").playlist("W1", "news")
                .sign("W1", "newsList.json", "[{\"Title\":\"T\",\"ShortDescription\":\"S\",\"GalleryImages\":[\"/uploads/n1.png\"]}]")
                .sign("W1", "weather.json", demo("weather.json")).sign("W1", "weatherDay.json", demo("weatherDay.json"));
        Signage.network(true);
        Signage.saveUser(signage.server.url(), "W1");
        Signage.start();
        Signage.runUntil("the forecasts", 30, () -> News.weather.size() == 9 && News.weatherDay.size() == 25);

        assertEquals(hourly, News.weatherDay);
        assertEquals(Map.of("Date1", dates[1], "Date2", dates[2], "Date3", "00000000", "1", "11", "2", "9", "3", "?",
                "Image1", "hy", "Image2", "y", "Image3", "a"), News.weather);
    }

    private static String demo(String name) throws Exception {
        return Files.readString(Path.of("stubs/content/signs/DEMO1", name));
    }
}
