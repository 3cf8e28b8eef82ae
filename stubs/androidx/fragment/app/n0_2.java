// Stand-in for the fragment library's obfuscated fragment manager state (androidx.fragment.app.n0_2):
// the fields its reader fills.
package androidx.fragment.app;

import java.util.ArrayList;

public class n0_2 {
    public ArrayList<String> a;
    public ArrayList<String> b;
    public b_2[] c;
    public int d;
    public String e;
    public ArrayList<String> f;
    public ArrayList<c_2> g;
    public ArrayList<h0_2> h;
}
