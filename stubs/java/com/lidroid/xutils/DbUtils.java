/*
 * Stand-in for xUtils' DbUtils (database), written from its caller BaseDatabase. One SQLite table
 * per bean class, named after the class's full name with '.' -> '_'; one column per non-static,
 * non-transient field of type int, long, boolean, double, float (or their boxes) or String, named
 * after the field; the field "id" is the INTEGER PRIMARY KEY AUTOINCREMENT. SQLite names are
 * case-insensitive, so another field spelled like "id" (e.g. "ID") is stored in the column "ID_";
 * column names given by callers are mapped the same way. Tables are created on demand, names are
 * quoted and values are bound as parameters.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    /** Upgrade listener. */
    public interface DbUpgradeListener {
        /** Called with the open database when the stored version differs from the requested one. */
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private boolean debug;
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Opens (or creates) the database dbName. A new database just takes version; an existing one
     * whose stored version differs calls the listener, then stores version, in one transaction.
     */
    public static DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
        // Opens the database again on every call, unlike xUtils, which keeps one DbUtils per
        // database name.
        DbUtils utils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int old = utils.db.getVersion();
        if (old != version) {
            utils.db.beginTransaction();
            try {
                // With no listener the tables are kept; xUtils drops them when a changed version
                // has no upgrade listener.
                if (old != 0 && listener != null) {
                    listener.onUpgrade(utils, old, version);
                }
                utils.db.setVersion(version);
                utils.db.setTransactionSuccessful();
            } finally {
                utils.db.endTransaction();
            }
        }
        return utils;
    }

    /** Debug flag, kept only. */
    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    /** Allow-transaction flag, kept only. */
    public void configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
    }

    /** All rows of type's table. */
    public <T> List<T> findAll(Class<T> type) throws DbException {
        return findAll(Selector.from(type));
    }

    /** Drops type's table. */
    public void dropTable(Class<?> type) throws DbException {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + quote(table(type)));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts obj, setting its id to the new row id. */
    public void saveBindingId(Object obj) throws DbException {
        try {
            insert(obj);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts each element, setting each one's id to its new row id. */
    public void saveBindingIdAll(List<?> list) throws DbException {
        try {
            for (Object item : list) {
                insert(item);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Updates the given columns (field names) of the row with obj's id; none given means all. */
    public void update(Object obj, String... columns) throws DbException {
        try {
            List<Field> list = columns.length == 0 ? fields(obj.getClass()) : new ArrayList<Field>();
            for (String name : columns) {
                Field field = obj.getClass().getDeclaredField(name);
                field.setAccessible(true);
                list.add(field);
            }
            updateFields(obj, list);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Runs one SQL statement as given. */
    public void execNonQuery(String sql) throws DbException {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the rows of type's table matching where. */
    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        try {
            List<Object> args = new ArrayList<Object>();
            args.add(where.value);
            run("DELETE FROM " + createTable(type) + " WHERE " + quote(column(where.column)) + " " + where.op + " ?",
                    args, false);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with obj's id. */
    public void delete(Object obj) throws DbException {
        try {
            List<Object> args = new ArrayList<Object>();
            args.add(idField(obj.getClass()).get(obj));
            run("DELETE FROM " + createTable(obj.getClass()) + " WHERE \"id\" = ?", args, false);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The first row the selector finds, or null. */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> rows = query(selector, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All rows the selector finds. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        // A missing table is created and gives an empty list; xUtils returns null without creating
        // it.
        return query(selector, false);
    }

    private <T> List<T> query(Selector selector, boolean first) throws DbException {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) selector.type;
            List<Field> fields = fields(type);
            StringBuilder sql = new StringBuilder("SELECT ");
            for (int k = 0; k < fields.size(); k++) {
                sql.append(k == 0 ? "" : ", ").append(quote(column(fields.get(k).getName())));
            }
            sql.append(" FROM ").append(createTable(type));
            String[] args = null;
            if (selector.where != null) {
                sql.append(" WHERE ").append(quote(column(selector.where.column))).append(' ')
                        .append(selector.where.op).append(" ?");
                args = new String[]{String.valueOf(sqlValue(selector.where.value))};
            }
            if (selector.orderBy != null) {
                sql.append(" ORDER BY ").append(quote(column(selector.orderBy))).append(selector.desc ? " DESC" : " ASC");
            }
            if (first) {
                sql.append(" LIMIT 1");
            }
            List<T> rows = new ArrayList<T>();
            Cursor cursor = db.rawQuery(sql.toString(), args);
            try {
                while (cursor.moveToNext()) {
                    T bean = type.getDeclaredConstructor().newInstance();
                    for (int k = 0; k < fields.size(); k++) {
                        read(cursor, k, fields.get(k), bean);
                    }
                    rows.add(bean);
                }
            } finally {
                cursor.close();
            }
            return rows;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void insert(Object obj) throws Exception {
        String table = createTable(obj.getClass());
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        Field id = null;
        for (Field field : fields(obj.getClass())) {
            if (field.getName().equals("id")) {
                id = field;
                continue;
            }
            columns.append(args.isEmpty() ? "" : ", ").append(quote(column(field.getName())));
            marks.append(args.isEmpty() ? "?" : ", ?");
            args.add(field.get(obj));
        }
        long rowId = run("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", args, true);
        if (id != null) {
            if (id.getType() == long.class || id.getType() == Long.class) {
                id.set(obj, rowId);
            } else {
                id.set(obj, (int) rowId);
            }
        }
    }

    private void updateFields(Object obj, List<Field> fields) throws Exception {
        String table = createTable(obj.getClass());
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Field field : fields) {
            if (field.getName().equals("id")) {
                continue;
            }
            sets.append(args.isEmpty() ? "" : ", ").append(quote(column(field.getName()))).append(" = ?");
            args.add(field.get(obj));
        }
        args.add(idField(obj.getClass()).get(obj));
        run("UPDATE " + table + " SET " + sets + " WHERE \"id\" = ?", args, false);
    }

    /** Runs sql with args bound in order; returns the new row id (insert) or the changed row count. */
    private long run(String sql, List<Object> args, boolean insert) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int k = 0; k < args.size(); k++) {
                Object value = sqlValue(args.get(k));
                if (value == null) {
                    statement.bindNull(k + 1);
                } else if (value instanceof Double || value instanceof Float) {
                    statement.bindDouble(k + 1, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    statement.bindLong(k + 1, ((Number) value).longValue());
                } else {
                    statement.bindString(k + 1, value.toString());
                }
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Creates type's table if missing; returns its quoted name. */
    private String createTable(Class<?> type) {
        String table = quote(table(type));
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<Field> fields = fields(type);
        for (int k = 0; k < fields.size(); k++) {
            Field field = fields.get(k);
            sql.append(k == 0 ? "" : ", ").append(quote(column(field.getName()))).append(' ').append(sqlType(field.getType()));
            if (field.getName().equals("id")) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL(sql.append(')').toString());
        return table;
    }

    private static void read(Cursor cursor, int k, Field field, Object bean) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(k)) {
            if (!t.isPrimitive()) {
                field.set(bean, null);
            }
        } else if (t == String.class) {
            field.set(bean, cursor.getString(k));
        } else if (t == int.class || t == Integer.class) {
            field.set(bean, cursor.getInt(k));
        } else if (t == long.class || t == Long.class) {
            field.set(bean, cursor.getLong(k));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(bean, cursor.getInt(k) != 0);
        } else if (t == double.class || t == Double.class) {
            field.set(bean, cursor.getDouble(k));
        } else {
            field.set(bean, cursor.getFloat(k));
        }
    }

    /** The stored fields of type, made accessible. */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                    && sqlType(field.getType()) != null) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) throws NoSuchFieldException {
        Field field = type.getDeclaredField("id");
        field.setAccessible(true);
        return field;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    /** Booleans are stored as 1 / 0. */
    private static Object sqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        return value;
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** A field name's column: a name equal to "id" ignoring case, other than "id" itself, gets "_". */
    private static String column(String field) {
        return field.equalsIgnoreCase("id") && !field.equals("id") ? field + "_" : field;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
