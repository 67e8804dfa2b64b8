// Stand-in for ActiveAndroid's entry point: opens keto.db, creates a table per model and loads the ingredient data; not the real library.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public final class ActiveAndroid {
    /** The app's models (the real library reads them from the manifest). */
    static final String[] MODELS = {
            "com.valberen.calculator.keto.db.model.Food",
            "com.valberen.calculator.keto.db.model.PlanItem",
            "com.valberen.calculator.keto.db.model.Ingredient"};
    /** INSERT statements run once, when the tables are created: one statement a line. */
    static final String DATA_SCRIPT = "ingredients.sql";

    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The name and version are fixed here; ActiveAndroid reads both from the manifest
        // (AA_DB_NAME, AA_DB_VERSION).
        helper = new SQLiteOpenHelper(app, "keto.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String name : MODELS) db.execSQL(createSql(modelClass(name)));
                runScript(app, db);
            }

            // Does nothing here, where ActiveAndroid runs its migration scripts from assets on
            // upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    private static Class<?> modelClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String createSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(Model.tableName(type)).append("\" (\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : Model.columns(type)) {
            Class<?> t = f.getType();
            String sqlType = t == String.class ? "TEXT"
                    : (t == double.class || t == float.class) ? "REAL" : "INTEGER";
            sql.append(", \"").append(Model.columnName(f)).append("\" ").append(sqlType);
        }
        return sql.append(")").toString();
    }

    private static void runScript(Context context, SQLiteDatabase db) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_SCRIPT), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("--")) db.execSQL(line);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + DATA_SCRIPT, e);
        }
    }
}
