/*
 * Stores and reads Application.App objects in the SQLite table App through Room, mapping each
 * object to and from thirteen columns. The constructor builds a pooled insert statement, an update
 * statement keyed by id and a shared delete-by-uri statement, all tied to the given RoomDatabase,
 * and the DAO methods reuse them or acquire one-shot queries. Inserts and deletes run inside their
 * own transaction, and each DAO method first checks that it is not being called from inside a
 * suspending Room transaction. The extras and service fields pass through the two converter fields
 * as text on every write and read.
 */
package app.collection;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.belvavan.paysdk.account.bean.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ApplicationDaoImpl implements ApplicationDao {
    /**
     * Room database that owns the connection; every statement below is compiled against it, and
     * each DAO method opens its transaction or query on it.
     */
    public final RoomDatabase database;

    /**
     * Reusable INSERT; insert(...) runs bind once per App and executes the statement for each one.
     */
    public final EntityInsertionAdapter<Application.App> insertAdapter;

    /**
     * UPDATE that finds a row by id and rewrites all thirteen columns, binding the id a second
     * time for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Application.App> updateAdapter;

    /**
     * Single compiled DELETE reused across calls; every acquire must be matched by a release so
     * the next caller can take it again.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Builds the three statement holders; no SQL runs here.
     */
    public ApplicationDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Application.App>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so an App whose id field is still 0 is
                // written with a NULL id, while an App with id 7 is written as 7. OR ABORT makes a
                // constraint conflict throw and undo the current statement.
                return "INSERT OR ABORT INTO `App` (`id`,`sdkkey`,`miniId`,`provider`,`name`,`icon`,`action`,`uri`,`extras`,`platform`,`service`,`categoryName`,`saveTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Application.App value) {
                // Parameter positions follow the column list in createQuery, from 1 for id to 13
                // for saveTime; every String column gets bindNull when it is null, because
                // bindString rejects a null value.
                stmt.bindLong(1, value.id);
                if (value.sdkkey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sdkkey);
                }
                if (value.miniId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.miniId);
                }
                if (value.provider == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.provider);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                if (value.icon == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.icon);
                }
                if (value.action == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.action);
                }
                if (value.uri == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.uri);
                }
                final String _tmp;
                // extras is stored as the String the converter returns; a null result becomes SQL
                // NULL.
                _tmp = __extrasConverter.serializeExtras(value.extras);
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                if (value.platform == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.platform);
                }
                final String _tmp_1;
                // service is stored the same way, as the converter's String or as NULL.
                _tmp_1 = __customerServiceConverter.serializeServices(value.service);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                if (value.categoryName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.categoryName);
                }
                // saveTime is bound as a number with no null check.
                stmt.bindLong(13, value.saveTime);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Application.App>(__db) {
            @Override
            public String createQuery() {
                // Every column, id included, is rewritten. The trailing WHERE id = ? picks the
                // existing row, and because positions 1 and 14 both carry value.id, the stored id
                // stays the same.
                return "UPDATE OR ABORT `App` SET `id` = ?,`sdkkey` = ?,`miniId` = ?,`provider` = ?,`name` = ?,`icon` = ?,`action` = ?,`uri` = ?,`extras` = ?,`platform` = ?,`service` = ?,`categoryName` = ?,`saveTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Application.App value) {
                stmt.bindLong(1, value.id);
                if (value.sdkkey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.sdkkey);
                }
                if (value.miniId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.miniId);
                }
                if (value.provider == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.provider);
                }
                if (value.name == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.name);
                }
                if (value.icon == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.icon);
                }
                if (value.action == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.action);
                }
                if (value.uri == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.uri);
                }
                final String _tmp;
                _tmp = __extrasConverter.serializeExtras(value.extras);
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                if (value.platform == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.platform);
                }
                final String _tmp_1;
                _tmp_1 = __customerServiceConverter.serializeServices(value.service);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                if (value.categoryName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.categoryName);
                }
                stmt.bindLong(13, value.saveTime);
                // Parameter 14 is the WHERE key; an App with id 5 rewrites only row 5.
                stmt.bindLong(14, value.id);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names ignore case, so APP names the same table as `App`; every row
                // whose uri equals the bound value is removed.
                return "DELETE FROM APP WHERE  uri = ?";
            }
        };
    }

    /**
     * Inserts any number of apps, including none, inside one transaction.
     */
    @Override
    public void insertApps(final Application.App... apps) {
        // Throws if this thread is inside a suspending Room transaction, where this blocking call
        // must not run.
        database.assertNotSuspendingTransaction();
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the whole batch; a conflict on the third of three apps leaves none of the three stored.
        database.beginTransaction();
        try {
            insertAdapter.insert(apps);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this converter and the next
     * are set by the time either adapter's bind reads them.
     */
    public final Application.ExtraConverter __extrasConverter = new Application.ExtraConverter();

    public final Application.CustomerServiceConverter __customerServiceConverter = new Application.CustomerServiceConverter();

    /**
     * Loads every row of the table into new App objects.
     */
    @Override
    public List<Application.App> getAllApps() {
        // Rows come back by descending id; stored ids 3, 5 and 9 are returned in the order 9, 5,
        // 3.
        final String _sql = "SELECT * FROM APP ORDER BY ID DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied and null means there is no cancellation signal; the
        // cursor is closed in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name, before the loop; a missing column
            // throws rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSdkkey = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkkey");
            final int _cursorIndexOfMiniId = CursorUtil.getColumnIndexOrThrow(_cursor, "miniId");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
            // Capacity is set to the row count, so the list never has to grow; an empty table
            // gives an empty list, not null.
            final List<Application.App> _result = new ArrayList<Application.App>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Application.App _item;
                _item = new Application.App();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // Each text column is tested with isNull so that a NULL stays null in the object.
                if (_cursor.isNull(_cursorIndexOfSdkkey)) {
                    _item.sdkkey = null;
                } else {
                    _item.sdkkey = _cursor.getString(_cursorIndexOfSdkkey);
                }
                if (_cursor.isNull(_cursorIndexOfMiniId)) {
                    _item.miniId = null;
                } else {
                    _item.miniId = _cursor.getString(_cursorIndexOfMiniId);
                }
                if (_cursor.isNull(_cursorIndexOfProvider)) {
                    _item.provider = null;
                } else {
                    _item.provider = _cursor.getString(_cursorIndexOfProvider);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _item.icon = null;
                } else {
                    _item.icon = _cursor.getString(_cursorIndexOfIcon);
                }
                if (_cursor.isNull(_cursorIndexOfAction)) {
                    _item.action = null;
                } else {
                    _item.action = _cursor.getString(_cursorIndexOfAction);
                }
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _item.uri = null;
                } else {
                    _item.uri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmp;
                // The raw extras text, null included, goes to the converter, which decides what an
                // absent value becomes.
                if (_cursor.isNull(_cursorIndexOfExtras)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfExtras);
                }
                _item.extras = __extrasConverter.deserializeExtras(_tmp);
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item.platform = null;
                } else {
                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfService)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfService);
                }
                // service is rebuilt from its stored text in the same way.
                _item.service = __customerServiceConverter.deserializeServices(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _item.categoryName = null;
                } else {
                    _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                _item.saveTime = _cursor.getLong(_cursorIndexOfSaveTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws: the cursor is closed and the query goes back to Room's
            // pool, so _statement must not be used after this.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes every row whose uri equals the argument.
     */
    @Override
    public void deleteByUri(final String uri) {
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled DELETE and binds this call's uri at position 1.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // A null uri makes the condition uri = NULL, which SQL never treats as true, so no row is
        // deleted.
        if (uri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uri);
        }
        // The delete commits only if executeUpdateDelete returns; the number of rows it removed is
        // not returned to the caller.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction and inside finally, so a failed delete still hands the
            // statement back for the next call.
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Looks up a single App by exact uri match.
     */
    @Override
    public Application.App getAppByUri(String uri) {
        // One bound argument, the uri. There is no ORDER BY, so when several rows share a uri,
        // whichever row the cursor yields first is returned.
        final String _sql = "SELECT * FROM APP WHERE  uri = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uri makes the condition uri = NULL, which matches nothing, so the method returns
        // null.
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSdkkey = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkkey");
            final int _cursorIndexOfMiniId = CursorUtil.getColumnIndexOrThrow(_cursor, "miniId");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
            final Application.App _result;
            // Only the first row is mapped; if no row matches, the result is null rather than an
            // empty App.
            if (_cursor.moveToFirst()) {
                _result = new Application.App();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSdkkey)) {
                    _result.sdkkey = null;
                } else {
                    _result.sdkkey = _cursor.getString(_cursorIndexOfSdkkey);
                }
                if (_cursor.isNull(_cursorIndexOfMiniId)) {
                    _result.miniId = null;
                } else {
                    _result.miniId = _cursor.getString(_cursorIndexOfMiniId);
                }
                if (_cursor.isNull(_cursorIndexOfProvider)) {
                    _result.provider = null;
                } else {
                    _result.provider = _cursor.getString(_cursorIndexOfProvider);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _result.icon = null;
                } else {
                    _result.icon = _cursor.getString(_cursorIndexOfIcon);
                }
                if (_cursor.isNull(_cursorIndexOfAction)) {
                    _result.action = null;
                } else {
                    _result.action = _cursor.getString(_cursorIndexOfAction);
                }
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _result.uri = null;
                } else {
                    _result.uri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfExtras)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfExtras);
                }
                // extras and service are rebuilt through the same converters that insert and
                // update use.
                _result.extras = __extrasConverter.deserializeExtras(_tmp);
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _result.platform = null;
                } else {
                    _result.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfService)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfService);
                }
                _result.service = __customerServiceConverter.deserializeServices(_tmp_1);
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _result.categoryName = null;
                } else {
                    _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                _result.saveTime = _cursor.getLong(_cursorIndexOfSaveTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released whether the mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Tells Room which converters must be supplied from outside; this class creates its two
     * converters as fields, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
