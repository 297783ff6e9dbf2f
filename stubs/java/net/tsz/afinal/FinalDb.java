// Stand-in for the afinal ORM's net.tsz.afinal.FinalDb, which no package registry serves.
// It does the real work on android.database.sqlite: an entity is a class with an int field "id"
// (autoincrement) plus String/int/long fields, kept in a table named after the class's simple name.
// Only the methods the app calls are here; values always go to SQLite as parameters.
package net.tsz.afinal;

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

public class FinalDb {

    private static final String DEFAULT_DB_NAME = "afinal.db";
    private static FinalDb dao;

    private final Context context;
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<String>();

    private FinalDb(Context context, String dbName) {
        this.context = context;
        this.db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** One instance; a new one when the application or the connection changed. */
    public static synchronized FinalDb create(Context context) {
        Context app = context.getApplicationContext();
        if (dao == null || dao.context != app || !dao.db.isOpen()) {
            dao = new FinalDb(app, DEFAULT_DB_NAME);
        }
        return dao;
    }

    public void save(Object entity) {
        checkTable(entity.getClass());
        db.insert(entity.getClass().getSimpleName(), null, toValues(entity));
    }

    /** Updates the row whose id is the entity's id. */
    public void update(Object entity) {
        checkTable(entity.getClass());
        try {
            for (Field f : fields(entity.getClass())) {
                if (f.getName().equals("id")) {
                    db.update(entity.getClass().getSimpleName(), toValues(entity), "id = ?", new String[]{String.valueOf(f.get(entity))});
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** strWhere is an SQL condition; its values go in whereArgs as "?" parameters. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String... whereArgs) {
        checkTable(clazz);
        List<T> list = new ArrayList<T>();
        // A third String argument is bound here as a "?" value, whereas afinal's three-argument
        // findAllByWhere takes it as an ORDER BY clause; rows always come back in id order.
        Cursor cursor = db.query(clazz.getSimpleName(), null, strWhere, whereArgs.length == 0 ? null : whereArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field f : fields(clazz)) {
                    int index = cursor.getColumnIndex(f.getName());
                    Class<?> type = f.getType();
                    if (type == int.class) {
                        f.setInt(entity, cursor.getInt(index));
                    } else if (type == long.class) {
                        f.setLong(entity, cursor.getLong(index));
                    } else {
                        f.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                if (f.getName().equals("id")) {
                    continue;
                }
                Object value = f.get(entity);
                values.put(f.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private void checkTable(Class<?> clazz) {
        String table = clazz.getSimpleName();
        if (tables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(clazz)) {
            if (!f.getName().equals("id")) {
                boolean number = f.getType() == int.class || f.getType() == long.class;
                sql.append(", ").append(f.getName()).append(number ? " INTEGER" : " TEXT");
            }
        }
        db.execSQL(sql.append(")").toString());
        tables.add(table);
    }

    /** The instance fields of the class and its superclasses. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }
}
