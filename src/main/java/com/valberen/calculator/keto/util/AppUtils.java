/*
 * Stores and reads int and string settings in one private SharedPreferences file named CC_SETTING,
 * does two-operand decimal arithmetic rounded to five places, and maps meal periods to labels.
 * Both writers quietly skip a null context or an empty key and save with apply, while both readers
 * use the context without checking it.
 */
package com.valberen.calculator.keto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valberen.calculator.keto.R;

import java.math.BigDecimal;

public final class AppUtils {
    public static int getIntSetting(Context context, String key, int defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
        // A key must be read with the same type it was written with, since SharedPreferences
        // throws ClassCastException on a type mismatch.
        return preferences.getInt(key, defaultVal);
    }

    public static String getStringSetting(Context context, String key, String defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
        return preferences.getString(key, defaultVal);
    }

    public static void putStringSetting(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getStringSetting already sees the new value.
            preferences.edit().putString(key, value).apply();
        }
    }

    public static void putIntSetting(Context context, String key, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", Context.MODE_PRIVATE);
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static double multiply2(double base, double factor) {
        // Each BigDecimal keeps the double's exact binary value, and rounding the product to five
        // places half-up clears the tail, so 0.1 times 3 gives 0.3 instead of 0.30000000000000004.
        BigDecimal baseDecimal = new BigDecimal(base);
        BigDecimal factorDecimal = new BigDecimal(factor);
        return baseDecimal.multiply(factorDecimal).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double add2(double a, double b) {
        // Uses the same rounding as multiply2: 0.1 plus 0.2 gives 0.3 rather than
        // 0.30000000000000004.
        BigDecimal aDecimal = new BigDecimal(a);
        BigDecimal bDecimal = new BigDecimal(b);
        return aDecimal.add(bDecimal).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Maps meal periods 1 to 5 (see MealPeriod) to their localized labels. Any other period gives
     * an empty string.
     */
    public static String getMealName(int period, Context context) {
        String name;
        switch (period) {
            case MealPeriod.BREAKFAST:
                name = context.getString(R.string.label_breakfast);
                break;
            case MealPeriod.SNACK_MORNING:
                name = context.getString(R.string.label_snack_morning);
                break;
            case MealPeriod.LUNCH:
                name = context.getString(R.string.label_lunch);
                break;
            case MealPeriod.SNACK_AFTERNOON:
                name = context.getString(R.string.label_snack_afternoon);
                break;
            case MealPeriod.DINNER:
                name = context.getString(R.string.label_dinner);
                break;
            default:
                name = "";
        }
        return name;
    }
}
