// Stand-in for the fragment library's obfuscated launched-fragment record (androidx.fragment.app.h0_2):
// a who-string and a request code.
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

public class h0_2 implements Parcelable {
    public static final Parcelable.Creator<h0_2> CREATOR = new Parcelable.Creator<h0_2>() {
        @Override
        public h0_2 createFromParcel(Parcel parcel) {
            h0_2 record = new h0_2();
            record.a = parcel.readString();
            record.b = parcel.readInt();
            return record;
        }

        @Override
        public h0_2[] newArray(int size) {
            return new h0_2[size];
        }
    };

    public String a;
    public int b;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeInt(b);
    }
}
