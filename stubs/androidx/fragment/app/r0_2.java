// Stand-in for the fragment library's obfuscated fragment state (androidx.fragment.app.r0_2), read from a
// Parcel that carries no fields here.
package androidx.fragment.app;

import android.os.Parcel;

public class r0_2 {
    public r0_2(Parcel parcel) {
    }
}
