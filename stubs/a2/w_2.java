// Stand-in for an obfuscated password toggle end icon delegate of the material text field (a2.w_2).
package a2;

import android.widget.EditText;

public class w_2 {
    public EditText f;

    /** Refreshes the end icon after the toggle; nothing to refresh here. */
    public void q() {
    }
}
