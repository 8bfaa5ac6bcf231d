/*
 * Declares Room access to ScanResult rows: all rows newest first by time, a batch insert that
 * aborts on conflict, and delete by entity.
 */
package account.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.transsion.belvavan.paysdk.account.bean.ScanResult;

import java.util.List;

@Dao
public interface ScanResultDao {
    @Query("SELECT * FROM scanResult ORDER BY time DESC")
    List<ScanResult> getAll();

    @Insert
    void insert(ScanResult... scanResult);

    @Delete
    void delete(ScanResult scanResult);
}
