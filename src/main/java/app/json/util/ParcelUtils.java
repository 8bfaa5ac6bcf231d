/*
 * Writes and reads nullable Dates and enums in a Parcel, using -1 for a missing date and a null
 * string for a missing enum. Each read must mirror its write, in the same order.
 */
package app.json.util;

import android.os.Parcel;

import java.util.Date;

/**
 * ParcelUtils class containing Nullable utility methods.
 */
public final class ParcelUtils {

    public static Date readDate(Parcel parcel) {
        long timestamp = parcel.readLong();
        return timestamp != -1 ? new Date(timestamp) : null;
    }

    public static <T extends Enum<T>> T readEnum(
            Parcel parcel, Class<T> enumType) {
        String enumValue = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a constant of
        // enumType.
        return enumValue != null ? Enum.valueOf(enumType, enumValue) : null;
    }

    public static void writeDate(Parcel parcel, Date date) {
        parcel.writeLong(date != null ? date.getTime() : -1);
    }

    public static <T extends Enum> void writeEnum(Parcel parcel, T value) {
        parcel.writeString(value != null ? value.name() : null);
    }
}
