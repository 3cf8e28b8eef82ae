// Stand-in for the push service SDK's obfuscated in-app view launcher (com.pushwoosh.inapp.view.c_2).
package com.pushwoosh.inapp.view;

import com.pushwoosh.inapp.view.config.ModalRichmediaConfig;
import com.pushwoosh.l.b_2;

public class c_2 {
    public static void e(b_2 resource, ModalRichmediaConfig config) {
    }
}
