// Stand-in for the recycler view library's obfuscated staggered grid span item (androidx.recyclerview.widget.s0_2).
package androidx.recyclerview.widget;

public class s0_2 {
    public int a;
    public int b;
    public int[] c;
    public boolean d;
}
