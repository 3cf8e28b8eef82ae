// Stand-in for an obfuscated dropdown end icon delegate of the material text field (a2.j_2).
package a2;

public class j_2 {
    /** Shows or hides the dropdown on click; there is none here. */
    public void u() {
    }
}
