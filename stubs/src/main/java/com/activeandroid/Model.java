// Stand-in for ActiveAndroid's Model: saves, loads and deletes one row of its @Table by reflection; not the real library.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it once it has an id; returns the id. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String key = columnName(f);
                if (v == null) values.putNull(key);
                else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) values.put(key, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(key, ((Number) v).longValue());
                else values.put(key, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(tableName(getClass()), "Id=?", new String[]{String.valueOf(mId)});
    }

    /**
     * Builds a new object on each call, where ActiveAndroid first looks in its entity cache and
     * can return the instance it already holds for that id.
     */
    public static <T extends Model> T load(Class<T> type, long id) {
        List<T> rows = query(type, "SELECT * FROM \"" + tableName(type) + "\" WHERE \"Id\"=?",
                new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static void delete(Class<? extends Model> type, long id) {
        ActiveAndroid.getDatabase().delete(tableName(type), "Id=?", new String[]{String.valueOf(id)});
    }

    /** Runs a SELECT * query and builds one model per row (for From.execute). */
    public static <T extends Model> List<T> query(Class<T> type, String sql, String[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            List<Field> fields = columns(type);
            while (c.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                ((Model) row).mId = c.getLong(c.getColumnIndexOrThrow("Id"));
                for (Field f : fields) {
                    int i = c.getColumnIndexOrThrow(columnName(f));
                    Class<?> t = f.getType();
                    // Only primitive and String fields are read back here; ActiveAndroid also
                    // restores boxed numbers, dates and references to other models.
                    if (t == long.class) f.setLong(row, c.getLong(i));
                    else if (t == int.class) f.setInt(row, c.getInt(i));
                    else if (t == boolean.class) f.setBoolean(row, c.getInt(i) != 0);
                    else if (t == double.class) f.setDouble(row, c.getDouble(i));
                    else if (t == float.class) f.setFloat(row, c.getFloat(i));
                    else f.set(row, c.getString(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static String columnName(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    /** The @Column fields of the class and its superclasses below Model, made accessible. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
