/*
 * Room data-access interface for the APP table: it inserts App rows, lists all of them with the
 * highest ID first, and looks up or deletes rows by their uri column.
 */
package app.collection;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.transsion.belvavan.paysdk.account.bean.Application.App;

import java.util.List;

@Dao
public interface ApplicationDao {

    @Insert
    void insertApps(App... apps);

    @Query("SELECT * FROM APP ORDER BY ID DESC")
    List<App> getAllApps();

    @Query("DELETE FROM APP WHERE  uri = :uri")
    void deleteByUri(String uri);

    @Query("SELECT * FROM APP WHERE  uri = :uri ")
    App getAppByUri(String uri);
}
