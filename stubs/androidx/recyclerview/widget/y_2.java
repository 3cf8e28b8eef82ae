// Stand-in for the recycler view library's obfuscated linear layout saved state (androidx.recyclerview.widget.y_2).
package androidx.recyclerview.widget;

public class y_2 {
    public int a;
    public int b;
    public boolean c;
}
