/*
 * Provides a SharedPreferences-style key-value store for each name, backed by an SQLite table
 * whose rows hold a key, its value as text and its type name. Writes go through an editor that
 * stages changes privately. On commit or apply, the editor merges them into a shared in-memory
 * overlay under the write lock and then hands an immutable snapshot to a single background thread,
 * which writes the batch in one transaction. Readers take the read lock and check the overlay
 * first, falling back to the database unless a pending clear hides it. When the most recently
 * staged commit finishes, the overlay is emptied, and reads come from the database alone again.
 */
package com.renvivel.common.utility;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.guava.CallbackUtils;
import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

/**
 * Implements the PreferenceStore interface using SQLite database back end.
 * <p/>
 * Like SharedPreferences, this implementation keeps a memory map of changes
 * that haven't been written into the database yet.
 */
public final class DatabaseSharedPreferences implements PreferenceStore {

    /**
     * Thrown when a stored row's type name differs from the one a getter asks for; for example, a
     * row stored as int and read with getLong gives the message "int cannot be converted to long".
     */
    public final static class TypeMismatchException extends UnsupportedOperationException {
        TypeMismatchException(String existingTypeName, String expectedTypeName) {
            super(existingTypeName + " cannot be converted to " + expectedTypeName);
        }
    }

    /**
     * Log tag; it also names the single commit thread.
     */
    private final static String TAG = "DatabaseSharedPreferences";

    /**
     * Holds one store per name, created on first request by SharedPreferencesLoader. No eviction
     * is configured, so every caller using the same name shares one lock, one overlay and one
     * database helper.
     */
    private static final LoadingCache<String, DatabaseSharedPreferences> instances =
            CacheBuilder.newBuilder()
                    .build(new SharedPreferencesLoader());

    /**
     * One thread runs every commit task, so database batches from different editors never overlap
     * each other.
     */
    private static final Executor executor =
            Executors.newSingleThreadExecutor(NamedThreadFactory.createFixed(TAG));

    /**
     * Marks a key as removed in the pending changes.
     */
    private static final Object removedSentinel = new Object();

    /**
     * The SQLiteOpenHelper instance that allows access to underlying disk database.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Shared lock between this class and editor.
     */
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock(/*fair=*/ true);

    /**
     * Both locks come from the same fair lock. Getters share the read lock, while commit staging
     * and finishCommit each hold the write lock exclusively.
     */
    private final Lock readLock = rwLock.readLock();

    private final Lock writeLock = rwLock.writeLock();

    /**
     * Holds all values changes that haven't been written into disk.
     * <p/>
     * removedSentinel values indicate a remove.
     */
    private final Map<String, Object> pendingValues = new HashMap<>();

    /**
     * Incremented on every commit; only the latest commit clears pendingValues.
     */
    private long commitSequence;

    /**
     * Whether a clear is pending, so database contents are ignored.
     */
    private boolean cleared;

    /**
     * Returns the cached store for the name, building it on first use; the same name is also
     * passed to SQLiteOpenHelper as the database name.
     */
    public static DatabaseSharedPreferences getInstance(String name) {
        return instances.getUnchecked(name);
    }

    DatabaseSharedPreferences(String name) {
        // A null name is rejected here, before any database helper exists.
        dbHelper = new DatabaseHelper(PfCommon.getContext(), /*name=*/ requireNonNull(name));
    }

