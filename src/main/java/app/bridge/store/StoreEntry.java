/*
 * A named store record with a settable key and a string-keyed data map.
 */
package app.bridge.store;

import java.util.Map;

/**
 * 封装Store数据
 */
public interface StoreEntry {

  String getName();

  String getKey();

  void setKey(String key);

  void setData(Map<String, Object> data);

  Map<String, Object> getData();

}
