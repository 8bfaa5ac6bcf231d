/*
 * Declares Room access to AppWrapper rows: lookup by appId, and batch insert where a clashing row
 * is replaced rather than rejected.
 */
package account.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.transsion.belvavan.paysdk.account.bean.AppWrapper;

@Dao
public interface AppDao {
    @Query("SELECT * FROM AppWrapper WHERE appId = :id")
    AppWrapper findById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppWrapper... appWrappers);
}
