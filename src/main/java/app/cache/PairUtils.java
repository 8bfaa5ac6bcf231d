/*
 * Collects Android Pair values into a new HashMap.
 */
package app.cache;

import android.util.Pair;

import java.util.HashMap;

/**
 * Pair 辅助类
 */
public class PairUtils {

    @SafeVarargs
    public static <K, V> HashMap<K, V> toHashMap(Pair<K, V>... pairList) {
        HashMap<K, V> params = new HashMap<>();
        if (pairList != null && pairList.length != 0) {
            // Null pairs are skipped, and a later pair with the same key replaces an earlier one,
            // so (a,1),(a,2) yields a=2; a null array gives an empty map.
            for (Pair<K, V> pair : pairList) {
                if (pair != null) {
                    params.put(pair.first, pair.second);
                }
            }
        }
        return params;
    }

}
