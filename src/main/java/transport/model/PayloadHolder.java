/*
 * Mutable holder that pairs string parts with a PayloadCodec; extra and label stay null until they
 * are assigned after construction.
 */
package transport.model;

import core.common.payload.model.PayloadCodec;
import core.common.payload.model.PayloadExtra;

public class PayloadHolder {

    public String[] parts;

    public PayloadCodec codec;
    public PayloadExtra extra;

    public String label;

    public PayloadHolder(String[] parts, PayloadCodec codec) {
        this.parts = parts;
        this.codec = codec;
    }
}
