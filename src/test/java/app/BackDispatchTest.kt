/*
 * Tests back-callback dispatch, lifecycle-bound callbacks and queues, several DispatchRunnable and
 * AnimationListener kinds, TaskQueue's one-at-a-time hand-off and the list divider under
 * Robolectric. Each test builds its objects directly, drives them by setting lifecycle states or
 * calling listeners, and checks logs, counters or fields. Owner and Cb are the shared fixtures.
 */
package app

import android.animation.ValueAnimator
import android.app.job.JobService
import android.content.res.ColorStateList
import android.graphics.*
import android.graphics.drawable.*
import android.view.View
import android.window.OnBackInvokedCallback
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle.State.*
import androidx.lifecycle.*
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.AnimationListener
import app.backpress.BackDispatcherHolder
import app.core.DividerDecoration
import app.dispatch.*
import app.parcel.TintSource
import c.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import drawables.TintedDrawable
import helpers.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import progress.ProgressAnimator
import slide.SlideAnimator
import tasks.*
import transition.TransitionController

@RunWith(RobolectricTestRunner::class)
class BackDispatchTest {
    /**
     * A lifecycle whose state the tests set by hand, which calls the observers added to it.
     */
    class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle() = registry
    }

    /**
     * Appends its name plus the event to a shared log, so one list shows which callback got what
     * and in which order.
     */
    class Cb(val log: MutableList<String> = ArrayList(), val name: String = "", enabled: Boolean = true) : BackCallback(enabled) {
        override fun handleOnBackStarted(backEvent: BackEvent) { log += "$name start" }
        override fun handleOnBackProgressed(backEvent: BackEvent) { log += "$name progress ${backEvent.progress}" }
        override fun handleOnBackPressed() { log += "$name press" }
        override fun handleOnBackCancelled() { log += "$name cancel" }
    }

    @Test
    fun callbackFollowsLifecycle() {
        val owner = Owner()
        val changes = ArrayList<Boolean>()
        // The second argument collects each change the dispatcher reports. The assertions expect
        // true while an enabled callback is registered and false otherwise.
        val dispatcher = BackCallbackDispatcher(null) { changes += it }
        val callback = Cb()
        LifecycleCallbackCancellable(dispatcher, owner.registry, callback)
        // Starting registers the callback and falling to CREATED removes it, so with the toggles
        // in between the changes read true, false, true, false.
        owner.registry.currentState = STARTED
        assertEquals(listOf(callback), dispatcher.callbacks.toList())
        callback.isEnabled = false
        callback.isEnabled = true
        owner.registry.currentState = CREATED
        assertTrue(dispatcher.callbacks.isEmpty())
        assertEquals(listOf(true, false, true, false), changes)
        owner.registry.currentState = STARTED
        // After destruction nothing stays registered, and the bound observer has removed itself.
        owner.registry.currentState = DESTROYED
        assertTrue(dispatcher.callbacks.isEmpty())
        assertEquals(0, owner.registry.observerCount)
    }

    @Test
    fun gestureGoesToTopmostEnabledCallback() {
        var fallback = 0
        val dispatcher = BackCallbackDispatcher({ fallback++ }, null)
        val log = ArrayList<String>()
        val low = Cb(log, "low")
        val top = Cb(log, "top")
        // The last callback is disabled, so top, the last enabled one, gets the gesture.
        dispatcher.callbacks.addAll(listOf(low, top, Cb(log, "off", false)))
        BackGestureFunction(dispatcher, 0).invoke(BackEvent(0f))
        BackGestureFunction(dispatcher, 1).invoke(BackEvent(0.5f))
        // A new start while top's gesture is in progress first cancels it, logging top cancel
        // before top start.
        BackGestureFunction(dispatcher, 0).invoke(BackEvent(0f))
        // Removing the callback in progress cancels it and clears inProgressCallback, so the later
        // actions go to low.
        CallbackCancellable(dispatcher, top).cancel()
        assertNull(dispatcher.inProgressCallback)
        BackActionFunction(0, dispatcher).invoke()
        BackActionFunction(1, dispatcher).invoke()
        assertEquals(listOf("top start", "top progress 0.5", "top cancel", "top start", "top cancel", "low press", "low cancel"), log)
        dispatcher.callbacks.clear()
        // With no callbacks left, kind 2 runs the fallback once.
        BackActionFunction(2, dispatcher).invoke()
        assertEquals(1, fallback)
    }

    @Test
    fun lifecycleCallbacks() {
        val owner = Owner()
        val listeners = Registry()
        listeners.add(object : Listener {}, owner)
        val queue = h_2()
        var cancelled = false
        owner.registry.addObserver(LifecycleCallback(1, r(queue), CancelableTask { cancelled = true }))
        val ran = ArrayList<Int>()
        owner.registry.currentState = STARTED
        // Posted while the owner is only STARTED, this runnable waits, and reaching RESUMED runs
        // it before the next one, giving 1 then 2.
        DispatchRunnable(3, queue, Runnable { ran += 1 }).run()
        assertEquals(emptyList<Int>(), ran)
        owner.registry.currentState = RESUMED
        DispatchRunnable(3, queue, Runnable { ran += 2 }).run()
        assertEquals(listOf(1, 2), ran)
        owner.registry.currentState = STARTED
        // Posted after falling back to STARTED and checked only after destruction, by which point
        // all three have run.
        DispatchRunnable(3, queue, Runnable { ran += 3 }).run()
        owner.registry.currentState = DESTROYED
        assertEquals(listOf(1, 2, 3), ran)
        // Destruction also runs the cancel task and empties the Registry.
        assertTrue(cancelled && queue.b && listeners.listeners.isEmpty())

        val finished = Owner()
        finished.registry.addObserver(LifecycleCallback(1, r(h_2().apply { b = true }), CancelableTask {}))
        // With b already set on its queue, moving the lifecycle up to RESUMED throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { finished.registry.currentState = RESUMED }
    }

    @Test
    fun fullQueueThrows() {
        // The backing queue holds one runnable, so the second post fails with the message checked
        // below.
        val queue = h_2(java.util.concurrent.ArrayBlockingQueue(1))
        DispatchRunnable(3, queue, Runnable {}).run()
        val e = assertThrows(IllegalStateException::class.java) { DispatchRunnable(3, queue, Runnable {}).run() }
        assertEquals("cannot enqueue any more runnables", e.message)
    }

    @Test
    fun createdActivityGivesHolderItsBackDispatcher() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val holder = BackDispatcherHolder(OnBackInvokedCallback {}).apply { pendingState = true }
        // This runs before create, and the holder is expected to get the activity's back
        // dispatcher and register once creation happens.
        DispatchRunnable(4, controller.get(), holder).run()
        controller.create()
        assertSame(controller.get().onBackInvokedDispatcher, holder.dispatcher)
        assertTrue(holder.registered)
    }

    @Test
    fun dispatchRunnables() {
        var typeface: Typeface? = null
        DispatchRunnable(0, TypefaceReceiver { typeface = it }, Typeface.MONOSPACE).run()
        assertSame(Typeface.MONOSPACE, typeface)
        val service = JobInfoSchedulerService()
        DispatchRunnable(2, service, null).run()
        assertTrue(shadowOf(service as JobService).getIsJobFinished())

        val pending = ArrayList<Runnable>()
        var ran = false
        val tasks = TaskQueue { pending += it }
        tasks.execute { throw IllegalStateException() }
        tasks.execute { ran = true }
        // While the first command is active, the second waits, so only one has reached the
        // executor.
        assertEquals(1, pending.size)
        // The first command's exception propagates, yet the next command is still handed on, so
        // pending[1] exists and runs.
        assertThrows(IllegalStateException::class.java) { pending[0].run() }
        pending[1].run()
        assertTrue(ran)
    }

    @Test
    fun animationListeners() {
        val anim = ValueAnimator.ofFloat(0f, 1f)
        val log = ArrayList<String>()
        val forward = AnimationListener(object : ViewAnimatorListener {
            override fun onStart() { log += "start" }
            override fun onEnd() { log += "end" }
            override fun onCancel() { log += "cancel" }
        }, null)
        forward.onAnimationStart(anim)
        forward.onAnimationEnd(anim)
        forward.onAnimationCancel(anim)
        assertEquals(listOf("start", "end", "cancel"), log)

        val slide = SlideAnimator(View(RuntimeEnvironment.getApplication())).apply { view.translationY = 5f; setProgress(0.5f) }
        // Kind 4 resets the slide on end: translation 5 and progress 0.5 both go back to 0.
        AnimationListener(4, slide).onAnimationEnd(anim)
        assertEquals(0f to 0f, slide.view.translationY to slide.progress)

        val progress = ProgressAnimator(ValueAnimator.ofFloat(0f, 1f)).apply { progress = 0.5f }
        // Kind 6 puts the progress back to 0 and starts its animator.
        AnimationListener(6, progress).onAnimationEnd(anim)
        assertTrue(progress.progress == 0f && progress.animator.isStarted)

        var ended = 0
        val end = AnimationListener(8, TransitionController { ended++ })
        anim.addListener(end)
        // Kind 8 runs the controller's end once and removes itself, so the animator has no
        // listeners left and listeners is null.
        end.onAnimationEnd(anim)
        assertEquals(1, ended)
        assertNull(anim.listeners)

        val tints = ArrayList<Any>()
        val drawable = object : TintedDrawable(ColorDrawable()) {
            override fun setTint(tintColor: Int) { tints += tintColor }
            override fun setTintList(tint: ColorStateList?) { tints += tint!! }
        }
        val pressed = intArrayOf(android.R.attr.state_pressed)
        val list = ColorStateList(arrayOf(pressed, intArrayOf()), intArrayOf(Color.RED, Color.BLUE))
        drawable.tintSources += listOf(TintSource(TintSource.Style(list, pressed)), TintSource(TintSource.Style(null, pressed)))
        // Start tints with the list's colour for the pressed state, RED, and end restores the
        // whole list. The source with a null list adds nothing.
        AnimationListener(9, drawable).onAnimationStart(anim)
        AnimationListener(9, drawable).onAnimationEnd(anim)
        assertEquals(listOf(Color.RED, list), tints)
    }

    @Test
    fun dividerUnderEachChildButTheLast() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); setPadding(3, 0, 4, 0); layout(0, 0, 100, 300) }
        repeat(3) { i ->
            list.addView(View(context), RecyclerView.LayoutParams(100, 10).apply { bottomMargin = 2 })
            // The children sit at 0, 12 and 24, each 10 high with a bottom margin of 2.
            list.getChildAt(i).layout(0, i * 12, 100, i * 12 + 10)
        }
        val decoration = DividerDecoration(context)
        decoration.onDrawOver(Canvas(), list)
        val divider = decoration.target as Drawable
        // The bounds are those of the last divider drawn, under the middle child at 12 + 10 + 2 =
        // 24 and from left padding 3 to 100 - 4 = 96, so no divider goes under the last child.
        assertEquals(Rect(3, 24, 96, 24 + divider.intrinsicHeight), divider.bounds)
    }
}
