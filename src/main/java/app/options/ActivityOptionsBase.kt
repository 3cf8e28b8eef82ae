package app.options

import android.os.Bundle

/** Options carried as a bundle of extras. */
abstract class ActivityOptionsBase {
    val extras = Bundle()
}
