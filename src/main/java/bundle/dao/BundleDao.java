/*
 * Room access to the BUNDLE table: list rows newest id first, insert and update entities, and flag
 * older versions of a bundle as discarded.
 */
package bundle.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.belvavan.react.management.bean.Bundle;

import java.util.List;

@Dao
public interface BundleDao {

    @Query("SELECT * FROM BUNDLE ORDER BY ID DESC")
    List<Bundle> getAllBundles();

    @Insert
    void insertBundles(Bundle... bundles);

    @Update
    int updateBundles(Bundle... bundles);

    /**
     * Only rows not yet discarded, with a version from 0 to bundleVersion inclusive, change;
     * returns how many.
     */
    @Query("UPDATE BUNDLE SET db_discard = :discard WHERE bundle_id = :bundleId AND db_discard = 0 AND bundle_version  BETWEEN 0 AND :bundleVersion")
    int discardBundles(int bundleId,int bundleVersion,int discard);

}
