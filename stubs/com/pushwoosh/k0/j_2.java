// Stand-in for the push service SDK's obfuscated registration result handler (com.pushwoosh.k0.j_2).
package com.pushwoosh.k0;

import com.pushwoosh.function.Result;
import com.pushwoosh.repository.RegistrationPrefs;

public class j_2 {
    public static void d(RegistrationPrefs prefs, Result<?, ?> result) {
    }
}
