// Stand-in for the recycler view library's obfuscated staggered grid saved state (androidx.recyclerview.widget.t0_2).
package androidx.recyclerview.widget;

import java.util.List;

public class t0_2 {
    public int a;
    public int b;
    public int c;
    public int[] d;
    public int e;
    public int[] f;
    public List g;
    public boolean h;
    public boolean i;
    public boolean j;
}
