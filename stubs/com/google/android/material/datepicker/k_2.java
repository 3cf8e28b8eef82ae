// Stand-in for the material library's obfuscated calendar fragment (com.google.android.material.datepicker.k_2).
package com.google.android.material.datepicker;

public class k_2 {
}
