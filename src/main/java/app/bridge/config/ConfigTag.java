package app.bridge.config;

/**
 * 标签
 */
public interface ConfigTag {

}
