// Stand-in for the push service SDK's deep link activity (com.pushwoosh.DeepLinkActivity) and its result handler.
package com.pushwoosh;

import android.content.Context;

import com.pushwoosh.function.Result;

public class DeepLinkActivity {
    public static void b(Context context, Result<?, ?> result) {
    }
}
