package app.bridge;

/**
 * 标签
 */
public interface BridgeTag {

}
