/*
 * Maps plain Java objects to SQLite rows in one private database by reflection. Every public call
 * first passes through table, which creates the class's table once per process. fields, column and
 * isId then turn objects into ContentValues, or cursor rows back into new objects. Inserts and
 * updates never write the id: save copies the generated key back into the object, and update and
 * delete find the row by that key.
 */
package com.valsavia.anjila.wechat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small store of plain objects in SQLite: one table per class (named by {@link DbTable}), one
 * column per instance field (named by {@link DbColumn} or the field name). The column "id" is the
 * generated primary key.
 */
public class DataStore {
    private static DataStore instance;
    private final Context context;
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private DataStore(Context context) {
        this.context = context;
        db = context.openOrCreateDatabase("data_store.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized DataStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is keyed on the application context, so it never holds on to an Activity. A
        // different application context gets a new instance.
        if (instance == null || instance.context != app) {
            instance = new DataStore(app);
        }
        return instance;
    }

    public void save(Object o) {
        // insert returns the new row id, and setValue copies it into every field whose column is
        // id, as an int or a long.
        long id = db.insert(table(o.getClass()), null, values(o));
        for (Field f : fields(o.getClass())) {
            if (isId(f)) {
                setValue(o, f, id);
            }
        }
    }

    public void update(Object o) {
        // The object must already hold the id that save wrote into it.
        db.update(table(o.getClass()), values(o), "id=?", new String[]{idOf(o)});
    }

    public void delete(Object o) {
        db.delete(table(o.getClass()), "id=?", new String[]{idOf(o)});
    }

    public void deleteAll(Class<?> c) {
        db.delete(table(c), null, null);
    }

    public <T> List<T> query(Class<T> c, String whereSql) {
        // whereSql goes to SQLite as written, with no argument binding. A null whereSql returns
        // every row.
        return read(c, db.query(table(c), null, whereSql, null, null, null, null));
    }

    public <T> List<T> queryAll(Class<T> c, String orderBySql) {
        return read(c, db.query(table(c), null, null, null, null, null, orderBySql));
    }

    /**
     * The table name of the class; the table is created on first use.
     */
    private synchronized String table(Class<?> c) {
        DbTable t = c.getAnnotation(DbTable.class);
        String name = t != null ? t.name() : c.getSimpleName();
        // tables only remembers the classes seen in this process. IF NOT EXISTS makes the
        // statement a no-op on later runs, and an existing table keeps its old columns.
        if (tables.add(c)) {
            // Example: a class Note with long id, String title and int count gives CREATE TABLE IF
            // NOT EXISTS Note (id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,count INTEGER); the
            // last comma becomes the closing parenthesis.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            for (Field f : fields(c)) {
                Class<?> type = f.getType();
                sql.append(column(f)).append(isId(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                        : type == int.class || type == long.class ? " INTEGER" : " TEXT").append(',');
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return name;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> ret = new ArrayList<>();
        // Only fields declared on the class itself count, not inherited ones. Static fields and
        // fields marked SerialVersionUid are skipped, and setAccessible lets private fields be
        // read and written.
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(SerialVersionUid.class)) {
                f.setAccessible(true);
                ret.add(f);
            }
        }
        return ret;
    }

    private static String column(Field f) {
        DbColumn col = f.getAnnotation(DbColumn.class);
        return col != null ? col.name() : f.getName();
    }

    private static boolean isId(Field f) {
        return "id".equals(column(f));
    }

    private static ContentValues values(Object o) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.get(o);
                if (!isId(f)) {
                    // Every value is stored as its String.valueOf text, and null stays null.
                    values.put(column(f), v == null ? null : String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String idOf(Object o) {
        try {
            for (Field f : fields(o.getClass())) {
                if (isId(f)) {
                    return String.valueOf(f.get(o));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static void setValue(Object o, Field f, long v) {
        try {
            if (f.getType() == int.class) {
                f.setInt(o, (int) v);
            } else {
                f.setLong(o, v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> read(Class<T> c, Cursor cursor) {
        List<T> ret = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // newInstance needs an accessible no-argument constructor. If it fails, as with
                // any reflection failure here, the cursor is closed and the failure is rethrown as
                // an IllegalStateException.
                T o = c.newInstance();
                for (Field f : fields(c)) {
                    // Columns are found by name, so the order of getDeclaredFields does not
                    // matter. int and long fields read the column as a number, and all other
                    // fields read it as a String.
                    int i = cursor.getColumnIndex(column(f));
                    if (f.getType() == int.class || f.getType() == long.class) {
                        setValue(o, f, cursor.getLong(i));
                    } else {
                        f.set(o, cursor.getString(i));
                    }
                }
                ret.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return ret;
    }
}
