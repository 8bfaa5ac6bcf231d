/*
 * Implements BundleDatabase on SQLite through Room's open-helper machinery. createOpenHelper wraps
 * a RoomOpenHelper delegate that creates the Bundle table and its unique index. The same delegate
 * validates an existing table against the expected column, key and index layout, and forwards
 * create, open and destructive-migration events to registered callbacks; the resulting helper
 * comes from the configured factory. The DAO is created lazily and then shared, and clearAllTables
 * empties the single table. The remaining overrides report that there are no auto-migrations and
 * pass on the DAO's converter requirements.
 */
package com.belvavan.react.management.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import bundle.dao.BundleDao;
import bundle.dao.BundleDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BundleDatabase_Impl extends BundleDatabase {
    public volatile BundleDao _bundleDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. The two strings after the delegate are
        // the identity hash, which createAllTables also writes into room_master_table, and a
        // legacy hash; RoomOpenHelper compares these on open to detect a file whose schema differs
        // from this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns mirror the Bundle entity: Java primitives (int, double) become NOT NULL
                // columns, Strings become nullable TEXT, and id is the autoincrement key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Bundle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bundle_id` INTEGER NOT NULL, `bundle_version` INTEGER NOT NULL, `min_sdk_version` INTEGER NOT NULL, `compression` TEXT, `bundle_size` REAL NOT NULL, `bundle_md5` TEXT, `bundle_url` TEXT, `bundle_arg` TEXT, `start_flag` INTEGER NOT NULL, `module_path` TEXT, `module_name` TEXT, `bundle_title` TEXT, `bundle_file_path` TEXT, `bundle_status` INTEGER NOT NULL, `compress_path` TEXT, `db_discard` INTEGER NOT NULL)");
                // Enforces at most one row per bundle_id/bundle_version pair, matching the @Index
                // on the entity.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Bundle_bundle_id_bundle_version` ON `Bundle` (`bundle_id`, `bundle_version`)");
                // room_master_table records the schema identity so a later open can check it;
                // INSERT OR REPLACE keeps a single row at the fixed id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '73812014c4311caf964c181ebf8712bd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the Bundle table is dropped; then every registered callback is told through
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `Bundle`");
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
                // Stores the opened database for RoomDatabase before table-change tracking is set
                // up on it and callbacks are notified.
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
                // Removes Room's full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Expected layout built in code. The third argument says whether the column is NOT
                // NULL; the fourth is its position in the primary key (1 for id, 0 for the rest).
                // 17 is the column count, used as the map's initial capacity.
                final HashMap<String, TableInfo.Column> _columnsBundle =
                        new HashMap<>(17);
                _columnsBundle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_id", new TableInfo.Column("bundle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_version", new TableInfo.Column("bundle_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("min_sdk_version", new TableInfo.Column("min_sdk_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("compression", new TableInfo.Column("compression", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_size", new TableInfo.Column("bundle_size", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_md5", new TableInfo.Column("bundle_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_url", new TableInfo.Column("bundle_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_arg", new TableInfo.Column("bundle_arg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("start_flag", new TableInfo.Column("start_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("module_path", new TableInfo.Column("module_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("module_name", new TableInfo.Column("module_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_title", new TableInfo.Column("bundle_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_file_path", new TableInfo.Column("bundle_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("bundle_status", new TableInfo.Column("bundle_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("compress_path", new TableInfo.Column("compress_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBundle.put("db_discard", new TableInfo.Column("db_discard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBundle = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesBundle = new HashSet<>(1);
                // Expected unique index over both key columns, each in ascending order.
                _indicesBundle.add(new TableInfo.Index("index_Bundle_bundle_id_bundle_version", true, Arrays.asList("bundle_id", "bundle_version"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoBundle = new TableInfo("Bundle", _columnsBundle, _foreignKeysBundle, _indicesBundle);
                // Reads the actual table from the file and compares the whole description; any
                // difference in columns, types, nullability, keys or indices fails validation, and
                // both layouts are put in the message.
                final TableInfo _existingBundle = TableInfo.read(_db, "Bundle");
                if (!_infoBundle.equals(_existingBundle)) {
                    return new RoomOpenHelper.ValidationResult(false, "Bundle(com.belvavan.react.management.bean.Bundle).\n"
                            + " Expected:\n" + _infoBundle + "\n"
                            + " Found:\n" + _existingBundle);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "73812014c4311caf964c181ebf8712bd", "1972f578ffb217fb13ee429d05e9b4e0");
        // Builds the SQLite configuration from the Room configuration's context and database name
        // plus the callback above; with a null name the framework helper opens an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so only the Bundle table is tracked for change
        // notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Bundle");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses RoomDatabase's own transaction calls rather than the raw database's, so Room's
            // change tracking covers the delete.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Bundle`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Sits in finally, so the checkpoint runs even if the delete throws. The full WAL
            // checkpoint moves logged pages into the main file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BundleDao getBundleDao() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second null check inside synchronized stops two threads from each creating a DAO.
        if (_bundleDao != null) {
            return _bundleDao;
        } else {
            synchronized(this) {
                if(_bundleDao == null) {
                    _bundleDao = new BundleDaoImpl(this);
                }
                return _bundleDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Tells Room which type converters BundleDaoImpl needs, so missing ones can be reported
        // when the database is built.
        _typeConvertersMap.put(BundleDao.class, BundleDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
