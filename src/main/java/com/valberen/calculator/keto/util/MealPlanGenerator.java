/*
 * Makes one blocking HTTP GET to the meal-plan service. generate builds the query from its
 * arguments and the configured base address, checks for status 200, and returns the whole body as
 * a UTF-8 string.
 */
package com.valberen.calculator.keto.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the meal-plan service for a ketogenic plan. The service address is the system property
 * "keto.mealplan.url". The call blocks, so it must run off the main thread.
 */
public final class MealPlanGenerator {
    public static String getServiceUrl() {
        return System.getProperty("keto.mealplan.url", "http://127.0.0.1:18081");
    }

    /**
     * Returns the plan as JSON: one MealDay for "day", a Meals week for "week". Any answer but 200
     * throws.
     */
    public static String generate(int calories, String timeFrame) throws IOException {
        // Example: 1800 and "day" give
        // /mealplanner/generate?timeFrame=day&targetCalories=1800&diet=ketogenic after the base.
        // timeFrame is URL-encoded; calories are not.
        URL url = new URL(String.format("%s/mealplanner/generate?timeFrame=%s&targetCalories=%d&diet=ketogenic",
                getServiceUrl(), URLEncoder.encode(timeFrame, "UTF-8"), calories));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Allows 15 s to connect and 30 s per read; going over throws SocketTimeoutException,
            // which is an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Meal plan service answered " + connection.getResponseCode());
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = is.read(b)) > 0) {
                os.write(b, 0, length);
            }
            is.close();
            return os.toString("UTF-8");
        } finally {
            // Runs on every path, including the throw for a status other than 200.
            connection.disconnect();
        }
    }
}
