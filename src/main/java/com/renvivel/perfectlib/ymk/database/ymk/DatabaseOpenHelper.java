/*
 * Opens, creates, upgrades and recovers SQLite databases in three nested helpers. The BuiltIn
 * helper copies its file from app assets, and the Live helper builds its tables from
 * DatabaseColumns.Table. The Union helper opens both of these, attaches them to its own in-memory
 * database and exposes each table as a temp view over both copies. Every access goes through
 * getReadableDatabase or getWritableDatabase. On the first failure these close the helper, run its
 * recoverDatabase hook and try once more. ensureOpen also folds the create and open outcomes into
 * a status string that logDiagnostics prints.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.android.AssetLoader;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.LocaleSettings;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.template.Template2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

@NBSInstrumented
public abstract class DatabaseOpenHelper extends SQLiteOpenHelper
{
    /**
     * Set by onCreate and resetForRetry. For the Live helper, UnionDatabaseHelper reads it to
     * decide whether to insert default rows.
     */
    boolean isNewCreate;
    /**
     * When true, both database getters throw an UpgradeException before opening, which sends them
     * down the recovery path.
     */
    boolean testUpgradeFailed = false;
    /**
     * Set on the first failed open and never cleared here, so each helper gets at most one
     * recovery attempt in its lifetime.
     */
    private boolean isRetried;
    
    private boolean isOpenSuccess;
    /**
     * Starts true so that a helper whose file already exists reports success. onCreate sets it
     * false until the schema transaction completes.
     */
    private boolean isCreateSuccess = true;
    /**
     * Holds one JSON record per ensureOpen call, joined by "===".
     */
    private volatile String status;
    
    /**
     * Private, so only the nested helpers can extend this class, and all of them share VERSION.
     */
    private DatabaseOpenHelper(Context context, String databaseName, DatabaseErrorHandler errorHandler)
    {
        super(context, databaseName, null, VERSION, errorHandler);
        Logger.info(TAG, "TEST_UPGRADE_FAILED = " + testUpgradeFailed);
    }

    /**
     * Runs constructData after the framework's own open work. isOpenSuccess is set only if that
     * succeeds.
     */
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        DebugTrace.Trace trace = DebugTrace.startTrace(TAG, " - DatabaseOpenHelper - onOpen - " + getDatabaseName());
        
        Logger.info(TAG, "Open database: " + getDatabaseLabel());
        
        DebugTrace.Trace trace2 = DebugTrace.startTrace(TAG, " - onOpen - super.onOpen");
        super.onOpen(db);
        trace2.close();
        
        try {
            DebugTrace.Trace trace3 = DebugTrace.startTrace(TAG, " - onOpen - constructData");
            constructData(db);
            trace3.close();
            isOpenSuccess = true;
        } catch (Throwable t) {
            Logger.warn(TAG, "", t);
            // Wraps any failure, checked or not, in an SQLiteException so the getters' catch block
            // can start a recovery.
            throw new DataConstructException(t);
        }
        
        trace.close();
    }

    /**
     * Creates the schema inside one transaction. If createSchema throws, endTransaction rolls
     * everything back and isCreateSuccess stays false.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        isNewCreate = true;
        isCreateSuccess = false;
        DebugTrace.Trace trace = DebugTrace.startTrace(TAG, " - DatabaseOpenHelper - onCreate - " + getDatabaseName());
        
        DebugTrace.Trace trace2 = DebugTrace.startTrace(TAG, " - DatabaseOpenHelper db.beginTransaction");
        db.beginTransaction();
        trace2.close();
        
        try
        {
            
            Logger.info(TAG, "database " + getDatabaseLabel() + " creating schema");
            DebugTrace.Trace trace3 = DebugTrace.startTrace(TAG, " - DatabaseOpenHelper createSchema");
            createSchema(db);
            trace3.close();
            
            DebugTrace.Trace trace4 = DebugTrace.startTrace(TAG, " - DatabaseOpenHelper db.setTransactionSuccessful");
            db.setTransactionSuccessful();
            trace4.close();
        }
        finally
        {
            Logger.info(TAG, "end transaction");
            DebugTrace.Trace trace5 = DebugTrace.startTrace(TAG, " - DatabaseOpenHelper db.endTransaction");
            // In finally so the transaction is always closed, even when createSchema throws.
            db.endTransaction();
            trace5.close();
            
        }
        
        trace.close();
        isCreateSuccess = true;
    }

    /**
     * For example, "Foo" becomes 'Live'.Foo once both databases are attached. Without the prefix
     * the name would resolve to the temp union view of the same name.
     */
    public static String qualifyTable(SQLiteDatabase db, String tableName)
    {
        return hasBothAttached(db) ? "'Live'." + tableName : tableName;
    }
    
    private static boolean hasBothAttached(SQLiteDatabase db)
    {
        Collection<String> attachedDatabaseNames = new ArrayList<>();
        // getAttachedDbs returns pairs of alias and path; only the aliases are compared.
        for (Pair<String, String> dbInfo : db.getAttachedDbs())
        {
            attachedDatabaseNames.add(dbInfo.first);
        }
        return attachedDatabaseNames.contains("BuiltIn") && attachedDatabaseNames.contains("Live");
        
    }

    /**
     * Deletes the file together with its journal and WAL companions, so the old data is lost.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.warn(TAG, "Downgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        deleteDatabaseFile();
    }

    /**
     * Runs every step whose version v satisfies oldVersion < v <= newVersion, in list order,
     * inside one transaction. For example, going from packVersion(1,20) = 65556 to 65559 applies
     * the steps for 1.21, 1.22 and 1.23.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.warn(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        
        db.beginTransaction();
        Logger.info(TAG, "updating schema begin transaction");
        try
        {
            for (UpgradeSteps.UpgradeStep step : UpgradeSteps.createUpgradeSteps())
            {
                int upgradePoint = step.getVersion();
                if (upgradePoint > oldVersion && upgradePoint <= newVersion)
                {
                    step.applyUpgrade(db);
                }
            }
            
            db.setTransactionSuccessful();
        }
        catch (Throwable t)
        {
            // setTransactionSuccessful was not reached, so the finally block rolls back all steps.
            // The UpgradeException then reaches the getter, which starts the recovery.
            throw new UpgradeException(t);
        }
        finally
        {
            Logger.info(TAG, "updating schema end transaction");
            db.endTransaction();
        }
        Logger.info(TAG, "Upgrading done.");
    }

    /**
     * Synchronized on the helper so that a close and recovery cannot interleave with another
     * caller's open.
     */
    @Override
    public SQLiteDatabase getReadableDatabase()
    {
        synchronized (this)
        {
            try
            {
                if (testUpgradeFailed)
                {
                    throw new UpgradeException(new Throwable("test upgrade failed!"));
                }
                
                return ObjectUtils.requireNonNull(super.getReadableDatabase());
            }
            catch (Throwable t)
            {
                // Closes first so that recoverDatabase can delete or replace the file while no
                // connection holds it.
                close();
                
                // A second failure after a recovery has already been used is rethrown without any
                // further attempt.
                if (isRetried)
                {
                    Logger.error(TAG, "Database " + getDatabaseLabel() + " still failed to open or create " + "even have a retry.", t);
                    throw t;
                }
                
                isRetried = true;
                Logger.warn(TAG, "getReadableDatabase 1st time error", t);
                // Recovery depends on the subclass: Live deletes its file, BuiltIn re-imports its
                // asset, and Union does nothing before retrying.
                recoverDatabase();
                try
                {
                    return ObjectUtils.requireNonNull(super.getReadableDatabase());
                }
                catch (Throwable t2)
                {
                    close();
                    Logger.warn(TAG, "getReadableDatabase 2nd time error", t2);
                    throw SneakyThrow.toRuntime(t2);
                }
            }
        }
    }

    /**
     * Same one-retry recovery flow as getReadableDatabase, but it opens the database for writing.
     */
    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        synchronized (this)
        {
            try
            {
                if (testUpgradeFailed)
                {
                    throw new UpgradeException(new Throwable("test upgrade failed!"));
                }
                
                return ObjectUtils.requireNonNull(super.getWritableDatabase());
            }
            catch (Throwable t)
            {
                close();
                
                if (isRetried)
                {
                    Logger.error(TAG, "Database " + getDatabaseLabel() + " still failed to open or create " + "even have a retry.", t);
                    throw t;
                }
                
                isRetried = true;
                Logger.warn(TAG, "getWritableDatabase 1st time error", t);
                recoverDatabase();
                
                try
                {
                    return ObjectUtils.requireNonNull(super.getWritableDatabase());
                }
                catch (Throwable t2)
                {
                    close();
                    Logger.warn(TAG, "getWritableDatabase 2nd time error", t2);
                    throw SneakyThrow.toRuntime(t2);
                }
                
            }
        }
    }

    /**
     * Opens for writing, which triggers any create, upgrade and onOpen work, and then appends a
     * status record. If the open throws, no record is written.
     */
    void ensureOpen()
    {
        getWritableDatabase();
        recordOpenStatus();
    }

    /**
     * Deleting the file makes the next open call onCreate again. isNewCreate is set early so that
     * defaults are inserted after the rebuild.
     */
    public void resetForRetry()
    {
        testUpgradeFailed = false;
        isNewCreate = true;
        deleteDatabaseFile();
    }

    /**
     * Called between the first failed open and the single retry, while the helper is closed.
     */
    abstract void recoverDatabase();

    abstract String getDatabaseLabel();

    abstract void createSchema(SQLiteDatabase db);

    abstract void constructData(SQLiteDatabase db);

    /**
     * For example, with an empty status the result is one JSON object with count "1". The next
     * call parses the last "===" segment, raises count to 2 and appends a new segment. Any parsing
     * error is only logged.
     */
    private void recordOpenStatus()
    {
        try
        {
            String oldStatus = status;
            String[] list = !TextUtils.isEmpty(oldStatus) ? oldStatus.split("===") : new String[0];
            JSONObject json = list.length > 0 ? NBSJSONObjectInstrumentation.init(list[list.length - 1]) : new JSONObject();
            
            int count = 0;
            if (!TextUtils.isEmpty(json.optString("count")))
                count = Integer.parseInt(json.optString("count"));
            count++;
            json.put("count", count + "");
            
            json.put("isNewCreate", isNewCreate + "");
            json.put("isCreateSuccess", isCreateSuccess + "");
            json.put("isOpenSuccess", isOpenSuccess + "");
            
            status = !TextUtils.isEmpty(oldStatus) ? oldStatus + "===" + json : NBSJSONObjectInstrumentation.toString(json);
        }
        catch (Throwable t)
        {
            Logger.warn(TAG, "addDBStatus()", t);
        }
    }

    private void logStatus()
    {
        Logger.debug(TAG, getDatabaseLabel() + " Database status: " + status);
    }

    private void logTableStatus2()
    {
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            String tableStatusValue = "";
            for (String tableName : DbUtility.getTableNames(db))
            {
                String tableCountStatus = tableName + " count(*): " + DbUtility.countRows(db, tableName);
                // The separator is added only after the first entry, giving "A count(*): 3, B
                // count(*): 0".
                tableStatusValue += (TextUtils.isEmpty(tableStatusValue) ? "" : ", ") + tableCountStatus;
            }
            
            Logger.debug(TAG, getDatabaseLabel() + " Table status: " + tableStatusValue);
        }
        catch (Throwable t)
        {
            Logger.warn(TAG, "logTableStatus()", t);
        }
    }

    public void logDiagnostics()
    {
        logStatus();
        logTableStatus2();
    }

    protected File getDatabaseFile()
    {
        return SdkApplication.getInstance().getDatabasePath(getDatabaseName());
    }

    private void deleteDatabaseFile()
    {
        File dbFile = getDatabaseFile();
        Logger.info(TAG, "Delete " + getDatabaseLabel() + " database file!");
        deleteDatabaseFiles(dbFile);
    }

    /**
     * Singleton that reads through temp views spanning both attached files. Opening it first opens
     * BuiltIn and Live through their own recovery paths.
     */
    @NBSInstrumented
    public static class UnionDatabaseHelper extends DatabaseOpenHelper
    {
        public static final UnionDatabaseHelper INSTANCE;
        final BuiltInDatabaseHelper builtInHelper;
        final LiveDatabaseHelper liveHelper;
        
        /**
         * Built when the class is loaded, so SdkApplication must already have an instance by then.
         */
        static
        {
            DebugTrace.Trace trace = DebugTrace.startTrace(TAG, " - construct Union INSTANCE");
            INSTANCE = new UnionDatabaseHelper(SdkApplication.getInstance());
            trace.close();
        }
        
        UnionDatabaseHelper(Context context)
        {
            // A null name makes SQLiteOpenHelper use an in-memory database, so the attachments and
            // temp views are rebuilt on every open.
            super(context, null, null);
            builtInHelper = new BuiltInDatabaseHelper(context);
            liveHelper = new LiveDatabaseHelper(context);
            
            testUpgradeFailed = false;
            isNewCreate = true;
        }

        @Override
        void createSchema(SQLiteDatabase db)
        {
        }

        @Override
        void constructData(SQLiteDatabase db)
        {
            // Both files must be opened first so that any import, create or upgrade is finished
            // before they are attached.
            ensureAttachedOpen();
            
            attachDatabase(db, "youcammakeup.sqlite", "BuiltIn");
            attachDatabase(db, "youcammakeup-live.sqlite", "Live");
            // Each table in DatabaseColumns.Table gets one temp view, and each view expects that
            // table to exist in both attached files.
            for (DatabaseColumns.Table value2 : DatabaseColumns.Table.values())
            {
                createTempView(db, value2.tableName);
            }
            
            // Runs in a transaction after the views exist, so default rows for a fresh Live
            // database go in atomically.
            DbUtility.runRunnableInTransaction(db, new SchemaUpdateTask(this, db));
        }
        
        void ensureAttachedOpen() {
            builtInHelper.ensureOpen();
            liveHelper.ensureOpen();
        }

        /**
         * Nothing to recover; the retry just reopens the in-memory database, which reopens both
         * files.
         */
        @Override
        void recoverDatabase()
        {

        }

        @Override
        String getDatabaseLabel()
        {
            return "Union";
        }
        
        void initNewLiveDatabase(SQLiteDatabase db)
        {
            if (liveHelper.isNewCreate)
            {
                Template2.initDefaults(db, NetworkUrls.getMcsdkDownloadUrl() + "/makeup");
            }
        }

        /**
         * Closes the attached helpers before its own connection.
         */
        @Override
        public void close()
        {
            builtInHelper.close();
            liveHelper.close();
            super.close();
        }

        /**
         * Resets only the Live file. The BuiltIn copy is restored by its own ensureOpen check.
         */
        @Override
        public void resetForRetry()
        {
            liveHelper.resetForRetry();
        }

        @Override
        public void logDiagnostics()
        {
            builtInHelper.logDiagnostics();
            liveHelper.logDiagnostics();
            super.logDiagnostics();
        }

        public DatabaseOpenHelper getLiveHelper()
        {
            return liveHelper;
        }
        
        /**
         * Builds the path from the app's database directory, so the alias points at the same file
         * the nested helper opened.
         */
        private static void attachDatabase(SQLiteDatabase db, String fileName, String databaseName)
        {    
            String sql = "ATTACH DATABASE '" + SdkApplication.getInstance().getDatabasePath(fileName) + "' AS '" + databaseName + "'";
            if (db instanceof SQLiteDatabase)
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, sql);
            else
                db.execSQL(sql);
        }
        
        // Exposes the Live and BuiltIn tables of the same name as one view
        private static void createTempView(SQLiteDatabase db, String tableName)
        {
            // Live rows come before BuiltIn rows. UNION ALL keeps duplicates, so a row present in
            // both files appears twice.
            String sql = "CREATE TEMP VIEW '" + tableName + "' AS " + buildSelect("Live", tableName) + " UNION ALL " + buildSelect("BuiltIn", tableName);
            if (db instanceof SQLiteDatabase)
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, sql);
            else
                db.execSQL(sql);
        }
        
        private static String buildSelect(String databaseName, String tableName)
        {
            return "SELECT * FROM '" + databaseName + "'.'" + tableName + "'";
        }
        
    }

    @NBSInstrumented
    private static final class LiveDatabaseHelper extends DatabaseOpenHelper
    {
        LiveDatabaseHelper(Context context)
        {
            super(context, "youcammakeup-live.sqlite", new LiveCorruptionHandler());
        }

        @Override
        void createSchema(SQLiteDatabase db)
        {
            // Each table's CREATE statement runs before its additional statements, so the extra
            // statements can refer to that table.
            for (DatabaseColumns.Table value : DatabaseColumns.Table.values())
            {
                if (db instanceof  SQLiteDatabase)
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, value.createTableSql);
                else
                    db.execSQL(value.createTableSql);

                for (String string : value.additionalSqls)
                {
                    if (db instanceof  SQLiteDatabase)
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, string);
                    else
                        db.execSQL(string);
                }
            }
        }

        @Override
        void constructData(SQLiteDatabase db)
        {
        }

        /**
         * Deletes the Live file so the retry creates an empty schema, and isNewCreate then
         * triggers the default rows.
         */
        @Override
        void recoverDatabase()
        {
            resetForRetry();
        }
        
        @Override
        public void onOpen(SQLiteDatabase db)
        {
            super.onOpen(db);
            
            // Checked after constructData. A failed check throws, which makes the getter run
            // recovery.
            if (!db.isDatabaseIntegrityOk())
            {
                throw new IntegrityException();
            }
        }

        @Override
        String getDatabaseLabel()
        {
            return "Live";
        }
    }

    /**
     * Its schema and data come entirely from the bundled asset, so createSchema and constructData
     * have nothing to do.
     */
    static final class BuiltInDatabaseHelper extends DatabaseOpenHelper
    {
        BuiltInDatabaseHelper(Context context)
        {
            super(context, "youcammakeup.sqlite", new BuiltInCorruptionHandler());
        }

        @Override
        void createSchema(SQLiteDatabase db)
        {
        }

        @Override
        void constructData(SQLiteDatabase db)
        {
        }

        @Override
        void ensureOpen()
        {
            File databaseFile = getDatabaseFile();
            // Imports again when the file is missing or the stored content version differs from
            // the bundled one.
            if (!databaseFile.exists() || DatabaseOpenHelper.needsImport())
            {
                importBuiltInDatabase();
            }
            
            super.ensureOpen();
        }

        @Override
        public void resetForRetry()
        {
            super.resetForRetry();
            // Clearing the version makes needsImport true, so a later ensureOpen imports again.
            LocaleSettings.setBuiltInContentVersionString("");
        }

        @Override
        void recoverDatabase()
        {
            resetForRetry();
            importBuiltInDatabase();
        }
        
        /**
         * An older built-in file cannot be migrated. Throwing makes the getter call
         * recoverDatabase, which replaces the file.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            throw new IllegalStateException("Built-in DB is out-of-date.");
        }

        @Override
        public void onOpen(SQLiteDatabase db)
        {
            super.onOpen(db);
            
            if (!db.isDatabaseIntegrityOk())
            {
                throw new IntegrityException();
            }
        }

        // Replaces the built-in database file with the copy bundled in the assets
        static void importBuiltInDatabase()
        {
            File dbFile = SdkApplication.getInstance().getDatabasePath("youcammakeup.sqlite");
            // Old journal and WAL files are removed first so that SQLite does not apply them to
            // the fresh copy.
            deleteDatabaseFiles(dbFile);
            
            dbFile.getParentFile().mkdirs();
            Logger.info(TAG, "importBuiltinDatabaseFile Target: " + dbFile.getPath());
            InputStream is = null;
            FileOutputStream os = null;
            
            try
            {
                // Stripping the scheme prefix leaves the relative asset folder "makeup/".
                String assetPath = "assets://makeup/".substring("assets://".length());
                is = AssetLoader.openAsset(SdkApplication.getInstance(), assetPath + "youcammakeup.sqlite");
                os = new FileOutputStream(dbFile);
                FileUtils.copy(is, os);
                // Recorded only after the copy finishes. A failed copy leaves the stored version
                // unchanged, so it does not match and needsImport stays true.
                LocaleSettings.setBuiltInContentVersionString("2.6.0");
            }
            catch (Throwable t)
            {
                throw SneakyThrow.toRuntime(t);
            }
            finally
            {
                IoUtils.closeQuietly(is, os);
            }
            Logger.info(TAG, "copy default database successfully!");
        }

        @Override
        String getDatabaseLabel()
        {
            return "BuiltIn";
        }
    }

    /**
     * Every corruption report runs Android's default handler first and then the subclass hook.
     */
    static abstract class CorruptionHandler implements DatabaseErrorHandler
    {
        private final DatabaseErrorHandler delegate = new DefaultDatabaseErrorHandler();

        CorruptionHandler()
        {
        }

        @Override
        public final void onCorruption(SQLiteDatabase db)
        {
            delegate.onCorruption(db);
            handleCorruption(db);
        }

        abstract void handleCorruption(SQLiteDatabase db);
    }

    /**
     * These exceptions extend SQLiteException so they travel through the same catch blocks as
     * framework errors.
     */
    private static class DataConstructException extends SQLiteException
    {
        DataConstructException(Throwable t)
        {
            super("Database data construct failed!", t);
        }
    }

    private static class UpgradeException extends SQLiteException
    {
        UpgradeException(Throwable t)
        {
            super("Database table upgrade failed!", t);
        }
    }

    private static class IntegrityException extends SQLiteException
    {
        IntegrityException()
        {
            super("Database isn't integrity!");
        }
    }

    // Major version in the high 16 bits, minor version in the low 16 bits
    static int packVersion(int major, int minor)
    {
        // For example, packVersion(1,23) = 65536 + 23 = 65559. Each minor version of the same
        // major value sorts above the previous one.
        return (major << 16) | (minor & 0xFFFF);
    }

    private static boolean isVersionOutdated()
    {
        // A stored version that is null or empty also counts as outdated.
        return !ObjectUtils.equalsNullSafe(LocaleSettings.getBuiltInContentVersionString(), "2.6.0");
    }

    private static boolean needsImport()
    {
        return isVersionOutdated();
    }

    /**
     * Throws IllegalArgumentException on null. Returns true if at least one file was removed.
     */
    static boolean deleteDatabaseFiles(File dbFile)
    {
        if (dbFile == null)
        {
            throw new IllegalArgumentException("file must not be null");
        }
        
        boolean deleted = false;
        
        // Uses |= instead of || so that every delete is attempted, even after an earlier one
        // succeeded.
        deleted |= dbFile.delete();
        deleted |= new File(dbFile.getPath() + "-journal").delete();
        deleted |= new File(dbFile.getPath() + "-shm").delete();
        deleted |= new File(dbFile.getPath() + "-wal").delete();
        
        File parent = dbFile.getParentFile();
        if (parent != null)
        {
            // Also removes leftover files whose names start with the database name plus "-mj".
            String prefix = dbFile.getName() + "-mj";
            File[] sqlite3Residue = parent.listFiles(new PrefixFileFilter(prefix));
            if (sqlite3Residue != null)
            {
                for (File residue : sqlite3Residue)
                {
                    deleted |= residue.delete();
                }
            }
        }
        
        return deleted;
    }

    private static final String TAG = "database.ymk.DatabaseOpenHelper";
    /**
     * Equals 65559, which is the same as the last entry in UpgradeSteps.
     */
    private static final int VERSION = packVersion(1, 23);
}