    /**
     * Get a copy of the preferences.
     *
     * @return A snapshot of all preferences.
     */
    @Override
    public final Map<String, ?> getAll() {
        ThreadChecks.assertWorkerThread();

        readLock.lock();
        try {
            Map<String, Object> ret;
            // Starts from every stored row unless a clear is pending, then applies the overlay:
            // staged values overwrite and sentinels delete. For example, disk {a=1, b=2} with
            // pending {b=removed, c=3} gives {a=1, c=3}.
            if (cleared) {
                ret = new HashMap<>();
            } else {
                ret = new HashMap<>(dbHelper.getAll());
            }
            for (Map.Entry<String, Object> stagedEntry : pendingValues.entrySet()) {
                String key = stagedEntry.getKey();
                Object stagedValue = stagedEntry.getValue();
                if (stagedValue == removedSentinel) {
                    ret.remove(key);
                } else {
                    ret.put(key, stagedValue);
                }
            }
            // The result is a new HashMap, so changes made by the caller never reach the store.
            return ret;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final String getString(String key, String defValue) {
        ThreadChecks.assertWorkerThread();

        final String lookupKey = requireNonNull(key);
        readLock.lock();
        try {
            // A pending clear hides every stored value, so only keys staged again after the clear
            // can return anything but the default.
            if (cleared && !pendingValues.containsKey(lookupKey)) {
                return defValue;
            } else if (pendingValues.containsKey(lookupKey)) {
                Object stagedValue = pendingValues.get(lookupKey);
                // A staged null string was turned into the sentinel, so it reads back as defValue.
                // A key staged with another type fails this cast with ClassCastException rather
                // than TypeMismatchException.
                return stagedValue != removedSentinel ? (String) stagedValue : defValue;
            } else {
                // The helper throws TypeMismatchException if the row was stored under another type
                // name.
                return dbHelper.getString(lookupKey, defValue);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        ThreadChecks.assertWorkerThread();

        final String lookupKey = requireNonNull(key);
        readLock.lock();
        try {
            if (cleared && !pendingValues.containsKey(lookupKey)) {
                return defValues;
            } else if (pendingValues.containsKey(lookupKey)) {
                Object stagedValue = pendingValues.get(lookupKey);
                // A staged set is the ImmutableSet copy the editor made, so callers can't modify
                // it through this result.
                return stagedValue != removedSentinel ? (Set<String>) stagedValue : defValues;
            } else {
                // Stored sets are rebuilt from their JSON text on every call, so each call returns
                // a new set.
                return dbHelper.getSet(lookupKey, defValues);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final int getInt(String key, int defValue) {
        ThreadChecks.assertWorkerThread();

        final String lookupKey = requireNonNull(key);
        readLock.lock();
        try {
            if (cleared && !pendingValues.containsKey(lookupKey)) {
                return defValue;
            } else if (pendingValues.containsKey(lookupKey)) {
                Object stagedValue = pendingValues.get(lookupKey);
                // Staged ints are boxed Integers. A key staged with putLong holds a Long and fails
                // this cast.
                return stagedValue != removedSentinel ?
                        requireNonNull((Integer) stagedValue) : defValue;
            } else {
                return dbHelper.getInt(lookupKey, defValue);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final long getLong(String key, long defValue) {
        ThreadChecks.assertWorkerThread();

        final String lookupKey = requireNonNull(key);
        readLock.lock();
        try {
            if (cleared && !pendingValues.containsKey(lookupKey)) {
                return defValue;
            } else if (pendingValues.containsKey(lookupKey)) {
                Object stagedValue = pendingValues.get(lookupKey);
                // A value staged with putInt is an Integer, not a Long, so the cast throws instead
                // of widening.
                return stagedValue != removedSentinel ?
                        requireNonNull((Long) stagedValue) : defValue;
            } else {
                return dbHelper.getLong(lookupKey, defValue);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final float getFloat(String key, float defValue) {
        ThreadChecks.assertWorkerThread();
        final String lookupKey = requireNonNull(key);
        readLock.lock();
        try {
            if (cleared && !pendingValues.containsKey(lookupKey)) {
                return defValue;
            } else if (pendingValues.containsKey(lookupKey)) {
                Object stagedValue = pendingValues.get(lookupKey);
                // Unlike the getters, the editor does not convert between types, so only values
                // staged with putFloat pass this cast.
                return stagedValue != removedSentinel ?
                        requireNonNull((Float) stagedValue) : defValue;
            } else {
                return dbHelper.getFloat(lookupKey, defValue);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        ThreadChecks.assertWorkerThread();

        final String lookupKey = requireNonNull(key);
        readLock.lock();
        try {
            if (cleared && !pendingValues.containsKey(lookupKey)) {
                return defValue;
            } else if (pendingValues.containsKey(lookupKey)) {
                Object stagedValue = pendingValues.get(lookupKey);
                // Booleans staged through putBoolean are boxed, so this cast succeeds for them
                // only.
                return stagedValue != removedSentinel ?
                        requireNonNull((Boolean) stagedValue) : defValue;
            } else {
                return dbHelper.getBoolean(lookupKey, defValue);
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final boolean contains(String key) {
        ThreadChecks.assertWorkerThread();

        final String lookupKey = requireNonNull(key);
        readLock.lock();
        try {
            // While a clear is pending the database is ignored, so only keys staged again with a
            // real value count.
            if (cleared) {
                return pendingValues.containsKey(lookupKey) &&
                        pendingValues.get(lookupKey) != removedSentinel;
            } else if (pendingValues.containsKey(lookupKey)) {
                return pendingValues.get(lookupKey) != removedSentinel;
            } else {
                // Any row with the key counts, whatever type name it was stored under.
                return dbHelper.containsKey(lookupKey);
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * unsupported.
     */
    @Override
    public final void registerOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * unsupported.
     */
    @Override
    public final void unregisterOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Editor edit() {
        // Each call returns a new editor with its own staging map. Nothing it holds is visible to
        // readers until commit or apply.
        return new DatabaseEditor();
    }

    /**
     * Stores each preference as its key, its value as text and the name of its type.
     */
    @NBSInstrumented
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Set<String> values are stored as JSON text written and read through this Gson and
         * stringSetType.
         */
        private static final Gson gson = new Gson();
        private static final Type stringSetType = new StringSetTypeToken().getType();
        private static final String[] allColumns = {"KeyString", "ValueString", "ValueType"};
        private static final String[] keyColumns = {"KeyString"};
        private static final String[] valueColumns = {"ValueString", "ValueType"};

        DatabaseHelper(Context context, String name) {
            // Schema version 1 with no cursor factory. onUpgrade is empty, so the table keeps the
            // layout that onCreate gave it.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            boolean instrumented = database instanceof SQLiteDatabase;
            if (!instrumented) {
                // KeyString is the primary key, so each key has at most one row. The value is kept
                // as text, with its type name beside it for parsing.
                database.execSQL("CREATE TABLE KeyValuePair(KeyString TEXT PRIMARY KEY NOT NULL,ValueString TEXT NOT NULL,ValueType TEXT NOT NULL);");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) database,
                        "CREATE TABLE KeyValuePair(KeyString TEXT PRIMARY KEY NOT NULL,ValueString TEXT NOT NULL,ValueType TEXT NOT NULL);");
            }
            if (!instrumented) {
                database.execSQL("CREATE INDEX KeyStringIndex ON KeyValuePair(KeyString)");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) database,
                        "CREATE INDEX KeyStringIndex ON KeyValuePair(KeyString)");
            }
        }

        /**
         * Parses every row by its type name. Any failure other than NullPointerException,
         * including the AssertionError for an unknown type name or a malformed number, is logged
         * and turned into an empty map, which hides all stored values from the caller.
         */
        Map<String, ?> getAll() {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor cursor = null;
            try {
                String[] columns = allColumns;
                cursor = !(readableDatabase instanceof SQLiteDatabase)
                        ? readableDatabase.query("KeyValuePair", columns, null, null, null, null, null, null)
                        : NBSSQLiteInstrumentation.query((SQLiteDatabase) readableDatabase, "KeyValuePair", columns, null,
                        null, null, null, null, null);
                // On an empty table, moveToFirst is false and the empty map below is returned; the
                // store's getAll then copies it into its own HashMap.
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    do {
                        putParsedValue(map, cursor.getString(cursor.getColumnIndexOrThrow("KeyString")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ValueString")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ValueType")));
                    } while (cursor.moveToNext());
                    return map;
                }
                return Collections.emptyMap();
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable t) {
                Logger.d(TAG, "getAll", t);
                return Collections.emptyMap();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Reverses the helper's put methods: the row ("count", "42", "int") becomes count mapped
         * to Integer 42. Boolean text other than "true", ignoring case, parses as false.
         */
        private static void putParsedValue(Map<String, Object> map, String key, String valueString, String valueType) {
            switch (valueType) {
                case "String":
                    map.put(key, valueString);
                    break;
                case "Set<String>":
                    map.put(key, gson.fromJson(valueString, stringSetType));
                    break;
                case "int":
                    map.put(key, Integer.parseInt(valueString));
                    break;
                case "long":
                    map.put(key, Long.parseLong(valueString));
                    break;
                case "float":
                    map.put(key, Float.parseFloat(valueString));
                    break;
                case "boolean":
                    map.put(key, Boolean.parseBoolean(valueString));
                    break;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Reads the stored text of a key, throwing if it was stored with another type.
         */
        private Optional<String> getValueString(String key, String expectedType) {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor cursor = null;
            try {
                String[] columns = valueColumns;
                String[] selectionArgs = {key};
                cursor = !(readableDatabase instanceof SQLiteDatabase)
                        ? readableDatabase.query("KeyValuePair", columns, "KeyString=?", selectionArgs, null, null, null, null)
                        : NBSSQLiteInstrumentation.query((SQLiteDatabase) readableDatabase, "KeyValuePair", columns,
                        "KeyString=?", selectionArgs, null, null, null, null);
                // At most one row can match the primary key. The stored type name is checked
                // before the text is handed back.
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    String storedType = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
                    if (!expectedType.equals(storedType)) {
                        throw new TypeMismatchException(storedType, expectedType);
                    }
                    return Optional.of(cursor.getString(cursor.getColumnIndexOrThrow("ValueString")));
                }
                return Optional.absent();
            } catch (NullPointerException | TypeMismatchException e) {
                throw e;
            } catch (Throwable t) {
                Logger.d(TAG, "getValueString key=" + key + ", type=" + expectedType, t);
                return Optional.absent();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        String getString(String key, String defValue) {
            Optional<String> value = getValueString(key, "String");
            return value.isPresent() ? value.get() : defValue;
        }

        Set<String> getSet(String key, Set<String> defValues) {
            Optional<String> value = getValueString(key, "Set<String>");
            // JSON parsing happens outside getValueString's try, so malformed set text throws to
            // the caller instead of giving the default.
            return value.isPresent() ? (Set<String>) gson.fromJson(value.get(), stringSetType) : defValues;
        }

        int getInt(String key, int defValue) {
            Optional<String> value = getValueString(key, "int");
            // Stored text that is not a valid int throws NumberFormatException to the caller.
            return value.isPresent() ? Integer.parseInt(value.get()) : defValue;
        }

        long getLong(String key, long defValue) {
            Optional<String> value = getValueString(key, "long");
            return value.isPresent() ? Long.parseLong(value.get()) : defValue;
        }

        float getFloat(String key, float defValue) {
            Optional<String> value = getValueString(key, "float");
            return value.isPresent() ? Float.parseFloat(value.get()) : defValue;
        }

        boolean getBoolean(String key, boolean defValue) {
            Optional<String> value = getValueString(key, "boolean");
            return value.isPresent() ? Boolean.parseBoolean(value.get()) : defValue;
        }

        boolean containsKey(String key) {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor cursor = null;
            try {
                String[] columns = keyColumns;
                // found is always true here; an empty cursor returns false below instead.
                boolean found = true;
                String[] selectionArgs = {key};
                cursor = !(readableDatabase instanceof SQLiteDatabase)
                        ? readableDatabase.query("KeyValuePair", columns, "KeyString=?", selectionArgs, null, null, null, null)
                        : NBSSQLiteInstrumentation.query((SQLiteDatabase) readableDatabase, "KeyValuePair", columns,
                        "KeyString=?", selectionArgs, null, null, null, null);
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    return found;
                }
                return false;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable t) {
                Logger.d(TAG, "contains key=" + key, t);
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Writes one row in its own transaction. CONFLICT_REPLACE replaces any existing row with
         * the same key, so a key can change its stored type. When called from a commit task, this
         * transaction nests inside the batch transaction, so the write lasts only if that outer
         * transaction ends successfully.
         */
        private boolean putDataToDb(String key, String valueString, String valueType) {
            ContentValues values = new ContentValues();
            values.put("KeyString", key);
            values.put("ValueString", valueString);
            values.put("ValueType", valueType);
            SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            boolean inserted = false;
            try {
                long rowId = !(writableDatabase instanceof SQLiteDatabase)
                        ? writableDatabase.insertWithOnConflict("KeyValuePair", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                        : NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) writableDatabase,
                        "KeyValuePair", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                writableDatabase.setTransactionSuccessful();
                // insertWithOnConflict returns -1 on failure, which maps to false; any other row
                // id means the row was written.
                return rowId != -1L ? true : inserted;
            } catch (Throwable t) {
                // Errors are logged with the value text and reported as false, which makes
                // applyChanges stop the batch.
                Logger.d(TAG, "putDataToDb key=" + key + ", value=" + valueString + ", type=" + valueType, t);
                return false;
            } finally {
                writableDatabase.endTransaction();
            }
        }

        boolean putString(String key, String value) {
            // A null value deletes the key's row instead of storing one.
            if (value == null) {
                return deleteKey(key);
            }
            return putDataToDb(key, value, "String");
        }

        boolean putStringSet(String key, Set<String> values) {
            if (values == null) {
                return deleteKey(key);
            }
            // Stored as JSON text under the type name "Set<String>", which putParsedValue and
            // getSet parse back with the same type token.
            return putDataToDb(key, gson.toJson(values, stringSetType), "Set<String>");
        }

        boolean putInt(String key, int value) {
            return putDataToDb(key, Integer.toString(value), "int");
        }

        boolean putLong(String key, long value) {
            return putDataToDb(key, Long.toString(value), "long");
        }

        boolean putFloat(String key, float value) {
            // Float.toString gives enough digits that Float.parseFloat reads back the same float.
            return putDataToDb(key, Float.toString(value), "float");
        }

        boolean putBoolean(String key, boolean value) {
            return putDataToDb(key, Boolean.toString(value), "boolean");
        }

        /**
         * Deleting a key that has no row still succeeds and returns true.
         */
        boolean deleteKey(String key) {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                String[] whereArgs = {key};
                if (!(writableDatabase instanceof SQLiteDatabase)) {
                    writableDatabase.delete("KeyValuePair", "KeyString=?", whereArgs);
                } else {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) writableDatabase, "KeyValuePair", "KeyString=?",
                            whereArgs);
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Throwable t) {
                Logger.d(TAG, "remove key=" + key, t);
                return false;
            } finally {
                writableDatabase.endTransaction();
            }
            return true;
        }

        /**
         * Removes every row. It is used when a committed batch carries a clear, before any of the
         * batch's entries are written.
         */
        boolean deleteAll() {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                if (!(writableDatabase instanceof SQLiteDatabase)) {
                    writableDatabase.delete("KeyValuePair", null, null);
                } else {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) writableDatabase, "KeyValuePair", null, null);
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Throwable t) {
                Logger.d(TAG, "clear", t);
                return false;
            } finally {
                writableDatabase.endTransaction();
            }
            return true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
    }

    /**
     * Writes a batch of changes to the database in one transaction.
     */
    private final class CommitCallable implements Callable<Boolean> {

        @Override
        public Boolean call() {
            return runCommit();
        }

        /**
         * Opens the batch transaction that every helper write nests inside. It is marked
         * successful only when applyChanges returns true, so one failed put or delete rolls back
         * the whole batch, including a clear.
         */
        public Boolean runCommit() {
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            boolean retVal = false;
            try {
                // The assignment inside the condition keeps the result to return after the finally
                // block.
                if (retVal = applyChanges()) {
                    db.setTransactionSuccessful();
                }
            } catch (Throwable t) {
                // A throw from a helper, such as the AssertionError for an unknown value type,
                // also leaves the transaction unmarked and reports false.
                Logger.d(TAG, "CommitCallable#call()", t);
                retVal = false;
            } finally {
                db.endTransaction();
                // Runs after the transaction ends, whether it succeeded, failed or threw.
                finishCommit();
            }
            return retVal;
        }

        private boolean applyChanges() {
            // The clear runs before the entries, matching commitChanges, where the overlay is
            // cleared before this editor's changes are merged in.
            if (clearFirst && !dbHelper.deleteAll()) {
                return false;
            }

            // Stops at the first entry that fails; the outer transaction is then left unmarked.
            for (Map.Entry<String, ?> stagedEntry : changes.entrySet()) {
                if (!applyEntry(dbHelper, stagedEntry)) {
                    return false;
                }
            }
            return true;
        }

        private boolean applyEntry(DatabaseHelper targetDB,
                                   Map.Entry<String, ?> stagedEntry) {
            String key = stagedEntry.getKey();
            Object value = stagedEntry.getValue();
            // An identity check is needed: the sentinel is a unique Object that no real value
            // equals.
            if (value == removedSentinel) {
                return targetDB.deleteKey(key);
            } else if (value instanceof String) {
                return targetDB.putString(key, (String) value);
            } else if (value instanceof Set) {
                // Any Set is written as a string set; the editor only stages ImmutableSet copies
                // of Set<String> values.
                return targetDB.putStringSet(key, (Set<String>) value);
            } else if (value instanceof Integer) {
                return targetDB.putInt(key, (int) value);
            } else if (value instanceof Long) {
                return targetDB.putLong(key, (long) value);
            } else if (value instanceof Float) {
                return targetDB.putFloat(key, (float) value);
            } else if (value instanceof Boolean) {
                return targetDB.putBoolean(key, (boolean) value);
            } else {
                // Only the value types that the editor stages reach this point.
                throw new AssertionError();
            }
        }

        //should be thread-safe.
        private void finishCommit() {
            writeLock.lock();
            try {
                // Only the most recently staged commit empties the overlay. If commit 1 finishes
                // while commit 2 is queued, commitSequence is 2, so the overlay, which also holds
                // commit 2's changes, stays until commit 2 finishes.
                if (sequence == commitSequence) {
                    pendingValues.clear();
                    // Resetting cleared lets reads fall through to the database again.
                    cleared = false;
                }
            } finally {
                writeLock.unlock();
            }
        }

        CommitCallable(boolean clearFirst,
                       Map<String, ?> changes,
                       long sequence) {
            this.clearFirst = clearFirst;
            this.changes = changes;
            this.sequence = sequence;
        }

        /**
         * Whether this batch starts by deleting every row.
         */
        private final boolean clearFirst;

        /**
         * Immutable snapshot of the editor's staged changes, taken under the write lock.
         */
        private final Map<String, ?> changes;

        /**
         * The value of commitSequence given to this batch when it was staged.
         */
        private final long sequence;
    }

    /**
     * Each editor stages changes under its own monitor, so it can be filled from several threads.
     * Readers see nothing until commitChanges merges the batch into the overlay.
     */
    private final class DatabaseEditor implements Editor {

        private final Object monitor = new Object();

        /**
         * Holds all values changes that haven't been written into disk.
         * <p/>
         * removedSentinel values indicate a remove.
         */
        private final Map<String, Object> pending = new HashMap<>();

        /**
         * Set by clear and consumed by the next commit or apply on this editor.
         */
        private boolean clearRequested;

        @Override
        public Editor putString(String key, String value) {
            final String lookupKey = requireNonNull(key);
            synchronized (monitor) {
                // A null string stages a removal, just as remove does.
                pending.put(lookupKey, value == null ? removedSentinel : value);
                return this;
            }
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            final String lookupKey = requireNonNull(key);
            synchronized (monitor) {
                // The set is copied, so later changes made by the caller don't alter the staged
                // value. ImmutableSet.copyOf throws NullPointerException for a null element.
                pending.put(lookupKey, values != null ?
                        ImmutableSet.copyOf(values) : removedSentinel);
                return this;
            }
        }

        @Override
        public Editor putInt(String key, int value) {
            final String lookupKey = requireNonNull(key);
            synchronized (monitor) {
                // Autoboxed to Integer; the getters' casts and CommitCallable's instanceof checks
                // rely on this boxed type.
                pending.put(lookupKey, value);
                return this;
            }
        }

        @Override
        public Editor putLong(String key, long value) {
            final String lookupKey = requireNonNull(key);
            synchronized (monitor) {
                pending.put(lookupKey, value);
                return this;
            }
        }

        @Override
        public Editor putFloat(String key, float value) {
            final String lookupKey = requireNonNull(key);
            synchronized (monitor) {
                pending.put(lookupKey, value);
                return this;
            }
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            final String lookupKey = requireNonNull(key);
            synchronized (monitor) {
                pending.put(lookupKey, value);
                return this;
            }
        }

        @Override
        public Editor remove(String key) {
            final String lookupKey = requireNonNull(key);
            synchronized (monitor) {
                pending.put(lookupKey, removedSentinel);
                return this;
            }
        }

        @Override
        public Editor clear() {
            synchronized (monitor) {
                // Sets a flag only; the overlay and database are untouched until commit. Puts made
                // on this editor before or after clear still apply after the clear.
                clearRequested = true;
                return this;
            }
        }

        @Override
        public boolean commit() {
            ThreadChecks.assertWorkerThread();
            // Passes the future to CallbackUtils.getUnchecked and returns its boolean result.
            return CallbackUtils.getUnchecked(commitChanges()).booleanValue();
        }

        @Override
        public void apply() {
            // The future is dropped, so the write runs in the background and its result is not
            // reported to the caller.
            commitChanges();
        }

        /**
         * Locks are taken in this order: the store's write lock, then the editor's monitor. The
         * put methods take only the monitor, so they never wait on readers.
         */
        private ListenableFuture<Boolean> commitChanges() {
            boolean clearFirst;
            final Map<String, ?> workingCopy;
            final long sequence;
            writeLock.lock();
            try {
                synchronized (monitor) {
                    clearFirst = clearRequested;
                    // A clear empties the overlay and hides the database before this editor's
                    // changes are merged in, so changes staged alongside the clear survive it.
                    if (clearRequested) {
                        pendingValues.clear();
                        cleared = true;
                        clearRequested = false;
                    }
                    // The same immutable copy feeds both the overlay merge and the background
                    // task, so later edits to pending can reach neither.
                    workingCopy = ImmutableMap.copyOf(pending);
                    pendingValues.putAll(workingCopy);
                    pending.clear();
                    // The number is taken under the write lock, so each batch gets a distinct
                    // sequence, and the last one staged holds commitSequence.
                    sequence = ++commitSequence;
                }
            } finally {
                writeLock.unlock();
            }
            ListenableFutureTask future = ListenableFutureTask.create(new CommitCallable(
                    clearFirst, /*changes=*/ workingCopy, sequence));
            // Readers already see these changes through the overlay, before the task writes them
            // to the database.
            executor.execute(future);
            return future;
        }
    }
}
