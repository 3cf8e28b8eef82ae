/*
 * Turns Parcel data back into objects of many unrelated types and makes typed arrays for them,
 * with the integer kind choosing the type in both methods. Each branch of createFromParcel reads
 * values in a fixed positional order, so it must match the order in which that type was written.
 * Model types, saved states, support-media types, binder holders and types from the fragment,
 * recyclerview and date picker packages are covered, and any unlisted kind falls through to the
 * last branch. The companion looks up the creator of a package-private wrapper by reflection and
 * shares it with both methods.
 */
package app.parcel

import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.h0_2
import androidx.fragment.app.n0_2
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.s0_2
import androidx.recyclerview.widget.t0_2
import androidx.recyclerview.widget.y_2
import com.google.android.material.datepicker.e_2
import com.google.android.material.datepicker.n_2
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable creator shared by several classes; [kind] selects the type that is read
 * and the type of array that is created.
 */
class ParcelCreator(@JvmField val kind: Int) : android.os.Parcelable.Creator<Any> {
  /**
   * Parcel reads are positional: reading one value too many or too few shifts every later read of
   * the same branch.
   */
  override fun createFromParcel(parcel: android.os.Parcel): Any? {
    return when (kind) {
      0 -> {
        val valueState = ValueSavedState(parcel)
        // readValue stores a type tag, so a written null comes back as null instead of 0.
        valueState.value = parcel.readValue(ValueSavedState::class.java.classLoader) as Int?
        valueState
      }
      1 -> {
        val first = parcel.readString()
        val second = parcel.readString()
        val third = parcel.readString()
        val fourth = parcel.readString()
        // Both lists are count-prefixed: counts 2 and 1 mean two readParcelable calls, then a
        // second count, then one MenuItem.
        val optionCount = parcel.readInt()
        val options = ArrayList<app.model.OptionItem>(optionCount)
        repeat(optionCount) {
          // Options carry their class name in the stream; menu items below are read bare through
          // the MenuItem creator.
          options.add(parcel.readParcelable(app.model.AppConfig::class.java.classLoader)!!)
        }
        val menuItemCount = parcel.readInt()
        val menuItems = ArrayList<app.model.MenuItem>(menuItemCount)
        repeat(menuItemCount) {
          menuItems.add(parcelableCreator<app.model.MenuItem>().createFromParcel(parcel))
        }
        // The null checks run only after all fields are read; any null string throws
        // NullPointerException.
        app.model.AppConfig(first!!, second!!, third!!, fourth!!, options, menuItems)
      }
      2 -> {
        val first = parcel.readString()
        val number = parcel.readInt()
        val second = parcel.readString()
        val childCount = parcel.readInt()
        val children = ArrayList<app.model.MenuItem>(childCount)
        repeat(childCount) {
          // Children are read with the same creator, so nested menus are read depth-first to any
          // depth.
          children.add(parcelableCreator<app.model.MenuItem>().createFromParcel(parcel))
        }
        app.model.MenuItem(first!!, number, second!!, children)
      }
      3 -> app.model.AppScreenItem(
        parcel.readString()!!,
        app.model.OptionType.valueOf(parcel.readString()!!),
      )
      4 -> app.model.UrlItem(
        parcel.readString()!!,
        parcel.readString()!!,
      )
      5 -> {
        // The stored int is read past but not used.
        parcel.readInt()
        app.model.SeparatorItem()
      }
      6 -> app.model.BaseItem(
        parcelableCreator<app.model.MenuItem>().createFromParcel(parcel),
        parcel.readInt() != 0,
      )
      7 -> app.model.SelectableItem(
        parcelableCreator<app.model.MenuItem>().createFromParcel(parcel),
        parcel.readInt() != 0,
      )
      8 -> {
        val intState = app.savedstate.IntSavedState(parcel)
        intState.value = parcel.readInt()
        intState
      }
      // Support-media types delegate to their own CREATOR objects.
      9 -> MediaItem.CREATOR.createFromParcel(parcel)
      10 -> {
        // The framework description is read first and then rebuilt in compat form.
        val mediaDescription: Any? = MediaDescription.CREATOR.createFromParcel(parcel)
        var result: Any? = null
        if (mediaDescription != null) {
          val description = mediaDescription as MediaDescription
          val mediaId = description.mediaId
          val title = description.title
          val subtitle = description.subtitle
          val descriptionText = description.description
          val iconBitmap = description.iconBitmap
          val iconUri = description.iconUri
          var extras = description.extras
          val mediaUri: Uri?
          if (extras != null) {
            extras.classLoader = android.support.v4.media.session.MediaSessionCompat::class.java.classLoader
            mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
          } else {
            mediaUri = null
          }
          // A media URI stored in the extras is taken out again, and extras that only carried it become null.
          if (mediaUri != null) {
            // Size 2 means the bundle held only the URI and the flag, so it becomes null; with a
            // third key both helper keys are removed and the third stays.
            if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
              extras = null
            } else {
              extras.remove("android.support.v4.media.description.MEDIA_URI")
              extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
            }
          }
          // A URI found in the extras takes precedence over the description's own mediaUri.
          val uri = mediaUri ?: description.mediaUri
          val compat = MediaDescriptionCompat.Builder()
            .setMediaId(mediaId)
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(descriptionText)
            .setIconBitmap(iconBitmap)
            .setIconUri(iconUri)
            .setExtras(extras)
            .setMediaUri(uri)
            .build()
          result = compat
        }
        // Null when the framework creator returned null.
        result
      }
      11 -> MediaMetadataCompat.CREATOR.createFromParcel(parcel)
      12 -> RatingCompat.CREATOR.createFromParcel(parcel)
      13 -> QueueItem.CREATOR.createFromParcel(parcel)
      // The wrapper class is package-private; its own CREATOR reads the ResultReceiver.
      14 -> resultReceiverWrapperCreator.createFromParcel(parcel)
      15 -> {
        // Read with a null class loader, then wrapped by fromToken.
        val inner = parcel.readParcelable<Parcelable>(null)
        Token.fromToken(inner)
      }
      16 -> ParcelableVolumeInfo.CREATOR.createFromParcel(parcel)
      17 -> PlaybackStateCompat.CREATOR.createFromParcel(parcel)
      18 -> androidx.fragment.app.b_2(parcel)
      19 -> androidx.fragment.app.c_2(parcel)
      20 -> {
        val record = h0_2()
        record.a = parcel.readString()
        record.b = parcel.readInt()
        record
      }
      // Fields are read in the fixed sequence a, b, c, d, e, f, g, h.
      21 -> {
        val managerState = n0_2()
        managerState.e = null
        managerState.f = ArrayList()
        managerState.g = ArrayList()
        managerState.a = parcel.createStringArrayList()
        managerState.b = parcel.createStringArrayList()
        managerState.c = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR)
        managerState.d = parcel.readInt()
        managerState.e = parcel.readString()
        managerState.f = parcel.createStringArrayList()
        managerState.g = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR)
        managerState.h = parcel.createTypedArrayList(h0_2.CREATOR)
        managerState
      }
      22 -> r0_2(parcel)
      23 -> {
        val layoutState = y_2()
        layoutState.a = parcel.readInt()
        layoutState.b = parcel.readInt()
        // Only exactly 1 means true here; 2 gives false, unlike the nonzero test used for kinds 6
        // and 7.
        layoutState.c = parcel.readInt() == 1
        layoutState
      }
      24 -> {
        val spanItem = s0_2()
        spanItem.a = parcel.readInt()
        spanItem.b = parcel.readInt()
        spanItem.d = parcel.readInt() == 1
        val size = parcel.readInt()
        // A size of 0 or less reads no array and leaves c as it was. readIntArray reads its own
        // length prefix and throws if it differs from the array size, so the writer must store the
        // count twice.
        if (size > 0) {
          val values = IntArray(size)
          spanItem.c = values
          parcel.readIntArray(values)
        }
        spanItem
      }
      25 -> {
        val gridState = t0_2()
        gridState.a = parcel.readInt()
        gridState.b = parcel.readInt()
        // Both counts are kept even when 0 or negative; the arrays are read only for positive
        // counts.
        val firstSize = parcel.readInt()
        gridState.c = firstSize
        if (firstSize > 0) {
          val firstValues = IntArray(firstSize)
          gridState.d = firstValues
          parcel.readIntArray(firstValues)
        }
        val secondSize = parcel.readInt()
        gridState.e = secondSize
        if (secondSize > 0) {
          val secondValues = IntArray(secondSize)
          gridState.f = secondValues
          parcel.readIntArray(secondValues)
        }
        gridState.h = parcel.readInt() == 1
        gridState.i = parcel.readInt() == 1
        gridState.j = parcel.readInt() == 1
        // The list is read last, after the three flags.
        gridState.g = parcel.readArrayList(s0_2::class.java.classLoader)
        gridState
      }
      26 -> {
        val holder = app.remote.RemoteHolder()
        val strongBinder = parcel.readStrongBinder()
        @Suppress("UNUSED_VARIABLE")
        val code = app.remote.RemoteStub.code
        var service: app.remote.RemoteInterface? = null
        // A null binder leaves service null.
        if (strongBinder != null) {
          // A local implementation is used directly, otherwise calls go through a proxy.
          val local = strongBinder.queryLocalInterface(app.remote.RemoteInterface.DESCRIPTOR)
          if (local != null && local is app.remote.RemoteInterface) {
            service = local
          } else {
            val proxy = app.remote.RemoteProxy()
            service = proxy
            // The proxy keeps the binder so its calls can be sent to the remote side.
            proxy.remote = strongBinder
          }
        }
        holder.service = service
        holder
      }
      27 -> {
        // The months are read as start, end, open, but the constructor takes the validator before
        // openMonth.
        val startMonth = parcel.readParcelable<n_2>(n_2::class.java.classLoader)
        val endMonth = parcel.readParcelable<n_2>(n_2::class.java.classLoader)
        val openMonth = parcel.readParcelable<n_2>(n_2::class.java.classLoader)
        val validator = parcel.readParcelable<e_2>(e_2::class.java.classLoader)
        val dayOfWeek = parcel.readInt()
        com.google.android.material.datepicker.b_2(startMonth, endMonth, validator, openMonth, dayOfWeek)
      }
      // A single long is all this type reads.
      28 -> e_2(parcel.readLong())
      else -> n_2.a(parcel.readInt(), parcel.readInt())
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> {
    return when (kind) {
      0 -> arrayOfNulls<ValueSavedState>(size)
      1 -> arrayOfNulls<app.model.AppConfig>(size)
      2 -> arrayOfNulls<app.model.MenuItem>(size)
      3 -> arrayOfNulls<app.model.AppScreenItem>(size)
      4 -> arrayOfNulls<app.model.UrlItem>(size)
      5 -> arrayOfNulls<app.model.SeparatorItem>(size)
      6 -> arrayOfNulls<app.model.BaseItem>(size)
      7 -> arrayOfNulls<app.model.SelectableItem>(size)
      8 -> arrayOfNulls<app.savedstate.IntSavedState>(size)
      9 -> arrayOfNulls<MediaItem>(size)
      10 -> arrayOfNulls<MediaDescriptionCompat>(size)
      11 -> arrayOfNulls<MediaMetadataCompat>(size)
      12 -> arrayOfNulls<RatingCompat>(size)
      13 -> arrayOfNulls<QueueItem>(size)
      // The reflected creator makes the wrapper array.
      14 -> resultReceiverWrapperCreator.newArray(size)
      15 -> arrayOfNulls<Token>(size)
      16 -> arrayOfNulls<ParcelableVolumeInfo>(size)
      17 -> arrayOfNulls<PlaybackStateCompat>(size)
      18 -> arrayOfNulls<androidx.fragment.app.b_2>(size)
      19 -> arrayOfNulls<androidx.fragment.app.c_2>(size)
      20 -> arrayOfNulls<h0_2>(size)
      21 -> arrayOfNulls<n0_2>(size)
      22 -> arrayOfNulls<r0_2>(size)
      23 -> arrayOfNulls<y_2>(size)
      24 -> arrayOfNulls<s0_2>(size)
      25 -> arrayOfNulls<t0_2>(size)
      26 -> arrayOfNulls<app.remote.RemoteHolder>(size)
      27 -> arrayOfNulls<com.google.android.material.datepicker.b_2>(size)
      28 -> arrayOfNulls<e_2>(size)
      else -> arrayOfNulls<n_2>(size)
    } as Array<Any?>
  }

  private companion object {
    /**
     * This runs once when ParcelCreator is initialized, whatever the kind. If the wrapper class or
     * its field cannot be found, initialization of ParcelCreator fails.
     */
    val resultReceiverWrapperCreator = Class.forName("android.support.v4.media.session.MediaSessionCompat\$ResultReceiverWrapper")
      .getField("CREATOR").apply { isAccessible = true }.get(null) as Parcelable.Creator<*>
  }
}
