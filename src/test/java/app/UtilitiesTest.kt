/*
 * Plain unit tests of parcel round trips and small helpers. parcel writes a Parcelable and
 * rewinds, and back reads it through a creator. ParcelCreator's index chooses the model or library
 * type it rebuilds. Other tests cover saved states, RemoteHolder, the activity result types,
 * ActivityOptionsBundle copying, ObjectPool capacity rules, ElementIterator over views and arrays,
 * and SdkCompat.isAtLeastS under patched Build.VERSION fields.
 */
package app

import android.content.*
import android.net.Uri
import android.os.*
import android.support.v4.media.*
import android.view.AbsSavedState
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.model.*
import app.options.ActivityOptionsBundle
import app.parcel.*
import app.remote.*
import app.result.*
import app.savedstate.IntSavedState
import app.sdk.SdkCompat
import contract.ActivityResultContract
import helpers.ElementIterator
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import pool.ObjectPool
import recycling.Poolable

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    /**
     * Without setDataPosition(0) the read would start at the end of the written data.
     */
    private fun parcel(p: Parcelable) = Parcel.obtain().apply { p.writeToParcel(this, 0); setDataPosition(0) }

    private fun <T> back(p: Parcelable, creator: Parcelable.Creator<T>) = creator.createFromParcel(parcel(p))

    @Test
    fun parcelCreatorRebuildsModels() {
        val sub = MenuItem("Sport", 2, "/sport/f1", emptyList())
        val item = MenuItem("Sport", 1, "/sport", listOf(sub))
        // Covers both option kinds and a menu item with one nested leaf, so nested lists are
        // written too.
        val config = AppConfig("h", "r", "p", "s%s", arrayListOf(UrlItem("A", "u"), AppScreenItem("T", OptionType.THEME)), arrayListOf(item))
        val models = listOf(config, item, AppScreenItem("N", OptionType.NOTIFICATION), UrlItem("B", "v"), SeparatorItem(),
            BaseItem(item, true), SelectableItem(sub, false))
        // Indices 1 to 7 follow the list order, for example 1 for AppConfig and 7 for
        // SelectableItem. newArray's component type must match the model's class. SeparatorItem is
        // only checked by type.
        models.forEachIndexed { i, model ->
            val got = back(model, ParcelCreator(i + 1))
            if (model is SeparatorItem) assertTrue(got is SeparatorItem) else assertEquals(model, got)
            assertEquals(model.javaClass, ParcelCreator(i + 1).newArray(1).javaClass.componentType)
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeOptionCountThrows() {
        // Four strings and then a count, as AppConfig is read. A count of -1 makes
        // ParcelCreator(1) throw IllegalArgumentException.
        val p = Parcel.obtain().apply { repeat(4) { writeString("x") }; writeInt(-1); setDataPosition(0) }
        ParcelCreator(1).createFromParcel(p)
    }

    @Test
    fun savedStatesAndRemoteHolder() {
        // An unset value comes back null, and 5 comes back as 5.
        val valueState = ValueSavedState(AbsSavedState.EMPTY_STATE)
        assertNull(back(valueState, ValueSavedState.CREATOR).value)
        valueState.value = 5
        assertEquals(5, back(valueState, ValueSavedState.CREATOR).value)
        val intState = IntSavedState(AbsSavedState.EMPTY_STATE).apply { value = 7 }
        assertEquals(7, back(intState, IntSavedState.CREATOR).value)

        // A null service stays null. A stub comes back as the same instance, and a proxy's binder
        // comes back as the same object.
        val holder = RemoteHolder()
        assertNull(back(holder, RemoteHolder.CREATOR).service)
        val stub = object : RemoteStub() {}
        holder.service = stub
        assertSame(stub, back(holder, RemoteHolder.CREATOR).service)
        val binder = Binder()
        holder.service = RemoteProxy().apply { remote = binder }
        assertSame(binder, (back(holder, RemoteHolder.CREATOR).service as RemoteProxy).remote)
    }

    @Test
    fun mediaKindsUseTheLibrary() {
        val uri = Uri.parse("https://news.example/a.mp3")
        // Index 10 rebuilds a MediaDescriptionCompat with its id and uri, and index 12 rebuilds a
        // RatingCompat with its heart.
        val description = back(MediaDescriptionCompat.Builder().setMediaId("m").setMediaUri(uri).build(), ParcelCreator(10))
            as MediaDescriptionCompat
        assertEquals("m" to uri, description.mediaId to description.mediaUri)
        assertTrue((back(RatingCompat.newHeartRating(true), ParcelCreator(12)) as RatingCompat).hasHeart())
        // A ResultReceiver written by the platform is read through index 14, and its class matches
        // newArray's component type.
        val wrapper = ParcelCreator(14).createFromParcel(Parcel.obtain().apply { ResultReceiver(null).writeToParcel(this, 0); setDataPosition(0) })
        assertEquals(wrapper!!.javaClass, ParcelCreator(14).newArray(1).javaClass.componentType)
    }

    @Test
    fun activityResultsRoundTrip() {
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, and toString names them. Null data
        // round trips as null.
        val result = back(ActivityResult(Intent("go"), -1), ActivityResult.CREATOR)
        assertEquals(-1 to "go", result.statusCode to result.data!!.action)
        assertTrue(result.toString().contains("RESULT_OK"))
        assertTrue(ActivityResult(null, 0).toString().contains("RESULT_CANCELED"))
        assertNull(back(ActivityResult(null, 0), ActivityResult.CREATOR).data)

        // IntentSender has no public constructor, so it is built by reflection around a Binder.
        val sender = ReflectionHelpers.callConstructor(IntentSender::class.java, from(IBinder::class.java, Binder()))
        val request = back(IntentSenderRequest(sender, Intent("fill"), 3, 1), IntentSenderRequest.CREATOR)
        assertEquals(listOf(sender, "fill", 3, 1), listOf(request.intentSender, request.fillInIntent!!.action, request.flagsMask, request.flagsValues))

        var got: String? = null
        // Driving the contract by hand shows the path to the callback: input "x" gives
        // Intent("x"), whose action "x" reaches got.
        val pair = ActivityResultRequest(object : ActivityResultContract<String, String>() {
            override fun createIntent(context: android.content.Context, input: String) = Intent(input)
            override fun parseResult(resultCode: Int, intent: Intent?) = intent!!.action!!
        }, { got = it })
        pair.callback.onActivityResult(pair.contract.parseResult(-1, pair.contract.createIntent(RuntimeEnvironment.getApplication(), "x")))
        assertEquals("x", got)
    }

    @Test
    fun optionsBundleCopiesExtrasOnce() {
        // The copy constructor copies extras, so changing the source to "w" later leaves "v" in
        // the copy.
        val source = ActivityOptionsBundle().apply { extras.putString("k", "v") }
        val copy = ActivityOptionsBundle(source)
        source.extras.putString("k", "w")
        assertEquals("v", copy.extras.getString("k"))
        assertTrue(ActivityOptionsBundle().extras.isEmpty)
    }

    @Test
    fun objectPool() {
        val a = object : Poolable {}
        val b = object : Poolable {}
        // With capacity 1, acquire on an empty pool gives null, and releasing a and then b keeps
        // only a. tryRelease reports false when the pool is full. Releasing a again while the pool
        // holds it throws instead, and capacity 0 is rejected.
        val pool = ObjectPool(1)
        assertNull(pool.acquire())
        pool.release(a)
        pool.release(b)
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
        assertTrue(pool.tryRelease(a))
        assertFalse(pool.tryRelease(b))
        assertThrows(IllegalStateException::class.java) { pool.tryRelease(a) }
        assertThrows(IllegalArgumentException::class.java) { ObjectPool(0) }
    }

    @Test
    fun elementIterator() {
        // Over a view group the iterator's remove drops the child just returned, leaving the other
        // two. Over an array, next past the end throws and remove is unsupported.
        val group = FrameLayout(RuntimeEnvironment.getApplication())
        val views = List(3) { View(group.context).also(group::addView) }
        val it = ElementIterator(group)
        assertSame(views[0], it.next())
        it.remove()
        assertEquals(listOf(views[1], views[2]), it.asSequence().toList())

        val array = ElementIterator(arrayOf("a"))
        assertEquals("a", array.next())
        assertThrows(NoSuchElementException::class.java) { array.next() }
        assertFalse(array.hasNext())
        assertThrows(UnsupportedOperationException::class.java) { array.remove() }
    }

    @Test
    fun isAtLeastS() {
        // Holds under the default test SDK. Patched cases: SDK 29 with codename "T" gives false,
        // 30 with "T" gives true, and 30 with "REL" gives false. finally restores both static
        // fields so later tests see the real values.
        assertTrue(SdkCompat.isAtLeastS)
        val sdk = Build.VERSION.SDK_INT
        val codename = Build.VERSION.CODENAME
        fun set(name: String, value: Any) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, name, value)
        try {
            set("SDK_INT", 29)
            set("CODENAME", "T")
            assertFalse(SdkCompat.isAtLeastS)
            set("SDK_INT", 30)
            assertTrue(SdkCompat.isAtLeastS)
            set("CODENAME", "REL")
            assertFalse(SdkCompat.isAtLeastS)
        } finally {
            set("SDK_INT", sdk)
            set("CODENAME", codename)
        }
    }
}
