// Stand-in for ActiveAndroid (not served by any registry): a small SQLite ORM. initialize reads the
// manifest's AA_DB_NAME, AA_DB_VERSION, AA_MODELS and AA_SERIALIZERS meta-data and creates a table
// for each model from its @Table and @Column annotations.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, TypeSerializer> serializers = new HashMap<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String name = meta.getString("AA_DB_NAME", "Application.db");
        int version = meta.getInt("AA_DB_VERSION", 1);
        // With no AA_MODELS entry this stub creates no tables, unlike ActiveAndroid, which then
        // scans the app's classes for models.
        final List<Class<?>> models = classes(meta.getString("AA_MODELS"));
        serializers.clear();
        for (Class<?> c : classes(meta.getString("AA_SERIALIZERS"))) {
            try {
                TypeSerializer s = (TypeSerializer) c.newInstance();
                serializers.put(s.getDeserializedType(), s);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> model : models) {
                    db.execSQL(createTableSql(model));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (Class<?> model : models) {
                    db.execSQL("DROP TABLE IF EXISTS " + tableName(model));
                }
                onCreate(db);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    static TypeSerializer serializerFor(Class<?> type) {
        return serializers.get(type);
    }

    static String tableName(Class<?> model) {
        return model.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = model; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String createTableSql(Class<?> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(model))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(model)) {
            Column column = f.getAnnotation(Column.class);
            Class<?> type = f.getType();
            TypeSerializer serializer = serializerFor(type);
            if (serializer != null) {
                type = serializer.getSerializedType();
            }
            // This stub makes every non-String column INTEGER, so a float or double becomes
            // INTEGER, unlike ActiveAndroid, which gives those REAL.
            sql.append(", ").append(column.name()).append(type == String.class ? " TEXT" : " INTEGER");
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sql.append(")").toString();
    }

    private static List<Class<?>> classes(String names) {
        List<Class<?>> list = new ArrayList<>();
        if (names != null) {
            for (String n : names.split(",")) {
                if (!n.trim().isEmpty()) {
                    try {
                        list.add(Class.forName(n.trim()));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return list;
    }
}
