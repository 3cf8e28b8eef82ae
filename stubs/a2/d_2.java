// Stand-in for an obfuscated clear-text end icon delegate of the material text field (a2.d_2).
package a2;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    /** Refreshes the end icon after clearing; nothing to refresh here. */
    public void q() {
    }
}
