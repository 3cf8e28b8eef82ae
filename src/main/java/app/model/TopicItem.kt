package app.model

import android.os.Parcelable

/**
 * A row of the topics list.
 */
abstract class TopicItem : Parcelable
