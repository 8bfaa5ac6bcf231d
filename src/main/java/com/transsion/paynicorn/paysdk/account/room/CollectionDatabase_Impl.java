/*
 * Concrete Room database behind CollectionDatabase. createOpenHelper builds an open helper whose
 * callback creates, drops and validates the single App table and records the schema hash in
 * room_master_table. createInvalidationTracker watches App so observers hear of changes.
 * clearAllTables empties App off the main thread, and appDao hands out one ApplicationDaoImpl,
 * created on first use. Room calls the two create methods while building the database, and queries
 * depend on the helper and tracker they return.
 */
package com.transsion.paynicorn.paysdk.account.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.collection.ApplicationDao;
import app.collection.ApplicationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectionDatabase_Impl extends CollectionDatabase {
    // volatile, so the double-checked locking in appDao publishes a fully built DAO to other
    // threads.
    public volatile ApplicationDao _applicationDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must equal the version in the @Database annotation. The first hash
        // passed after the delegate is the same string createAllTables stores in
        // room_master_table, and the two are compared on open to detect a changed schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is an autoincrement primary key and saveTime must be non-null; every other
                // column may hold NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `App` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sdkkey` TEXT, `miniId` TEXT, `provider` TEXT, `name` TEXT, `icon` TEXT, `action` TEXT, `uri` TEXT, `extras` TEXT, `platform` TEXT, `service` TEXT, `categoryName` TEXT, `saveTime` INTEGER NOT NULL)");
                // The unique index allows at most one row per uri. SQLite treats NULLs as distinct
                // here, so several rows may have a NULL uri.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_App_uri` ON `App` (`uri`)");
                // Holds a single row with id 42 carrying the schema identity hash; INSERT OR
                // REPLACE overwrites that row each time the tables are created.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db43a32303e6f2d422a11a7bbb9d1c7f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only App is dropped and room_master_table is kept; registered callbacks are then
                // told a destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `App`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference and the invalidation tracker are set up before the
                // registered callbacks run, so those callbacks see them in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema, with one entry per column; the capacity 13 matches the column
                // count. Each TableInfo.Column takes the name, type, not-null flag, primary-key
                // position (1 only for id, 0 otherwise) and default value.
                final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(13);
                _columnsApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("sdkkey", new TableInfo.Column("sdkkey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("miniId", new TableInfo.Column("miniId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApp.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys, and one unique ascending index on uri, matching
                // createAllTables.
                final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(1);
                _indicesApp.add(new TableInfo.Index("index_App_uri", true, Arrays.asList("uri"), Arrays.asList("ASC")));
                final TableInfo _infoApp = new TableInfo("App", _columnsApp, _foreignKeysApp, _indicesApp);
                // Reads the live App table and compares it with the expected one. Any difference
                // in columns, types, nullability or the index fails validation, with both
                // descriptions in the message, which stops the open with an error.
                final TableInfo _existingApp = TableInfo.read(_db, "App");
                if (!_infoApp.equals(_existingApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "App(com.transsion.paynicorn.paysdk.account.bean.Application.App).\n"
                            + " Expected:\n" + _infoApp + "\n"
                            + " Found:\n" + _existingApp);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "db43a32303e6f2d422a11a7bbb9d1c7f", "992580f61d7f947ec0c59019fc4a0e29");
        // The file name comes from the configuration, and the configuration's factory decides
        // which SQLite helper is built.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so only the App table name is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "App");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the database builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a transaction; endTransaction in finally commits it only if
            // setTransactionSuccessful was reached.
            _db.execSQL("DELETE FROM `App`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction, a full WAL checkpoint writes the change into the main file.
            // VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Reports the type converters ApplicationDaoImpl needs, so Room can check they were
        // supplied.
        _typeConvertersMap.put(ApplicationDao.class, ApplicationDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are defined, so both the spec set and the migration list are empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public ApplicationDao appDao() {
        // Takes a fast path without locking once the DAO exists; the second null check inside
        // synchronized keeps two threads from each building one.
        if (_applicationDao != null) {
            return _applicationDao;
        } else {
            synchronized (this) {
                if(_applicationDao == null) {
                    _applicationDao = new ApplicationDaoImpl(this);
                }
                return _applicationDao;
            }
        }
    }
}
