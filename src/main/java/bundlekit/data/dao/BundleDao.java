package bundlekit.data.dao;

import android.content.Context;

import androidx.room.Room;

import com.belvavan.react.management.bean.Bundle;
import com.belvavan.react.management.room.BundleDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Static front for the Room bundle DAO used by BundleManager. Every call swallows exceptions and
 * acts as a no-op until init has run.
 */
public class BundleDao {

    /**
     * Both stay null until init. Every call below checks dao, so calls made before then do
     * nothing.
     */
    public static BundleDatabase database;

    public static bundle.dao.BundleDao dao;

    /**
     * Main-thread queries are allowed: BundleManager writes discard flags from the main thread.
     */
    public static void init(Context context) {
        // Room opens the same file for this name on each launch, so rows survive restarts.
        database = Room.databaseBuilder(context, BundleDatabase.class, "bundle-database")
                .allowMainThreadQueries()
                .build();
        dao = database.getBundleDao();
    }

    public static List<Bundle> loadAll() {
        // Gives an empty list both before init and when the query fails.
        try {if (dao != null) {return dao.getAllBundles();}} catch (Exception e) {e.printStackTrace();}
        return new ArrayList<>();
    }

    /**
     * Inserts the bundle and takes over the row id Room gave it, so later updates reach that row.
     */
    public static void save(Bundle bundle) {
        try {
            // Before init nothing is stored and bundle.id stays unchanged.
            if (dao == null) {
                return;
            }
            dao.insertBundles(bundle);
            // The new row is found again by bundle id and version. When several rows match, the
            // last one listed wins, and when none matches the id stays as it was.
            for (Bundle row : dao.getAllBundles()) {
                if (row.bundleId == bundle.bundleId && row.bundleVersion == bundle.bundleVersion) {
                    bundle.id = row.id;
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    public static void update(Bundle bundle) {
        try {if (dao != null) {dao.updateBundles(bundle);}} catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Marks the stored rows of this bundle id up to the given version with the event as their
     * discard flag; the caller then writes the current bundle back.
     */
    public static void recordEvent(int bundleId, int bundleVersion, int event) {
        try {if (dao != null) {dao.discardBundles(bundleId, bundleVersion, event);}} catch (Exception e) {e.printStackTrace();}
    }
}
