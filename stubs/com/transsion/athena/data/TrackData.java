package com.transsion.athena.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Stands in for the Athena SDK's event payload: the event's parameters, carried in the tracking
 * broadcast as a Parcelable.
 */
public class TrackData implements Parcelable {
    private final HashMap<String, String> params = new HashMap<>();

    public TrackData() {
    }

    protected TrackData(Parcel in) {
        in.readMap(params, String.class.getClassLoader());
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };
}
