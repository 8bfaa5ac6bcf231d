/*
 * One configuration entry that pairs a key and a display label with an untyped value.
 */
package app.bridge.config;

public class ConfigValue implements ConfigTag {

  public Object value;

  public String key;

  public String label;

  public ConfigValue(String key, String  label, Object value ){
      this.key = key;
      this.label = label;
      this.value = value;
  }

}
