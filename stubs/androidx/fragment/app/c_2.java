// Stand-in for the fragment library's obfuscated back stack state (androidx.fragment.app.c_2),
// a Parcelable that carries no fields here.
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 implements Parcelable {
    public static final Parcelable.Creator<c_2> CREATOR = new Parcelable.Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel parcel) {
            return new c_2(parcel);
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };

    public c_2(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
