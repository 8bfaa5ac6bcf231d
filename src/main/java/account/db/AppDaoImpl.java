/*
 * Implements AppDao against a RoomDatabase: prepared adapters bind AppWrapper fields to SQL
 * placeholders, insert runs them inside one transaction, and findById maps the first matching
 * cursor row back into a new AppWrapper. Reads and writes both check that no suspending
 * transaction is open before touching the database.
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

import com.transsion.belvavan.paysdk.account.bean.AppWrapper;

import java.util.Collections;
import java.util.List;

public final class AppDaoImpl implements AppDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<AppWrapper> __insertionAdapterOfAppWrapper;
    public final EntityDeletionOrUpdateAdapter<AppWrapper> __deletionAdapterOfAppWrapper;

    public AppDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds appId and appData to placeholders 1 and 2 in that order; a null field is bound as
        // SQL NULL instead of a string.
        this.__insertionAdapterOfAppWrapper = new EntityInsertionAdapter<AppWrapper>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AppWrapper` (`appId`,`appData`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppWrapper value) {
                if (value.appId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.appId);
                }
                if (value.appData == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appData);
                }
            }
        };
        // Keyed on appId alone, bound the same way as placeholder 1 of the insert.
        this.__deletionAdapterOfAppWrapper = new EntityDeletionOrUpdateAdapter<AppWrapper>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AppWrapper` WHERE `appId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppWrapper value) {
                if (value.appId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.appId);
                }
            }
        };
    }

    @Override
    public void insert(AppWrapper... appWrapper) {
        __db.assertNotSuspendingTransaction();
        // All items of one call share a transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppWrapper.insert(appWrapper);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AppWrapper findById(String id) {
        final String _sql = "SELECT * FROM AppWrapper WHERE appId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and since appId = NULL is never true in SQL, the lookup then finds
        // no row and returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // Queried without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
            final int _cursorIndexOfAppData = CursorUtil.getColumnIndexOrThrow(_cursor, "appData");
            final AppWrapper _result;
            // Only the first row is read; with no row the result is null, so an unknown id yields
            // null rather than an empty object.
            if (_cursor.moveToFirst()) {
                _result = new AppWrapper();
                if (_cursor.isNull(_cursorIndexOfAppId)) {
                    _result.appId = null;
                } else {
                    _result.appId = _cursor.getString(_cursorIndexOfAppId);
                }
                if (_cursor.isNull(_cursorIndexOfAppData)) {
                    _result.appData = null;
                } else {
                    _result.appData = _cursor.getString(_cursorIndexOfAppData);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because both columns are plain strings that need no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
