package core.common.payload.model;

/**
 * Codec type of the parts a PayloadHolder holds.
 */
public interface PayloadCodec {
}
