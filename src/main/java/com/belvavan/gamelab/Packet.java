/*
 * Encodes and decodes the message by hand. A Builder fills an inner packet. toByteArray sums the
 * size of the non-default fields, then writes just those fields into an exact array. parseFrom
 * reads tags until the input ends and dispatches them by field number. Fields that are never set
 * or never received keep an empty string, empty bytes or 0.
 */
package com.belvavan.gamelab;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The game-lab socket's binary frame: one protobuf message "packet" (1 AppKey, 2 RoomId, 3 From,
 * 4 Schema, 5 Data: strings; 6 Binary: bytes; 7 Time: int64), the same fields as the JSON
 * service.Packet. Encoded and decoded with protobuf's own wire codec.
 */
public final class Packet {

    public static final class packet {
        /**
         * The defaults are empty values rather than null, because text() and write() call isEmpty
         * on them.
         */
        private String appKey = "";
        private String roomId = "";
        private String from = "";
        private String schema = "";
        private String data = "";
        private ByteString binary = ByteString.EMPTY;
        private long time;

        public String getAppKey() { return appKey; }
        public String getRoomId() { return roomId; }
        public String getFrom() { return from; }
        public String getSchema() { return schema; }
        public String getData() { return data; }
        public ByteString getBinary() { return binary; }
        public long getTime() { return time; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                int size = 0;
                // Each string's size covers its tag, length prefix and UTF-8 bytes. Empty strings
                // count 0 because write() skips them, so the sum matches the writes below.
                size += text(1, appKey) + text(2, roomId) + text(3, from) + text(4, schema) + text(5, data);
                size += binary.isEmpty() ? 0 : CodedOutputStream.computeBytesSize(6, binary);
                size += time == 0 ? 0 : CodedOutputStream.computeInt64Size(7, time);
                byte[] out = new byte[size];
                CodedOutputStream stream = CodedOutputStream.newInstance(out);
                write(stream, 1, appKey);
                write(stream, 2, roomId);
                write(stream, 3, from);
                write(stream, 4, schema);
                write(stream, 5, data);
                if (!binary.isEmpty()) stream.writeBytes(6, binary);
                if (time != 0) stream.writeInt64(7, time);
                // This throws if part of the array was left unwritten, which would mean the size
                // sums and the write calls disagree.
                stream.checkNoSpaceLeft();
                return out;
            } catch (IOException e) {
                // Writing into a byte array is reported through IOException, which is rethrown
                // unchecked here so that callers need no try block.
                throw new IllegalStateException(e);
            }
        }

        public static packet parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            packet p = new packet();
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            try {
                // readTag returns 0 at the end of input, which ends the loop. A tag keeps the
                // field number above its low three wire-type bits, so tag 10 gives field 1 with
                // wire type 2.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        // If a field appears more than once, the later value overwrites the
                        // earlier one.
                        case 1: p.appKey = in.readStringRequireUtf8(); break;
                        case 2: p.roomId = in.readStringRequireUtf8(); break;
                        case 3: p.from = in.readStringRequireUtf8(); break;
                        case 4: p.schema = in.readStringRequireUtf8(); break;
                        case 5: p.data = in.readStringRequireUtf8(); break;
                        case 6: p.binary = in.readBytes(); break;
                        case 7: p.time = in.readInt64(); break;
                        // Unknown field numbers are skipped according to their wire type, so
                        // frames with extra fields still parse.
                        default: in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Parse errors pass through unchanged, and other IO errors are wrapped, so the
                // method throws only one checked type.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return p;
        }

        private static int text(int field, String value) {
            return value.isEmpty() ? 0 : CodedOutputStream.computeStringSize(field, value);
        }

        private static void write(CodedOutputStream stream, int field, String value) throws IOException {
            if (!value.isEmpty()) stream.writeString(field, value);
        }

        public static final class Builder {
            private final packet p = new packet();

            public Builder setAppKey(String value) { p.appKey = value; return this; }
            public Builder setRoomId(String value) { p.roomId = value; return this; }
            public Builder setSchema(String value) { p.schema = value; return this; }
            public Builder setData(String value) { p.data = value; return this; }

            /**
             * build returns the builder's own packet rather than a copy, so setters called after
             * build change that packet.
             */
            public packet build() {
                return p;
            }
        }
    }
}
