package app.state;

/**
 * 标签
 */
public interface StateTag {

}
