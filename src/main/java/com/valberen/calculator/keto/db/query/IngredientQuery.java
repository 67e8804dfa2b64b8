/*
 * Pages through all ingredients, 15 per page ordered by name, filtered to names containing the
 * keywords when keywords are given; a failed query yields an empty list.
 */
package com.valberen.calculator.keto.db.query;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.valberen.calculator.keto.db.model.Ingredient;

import java.util.ArrayList;
import java.util.List;

public final class IngredientQuery {
    public static List<Ingredient> searchIngredients(String keywords, int page) {
        String pageLimit = (page - 1) * 15 + ",15";
        String conditions = "";
        // Unlike the food search, the keywords are not trimmed, so text made only of spaces still
        // becomes a LIKE filter.
        if (!TextUtils.isEmpty(keywords)) {
            // Doubling each single quote keeps it inside the quoted pattern.
            keywords = keywords.replace("'", "''");
            conditions = "name like '%" + keywords + "%'";
        }
        List<Ingredient> ingredients = new ArrayList<>();
        try {
            ingredients = new Select()
                    .from(Ingredient.class)
                    .where(conditions)
                    .limit(pageLimit)
                    .orderBy("name asc")
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ingredients;
    }

}
