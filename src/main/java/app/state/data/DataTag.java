package app.state.data;

/**
 * 标签
 */
public interface DataTag {

}
