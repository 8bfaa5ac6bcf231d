package core.common.payload.model;

/**
 * Extra data type a PayloadHolder may carry.
 */
public interface PayloadExtra {
}
