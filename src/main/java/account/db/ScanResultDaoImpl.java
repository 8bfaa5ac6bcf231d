/*
 * Implements ScanResultDao against a RoomDatabase: insert and delete run prepared adapters inside
 * a transaction, and getAll maps every cursor row of a time-descending query into a new ScanResult
 * list. The adapters are built once in the constructor and reused by every call.
 */
package account.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.belvavan.paysdk.account.bean.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanResultDaoImpl implements ScanResultDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ScanResult> __insertionAdapterOfScanResult;

    public final EntityDeletionOrUpdateAdapter<ScanResult> __deletionAdapterOfScanResult;

    public ScanResultDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfScanResult = new EntityInsertionAdapter<ScanResult>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so 0 is never written as a key value; any
                // other id is inserted as given, and a conflict aborts the statement.
                return "INSERT OR ABORT INTO `ScanResult` (`id`,`result`,`format`,`time`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanResult value) {
                // Placeholders follow the column order id, result, format, time, type; id and time
                // are primitives bound directly, while null strings fall back to SQL NULL.
                stmt.bindLong(1, value.id);
                if (value.result == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.result);
                }
                if (value.format == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.format);
                }
                stmt.bindLong(4, value.time);
                if (value.type == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.type);
                }
            }
        };
        this.__deletionAdapterOfScanResult = new EntityDeletionOrUpdateAdapter<ScanResult>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ScanResult` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanResult value) {
                // Only id matters for deletion; the other fields of the passed object are ignored.
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public void insert(ScanResult... scanResult) {
        __db.assertNotSuspendingTransaction();
        // One transaction per call: if any item in the batch aborts, the throw skips
        // setTransactionSuccessful and the earlier items are rolled back too.
        __db.beginTransaction();
        try {
            __insertionAdapterOfScanResult.insert(scanResult);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(ScanResult scanResult) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A ScanResult whose id matches no row deletes nothing and does not throw.
            __deletionAdapterOfScanResult.handle(scanResult);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ScanResult> getAll() {
        final String _sql = "SELECT * FROM scanResult ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<ScanResult> _result = new ArrayList<ScanResult>(_cursor.getCount());
            // Rows arrive by descending time, so stored times 100, 300 and 200 come back as 300,
            // 200, 100.
            while(_cursor.moveToNext()) {
                final ScanResult _item;
                _item = new ScanResult();
                // id is read as an int and time as a long, matching the fields' primitive types.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfResult)) {
                    _item.result = null;
                } else {
                    _item.result = _cursor.getString(_cursorIndexOfResult);
                }
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _item.format = null;
                } else {
                    _item.format = _cursor.getString(_cursorIndexOfFormat);
                }
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled statement are freed even if a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, as every column maps to a primitive or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
