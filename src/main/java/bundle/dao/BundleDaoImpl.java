/*
 * Implements the bundle DAO on a Room database by binding Bundle fields to SQL statements by hand
 * and reading rows back through a cursor. The constructor builds one adapter or shared statement
 * per write operation, all tied to the same database. Each write method wraps its adapter call in
 * a transaction that commits only if the call returns normally. The bind positions in the insert
 * and update adapters and the column names read in getAllBundles all follow the same
 * seventeen-column layout, so a schema change has to be applied to each of them.
 */
package bundle.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvavan.react.management.bean.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BundleDaoImpl implements BundleDao {
  // Database that every adapter and statement below is created against; all transactions begin and
  // end on it.
  public final RoomDatabase __db;

  // Insert adapter reused for every insertBundles call; its bind fills all seventeen placeholders
  // from one Bundle.
  public final EntityInsertionAdapter<Bundle> __insertionAdapterOfBundle;

  // Matches rows only by primary key id and binds no other field.
  public final EntityDeletionOrUpdateAdapter<Bundle> __deletionAdapterOfBundle;

  // Update adapter that matches rows by id; handleMultiple on it reports the affected row count.
  public final EntityDeletionOrUpdateAdapter<Bundle> __updateAdapterOfBundle;

  // Shared compiled statement for discardBundles; it must be released after each acquire so that
  // the next call can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfDiscardBundles;

  public BundleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBundle = new EntityInsertionAdapter<Bundle>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Bundle whose id is 0 is stored with a NULL id,
        // which SQLite replaces with a generated rowid when id is an INTEGER PRIMARY KEY. OR ABORT
        // makes a constraint violation throw instead of skipping the row.
        return "INSERT OR ABORT INTO `Bundle` (`id`,`bundle_id`,`bundle_version`,`min_sdk_version`,`compression`,`bundle_size`,`bundle_md5`,`bundle_url`,`bundle_arg`,`start_flag`,`module_path`,`module_name`,`bundle_title`,`bundle_file_path`,`bundle_status`,`compress_path`,`db_discard`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bundle value) {
        // Positions 1 to 17 follow the column order of the query above; nullable strings are bound
        // as NULL explicitly, while the ints and the double size are always bound as values.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.bundleId);
        stmt.bindLong(3, value.bundleVersion);
        stmt.bindLong(4, value.minSdkVersion);
        if (value.compression == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.compression);
        }
        stmt.bindDouble(6, value.bundleSize);
        if (value.bundleMd5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bundleMd5);
        }
        if (value.bundleUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bundleUrl);
        }
        if (value.startArg == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.startArg);
        }
        stmt.bindLong(10, value.startFlag);
        if (value.modulePath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.modulePath);
        }
        if (value.moduleName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.moduleName);
        }
        if (value.bundleTitle == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.bundleTitle);
        }
        if (value.filePath == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.filePath);
        }
        stmt.bindLong(15, value.bundleStatus);
        if (value.compressPath == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.compressPath);
        }
        stmt.bindLong(17, value.dbDiscard);
      }
    };
    this.__deletionAdapterOfBundle = new EntityDeletionOrUpdateAdapter<Bundle>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Bundle` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bundle value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfBundle = new EntityDeletionOrUpdateAdapter<Bundle>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten from the entity, so fields left null on the object become
        // NULL in the row.
        return "UPDATE OR ABORT `Bundle` SET `id` = ?,`bundle_id` = ?,`bundle_version` = ?,`min_sdk_version` = ?,`compression` = ?,`bundle_size` = ?,`bundle_md5` = ?,`bundle_url` = ?,`bundle_arg` = ?,`start_flag` = ?,`module_path` = ?,`module_name` = ?,`bundle_title` = ?,`bundle_file_path` = ?,`bundle_status` = ?,`compress_path` = ?,`db_discard` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bundle value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.bundleId);
        stmt.bindLong(3, value.bundleVersion);
        stmt.bindLong(4, value.minSdkVersion);
        if (value.compression == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.compression);
        }
        stmt.bindDouble(6, value.bundleSize);
        if (value.bundleMd5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bundleMd5);
        }
        if (value.bundleUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bundleUrl);
        }
        if (value.startArg == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.startArg);
        }
        stmt.bindLong(10, value.startFlag);
        if (value.modulePath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.modulePath);
        }
        if (value.moduleName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.moduleName);
        }
        if (value.bundleTitle == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.bundleTitle);
        }
        if (value.filePath == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.filePath);
        }
        stmt.bindLong(15, value.bundleStatus);
        if (value.compressPath == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.compressPath);
        }
        stmt.bindLong(17, value.dbDiscard);
        // Position 18 is the WHERE id, while position 1 rewrites id with the same value; a Bundle
        // whose id matches no row updates nothing and is counted as 0.
        stmt.bindLong(18, value.id);
      }
    };
    this.__preparedStmtOfDiscardBundles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders appear in the order discard, bundle id, version, which differs from the
        // method's argument order.
        String _query = "UPDATE BUNDLE SET db_discard = ? WHERE bundle_id = ? AND db_discard = 0 AND bundle_version  BETWEEN 0 AND ?";
        return _query;
      }
    };
  }

  // No type converters are needed because every mapped field is a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBundles(Bundle... bundles) {
    // Room check that the caller is not inside a suspending transaction before this blocking call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful and endTransaction rolls
      // back the whole batch, so either all bundles are inserted or none are.
      __insertionAdapterOfBundle.insert(bundles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int discardBundles(int bundleId, int bundleVersion, int discard) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDiscardBundles.acquire();
    int _argIndex = 1;
    // Binds positions 1 to 3 as discard, bundleId, bundleVersion to match the placeholders.
    // Example: discardBundles(7, 3, 1) sets db_discard to 1 on rows with bundle_id 7, db_discard 0
    // and a version from 0 to 3, and leaves rows that are already discarded alone.
    _stmt.bindLong(_argIndex, discard);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bundleId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bundleVersion);
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when nothing matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction ends before the statement is released, and the release runs even on
      // failure, so the shared statement is not left held.
      __db.endTransaction();
      __preparedStmtOfDiscardBundles.release(_stmt);
    }
  }

  @Override
  public int updateBundles(Bundle... bundles) {
    __db.assertNotSuspendingTransaction();
    // handleMultiple adds up the rows changed per entity, so an empty array returns 0 and
    // unmatched ids add nothing.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfBundle.handleMultiple(bundles);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Bundle> getAllBundles() {
    final String _sql = "SELECT * FROM BUNDLE ORDER BY ID DESC";
    // The query takes no bind arguments, so it is acquired with zero parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow throws if
      // the result lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
      final int _cursorIndexOfBundleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_version");
      final int _cursorIndexOfMinSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "min_sdk_version");
      final int _cursorIndexOfCompression = CursorUtil.getColumnIndexOrThrow(_cursor, "compression");
      final int _cursorIndexOfBundleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_size");
      final int _cursorIndexOfBundleMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_md5");
      final int _cursorIndexOfBundleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_url");
      final int _cursorIndexOfStartArg = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_arg");
      final int _cursorIndexOfStartFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "start_flag");
      final int _cursorIndexOfModulePath = CursorUtil.getColumnIndexOrThrow(_cursor, "module_path");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "module_name");
      final int _cursorIndexOfBundleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_title");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_file_path");
      final int _cursorIndexOfBundleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_status");
      final int _cursorIndexOfCompressPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compress_path");
      final int _cursorIndexOfDbDiscard = CursorUtil.getColumnIndexOrThrow(_cursor, "db_discard");
      // Presizing to the cursor's row count avoids regrowth; an empty table yields an empty list,
      // never null.
      final List<Bundle> _result = new ArrayList<Bundle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bundle _item;
        _item = new Bundle();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.bundleId = _cursor.getInt(_cursorIndexOfBundleId);
        _item.bundleVersion = _cursor.getInt(_cursorIndexOfBundleVersion);
        _item.minSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        // Nullable text columns are checked with isNull first and mapped to null; numeric columns
        // are read directly.
        if (_cursor.isNull(_cursorIndexOfCompression)) {
          _item.compression = null;
        } else {
          _item.compression = _cursor.getString(_cursorIndexOfCompression);
        }
        _item.bundleSize = _cursor.getDouble(_cursorIndexOfBundleSize);
        if (_cursor.isNull(_cursorIndexOfBundleMd5)) {
          _item.bundleMd5 = null;
        } else {
          _item.bundleMd5 = _cursor.getString(_cursorIndexOfBundleMd5);
        }
        if (_cursor.isNull(_cursorIndexOfBundleUrl)) {
          _item.bundleUrl = null;
        } else {
          _item.bundleUrl = _cursor.getString(_cursorIndexOfBundleUrl);
        }
        if (_cursor.isNull(_cursorIndexOfStartArg)) {
          _item.startArg = null;
        } else {
          _item.startArg = _cursor.getString(_cursorIndexOfStartArg);
        }
        _item.startFlag = _cursor.getInt(_cursorIndexOfStartFlag);
        if (_cursor.isNull(_cursorIndexOfModulePath)) {
          _item.modulePath = null;
        } else {
          _item.modulePath = _cursor.getString(_cursorIndexOfModulePath);
        }
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _item.moduleName = null;
        } else {
          _item.moduleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        if (_cursor.isNull(_cursorIndexOfBundleTitle)) {
          _item.bundleTitle = null;
        } else {
          _item.bundleTitle = _cursor.getString(_cursorIndexOfBundleTitle);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.bundleStatus = _cursor.getInt(_cursorIndexOfBundleStatus);
        if (_cursor.isNull(_cursorIndexOfCompressPath)) {
          _item.compressPath = null;
        } else {
          _item.compressPath = _cursor.getString(_cursorIndexOfCompressPath);
        }
        _item.dbDiscard = _cursor.getInt(_cursorIndexOfDbDiscard);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping throws, so neither is
      // leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
