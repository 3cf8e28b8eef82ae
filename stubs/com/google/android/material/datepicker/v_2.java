// Stand-in for the material library's obfuscated date utilities (com.google.android.material.datepicker.v_2).
package com.google.android.material.datepicker;

public class v_2 {
    public static void c(Object timeZone) {
    }
}
