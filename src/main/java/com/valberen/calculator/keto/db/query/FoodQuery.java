/*
 * Pages through foods whose cate column is custom, 15 per page ordered by name, optionally keeping
 * only names that contain the keywords. It pairs the page with a flag that is true when the page
 * has rows.
 */
package com.valberen.calculator.keto.db.query;

import androidx.core.util.Pair;

import com.activeandroid.query.Select;
import com.valberen.calculator.keto.db.model.Food;

import java.util.ArrayList;
import java.util.List;

public final class FoodQuery {
    public static Pair<Boolean, List<Food>> searchCustomFoods(String keywords, int page) {
        // Page 1 gives "0,15" and page 3 gives "30,15", which the limit reads as offset, then row
        // count.
        String pageLimit = (page - 1) * 15 + ",15";
        List<Food> customFoods = new ArrayList<>();
        try {
            if (keywords == null || keywords.trim().length() == 0) {
                customFoods = new Select()
                        .from(Food.class)
                        .where("cate=?", "custom")
                        .limit(pageLimit)
                        .orderBy("name asc")
                        .execute();
            } else {
                // The keywords are upper-cased, and each single quote is doubled so that it stays
                // inside the quoted LIKE pattern.
                String query = "cate='custom' and name like '%"
                        + keywords.toUpperCase().replace("'", "''") + "%'";
                customFoods = new Select()
                        .from(Food.class)
                        .where(query)
                        .limit(pageLimit)
                        .orderBy("name asc")
                        .execute();
            }
        } catch (Exception e) {
            // A failed query falls through with the empty list, so the flag comes back false.
            e.printStackTrace();
        }
        return new Pair<>(customFoods.size() > 0, customFoods);
    }

}
