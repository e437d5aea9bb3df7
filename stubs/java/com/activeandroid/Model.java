// Stand-in for ActiveAndroid (not served by any registry): a row of a @Table class. Its own field
// is transient so that Gson, which maps the models' JSON, never sees it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;

public abstract class Model {
    private transient Long mId;

    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object value = f.get(this);
                TypeSerializer serializer = ActiveAndroid.serializerFor(f.getType());
                if (serializer != null && value != null) {
                    value = serializer.serialize(value);
                }
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        // a row replaced through a unique column has a new Id, so an update that finds no row inserts
        if (mId == null || db.update(table, values, "Id=?", new String[]{mId.toString()}) == 0) {
            mId = db.insert(table, null, values);
        }
        return mId;
    }

    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                int index = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                Class<?> type = f.getType();
                TypeSerializer serializer = ActiveAndroid.serializerFor(type);
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        f.set(this, null);
                    }
                } else if (serializer != null) {
                    f.set(this, serializer.deserialize(cursor.getString(index)));
                } else if (type == boolean.class || type == Boolean.class) {
                    f.set(this, cursor.getInt(index) != 0);
                } else if (type == long.class || type == Long.class) {
                    f.set(this, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    f.set(this, cursor.getInt(index));
                } else {
                    f.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
