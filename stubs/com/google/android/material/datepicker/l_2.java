// Stand-in for the material library's obfuscated calendar selector toggle (com.google.android.material.datepicker.l_2).
package com.google.android.material.datepicker;

public class l_2 {
    public void s() {
    }
}
