/*
 * Supplies the concrete database behind AccountDatabase: it defines how the SQLite file is
 * created, checked and cleared, and it lazily builds the two DAO implementations. Room calls
 * createOpenHelper, whose delegate creates both tables plus the master table on first creation. On
 * each open the delegate checks the file's schema against the expected column lists and sets up
 * the invalidation tracker once the connection is available. createInvalidationTracker registers
 * both tables so observers hear of writes, and clearAllTables empties them in one transaction. The
 * DAO getters pass this instance to their implementations and cache them in volatile fields.
 */
package com.transsion.paynicorn.paysdk.account.dao;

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

import account.db.AppDao;
import account.db.AppDaoImpl;
import account.db.ScanResultDao;
import account.db.ScanResultDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDatabase_Impl extends AccountDatabase {
  // Cached AppDaoImpl returned by scanResultDao(); volatile so the unlocked first read in that
  // getter sees a fully constructed object once another thread has published it.
  public volatile AppDao scanResultDaoImpl;

  public volatile ScanResultDao appWrapperDaoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 2 matches the @Database version. The two string arguments after the
    // delegate are the identity hash and the legacy hash, which RoomOpenHelper compares with the
    // value stored in room_master_table to tell whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // SQLite assigns the ScanResult id through AUTOINCREMENT, and time is NOT NULL, matching
        // the notNull flags checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScanResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `result` TEXT, `format` TEXT, `time` INTEGER NOT NULL, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppWrapper` (`appId` TEXT NOT NULL, `appData` TEXT, PRIMARY KEY(`appId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so the stored hash is overwritten
        // rather than duplicated; this is the value compared on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b36b2dd971fb85bcd36f2e695f2456a6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ScanResult`");
        _db.execSQL("DROP TABLE IF EXISTS `AppWrapper`");
        // Listeners hear of the destructive migration only after both tables are gone.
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
        // The connection is stored and the invalidation tracker is set up on it before user
        // callbacks run, so those callbacks see a database whose tracker is already initialised.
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
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds in the file. The first mismatch returns a failed result carrying both
        // descriptions. For example, a file whose time column allows NULL fails because its
        // notNull flag differs.
        final HashMap<String, TableInfo.Column> _columnsScanResult = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, notNull, position in the primary key (1 for the
        // only key column, 0 for none) and default value (none).
        _columnsScanResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanResult.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanResult.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanResult.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanResult.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScanResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScanResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScanResult = new TableInfo("ScanResult", _columnsScanResult, _foreignKeysScanResult, _indicesScanResult);
        final TableInfo _existingScanResult = TableInfo.read(_db, "ScanResult");
        if (! _infoScanResult.equals(_existingScanResult)) {
          return new RoomOpenHelper.ValidationResult(false, "ScanResult(com.transsion.paynicorn.paysdk.account.bean.ScanResult).\n"
                  + " Expected:\n" + _infoScanResult + "\n"
                  + " Found:\n" + _existingScanResult);
        }
        final HashMap<String, TableInfo.Column> _columnsAppWrapper = new HashMap<String, TableInfo.Column>(2);
        _columnsAppWrapper.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWrapper.put("appData", new TableInfo.Column("appData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppWrapper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppWrapper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppWrapper = new TableInfo("AppWrapper", _columnsAppWrapper, _foreignKeysAppWrapper, _indicesAppWrapper);
        final TableInfo _existingAppWrapper = TableInfo.read(_db, "AppWrapper");
        if (! _infoAppWrapper.equals(_existingAppWrapper)) {
          return new RoomOpenHelper.ValidationResult(false, "AppWrapper(com.transsion.paynicorn.paysdk.account.bean.AppWrapper).\n"
                  + " Expected:\n" + _infoAppWrapper + "\n"
                  + " Found:\n" + _existingAppWrapper);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b36b2dd971fb85bcd36f2e695f2456a6", "2b78e89e40059f0bbce0e8338ea22e3c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration creates the helper; the callback is not run here
    // but when the database is first opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are involved, so the tracker watches just the two entity tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ScanResult","AppWrapper");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. The deletes share one transaction, so both tables are
    // emptied together or neither is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ScanResult`");
      _db.execSQL("DELETE FROM `AppWrapper`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup sits in finally, so it runs even if a delete fails. The WAL checkpoint flushes the
      // log, and VACUUM runs only when no outer transaction is still open, because SQLite cannot
      // vacuum inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is keyed to the converters its implementation reports as required.
    _typeConvertersMap.put(ScanResultDao.class, ScanResultDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.class, AppDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public AppDao scanResultDao() {
    // Double-checked locking: the fast path skips the lock once the field is set, and the second
    // check inside the lock keeps two threads from each creating an AppDaoImpl.
    if (scanResultDaoImpl != null) {
      return scanResultDaoImpl;
    } else {
      synchronized(this) {
        if(scanResultDaoImpl == null) {
          scanResultDaoImpl = new AppDaoImpl(this);
        }
        return scanResultDaoImpl;
      }
    }
  }

  @Override
  public ScanResultDao appWrapperDao() {
    // Same lazy pattern as scanResultDao, producing a ScanResultDaoImpl.
    if (appWrapperDaoImpl != null) {
      return appWrapperDaoImpl;
    } else {
      synchronized(this) {
        if(appWrapperDaoImpl == null) {
          appWrapperDaoImpl = new ScanResultDaoImpl(this);
        }
        return appWrapperDaoImpl;
      }
    }
  }
}
