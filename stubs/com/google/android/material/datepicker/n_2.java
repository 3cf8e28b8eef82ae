// Stand-in for the material library's obfuscated calendar month (com.google.android.material.datepicker.n_2).
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

public class n_2 implements Parcelable {
    public static final Parcelable.Creator<n_2> CREATOR = new Parcelable.Creator<n_2>() {
        @Override
        public n_2 createFromParcel(Parcel parcel) {
            return a(parcel.readInt(), parcel.readInt());
        }

        @Override
        public n_2[] newArray(int size) {
            return new n_2[size];
        }
    };

    public final int year;
    public final int month;

    /**
     * Stores only year and month; material's Month also keeps a Calendar and derives day counts.
     */
    private n_2(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static n_2 a(int year, int month) {
        return new n_2(year, month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }
}
