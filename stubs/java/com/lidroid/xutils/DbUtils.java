/*
 * Stand-in for xUtils 2's DbUtils (not served by any registry): a small ORM on Android's SQLite.
 * Every non-static, non-transient field of a plain type, superclass fields included, is a column
 * (named by @Column, or after the field); the id is the @Id field, else the one named id or _id.
 * Tables are made on the first write; values always go in as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private DbUpgradeListener dbUpgradeListener;

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    private final SQLiteDatabase database;
    private final DaoConfig daoConfig = new DaoConfig();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // Each call opens a new instance, whereas xUtils 2 keeps one DbUtils per database name and
        // hands it back.
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        db.daoConfig.setDbUpgradeListener(listener);
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            // When the version changes and there is no listener, this stub only sets the new
            // version and keeps the tables, whereas xUtils 2 drops every table first.
            if (oldVersion != 0 && listener != null) listener.onUpgrade(db, oldVersion, dbVersion);
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public void save(Object entity) throws DbException {
        write(entity, false);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        write(entity, true);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        begin();
        try {
            for (Object entity : entities) saveOrUpdateInternal(entity);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public void delete(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!tableExists(table)) return;
        exec("DELETE FROM \"" + table.name + "\" WHERE \"" + table.id.name + "\" = ?",
                new Object[]{table.id.get(entity)});
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableExists(table)) return;
        exec("DELETE FROM \"" + table.name + "\"", new Object[0]);
    }

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        List<T> found = query(table, " WHERE \"" + table.id.name + "\" = ? LIMIT 1", new Object[]{idValue});
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = query(TableInfo.get(selector.getEntityType()), selector.toSqlTail(1),
                selector.getWhereArgs().toArray());
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    /** Null while the table does not exist yet. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(TableInfo.get(selector.getEntityType()), selector.toSqlTail(0),
                selector.getWhereArgs().toArray());
    }

    private void write(Object entity, boolean orUpdate) throws DbException {
        begin();
        try {
            if (orUpdate) saveOrUpdateInternal(entity);
            else insert(TableInfo.get(entity.getClass()), entity, false);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    private void saveOrUpdateInternal(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!table.id.autoIncrement) {
            createTable(table);
            database.replaceOrThrow(table.name, null, values(table, entity, true));
            return;
        }
        Object idValue = table.id.get(entity);
        if (idValue == null || ((Number) idValue).longValue() == 0) {
            insert(table, entity, true);
        } else {
            createTable(table);
            database.update(table.name, values(table, entity, false),
                    "\"" + table.id.name + "\" = ?", new String[]{String.valueOf(idValue)});
        }
    }

    private void insert(TableInfo table, Object entity, boolean writeBackId) {
        createTable(table);
        long rowId = database.insertOrThrow(table.name, null, values(table, entity, !table.id.autoIncrement));
        if (writeBackId && table.id.autoIncrement) table.id.set(entity, rowId);
    }

    private ContentValues values(TableInfo table, Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        if (withId) put(values, table.id.name, table.id.get(entity));
        for (ColumnInfo column : table.columns.values()) {
            Object value = column.get(entity);
            if (column.foreign != null) {
                value = value == null ? null : TableInfo.get(value.getClass()).column(column.foreign).get(value);
            }
            put(values, column.name, value);
        }
        return values;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) values.putNull(name);
        else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
        else if (value instanceof Date) values.put(name, ((Date) value).getTime());
        else if (value instanceof byte[]) values.put(name, (byte[]) value);
        else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(name, ((Number) value).longValue());
        else values.put(name, value.toString());
    }

    private <T> List<T> query(TableInfo table, String sqlTail, Object[] args) throws DbException {
        if (!tableExists(table)) return null;
        String[] stringArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            stringArgs[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        String sql = "SELECT * FROM \"" + table.name + "\"" + sqlTail;
        if (debug) LogUtils.d(sql);
        List<T> result = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery(sql, stringArgs);
            try {
                while (cursor.moveToNext()) result.add(this.<T>read(table, cursor));
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <T> T read(TableInfo table, Cursor cursor) throws DbException {
        T entity = (T) table.newInstance();
        table.id.set(entity, cursor, cursor.getColumnIndex(table.id.name));
        for (ColumnInfo column : table.columns.values()) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0) continue;
            if (column.foreign == null) {
                column.set(entity, cursor, index);
            } else if (!cursor.isNull(index)) {
                Class<?> foreignType = column.field.field.getType();
                Object found = findFirst(Selector.from(foreignType).where(column.foreign, "=", cursor.getString(index)));
                column.field.setAccessibleValue(entity, found);
            }
        }
        return entity;
    }

    private boolean tableExists(TableInfo table) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.name});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTable(TableInfo table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (\"")
                .append(table.id.name).append("\" ")
                .append(table.id.autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT" : table.id.sqlType() + " PRIMARY KEY");
        for (ColumnInfo column : table.columns.values()) {
            sql.append(", \"").append(column.name).append("\" ").append(column.sqlType());
        }
        sql.append(')');
        if (debug) LogUtils.d(sql.toString());
        database.execSQL(sql.toString());
    }

    private void exec(String sql, Object[] args) throws DbException {
        if (debug) LogUtils.d(sql);
        begin();
        try {
            database.execSQL(sql, args);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    private void begin() {
        if (allowTransaction) database.beginTransaction();
    }

    private void success() {
        if (allowTransaction) database.setTransactionSuccessful();
    }

    private void end() {
        if (allowTransaction) database.endTransaction();
    }

    /** How an entity class maps to a table. */
    private static class TableInfo {
        private static final Map<Class<?>, TableInfo> CACHE = new LinkedHashMap<>();

        final Class<?> type;
        final String name;
        ColumnInfo id;
        final Map<String, ColumnInfo> columns = new LinkedHashMap<>();

        static synchronized TableInfo get(Class<?> type) {
            TableInfo info = CACHE.get(type);
            if (info == null) CACHE.put(type, info = new TableInfo(type));
            return info;
        }

        private TableInfo(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            name = table != null && !table.name().isEmpty() ? table.name() : type.getName().replace('.', '_');
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) fields.add(field);
            }
            for (Field field : fields) {
                if (field.isAnnotationPresent(Id.class)) id = new ColumnInfo(field);
            }
            for (Field field : fields) {
                if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    id = new ColumnInfo(field);
                }
            }
            if (id == null) throw new IllegalArgumentException("no id in " + type.getName());
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.equals(id.field.field)) continue;
                if (!field.isAnnotationPresent(Foreign.class) && !ColumnInfo.isPlain(field.getType())) continue;
                ColumnInfo column = new ColumnInfo(field);
                if (!columns.containsKey(column.name)) columns.put(column.name, column);
            }
        }

        ColumnInfo column(String columnName) {
            return columnName.equals(id.name) ? id : columns.get(columnName);
        }

        Object newInstance() throws DbException {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new DbException(e);
            }
        }
    }

    /** One mapped field. */
    private static class ColumnInfo {
        final FieldAccess field;
        final String name;
        final String foreign;
        final boolean autoIncrement;

        ColumnInfo(Field field) {
            this.field = new FieldAccess(field);
            Id id = field.getAnnotation(Id.class);
            Column column = field.getAnnotation(Column.class);
            Foreign foreignColumn = field.getAnnotation(Foreign.class);
            String given = id != null ? id.column() : column != null ? column.column()
                    : foreignColumn != null ? foreignColumn.column() : "";
            name = given.isEmpty() ? field.getName() : given;
            foreign = foreignColumn == null ? null : foreignColumn.foreign();
            Class<?> type = field.getType();
            autoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class) && (type == int.class
                    || type == Integer.class || type == long.class || type == Long.class);
        }

        static boolean isPlain(Class<?> type) {
            return type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                    || type == String.class || type == Date.class || type == byte[].class;
        }

        String sqlType() {
            Class<?> type = field.field.getType();
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
            if (type == String.class) return "TEXT";
            if (type == byte[].class) return "BLOB";
            return foreign == null ? "INTEGER" : "TEXT";
        }

        Object get(Object entity) {
            return field.get(entity);
        }

        void set(Object entity, long value) {
            Class<?> type = field.field.getType();
            field.setAccessibleValue(entity, type == int.class || type == Integer.class ? (Object) (int) value : (Object) value);
        }

        void set(Object entity, Cursor cursor, int index) {
            if (index < 0 || cursor.isNull(index)) return;
            Class<?> type = field.field.getType();
            Object value;
            if (type == int.class || type == Integer.class) value = cursor.getInt(index);
            else if (type == long.class || type == Long.class) value = cursor.getLong(index);
            else if (type == short.class || type == Short.class) value = cursor.getShort(index);
            else if (type == byte.class || type == Byte.class) value = (byte) cursor.getInt(index);
            else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
            else if (type == double.class || type == Double.class) value = cursor.getDouble(index);
            else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
            else if (type == Date.class) value = new Date(cursor.getLong(index));
            else if (type == byte[].class) value = cursor.getBlob(index);
            else value = cursor.getString(index);
            field.setAccessibleValue(entity, value);
        }
    }

    private static class FieldAccess {
        final Field field;

        FieldAccess(Field field) {
            this.field = field;
            field.setAccessible(true);
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setAccessibleValue(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
