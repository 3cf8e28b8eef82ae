/*
 * Runs one deferred action picked by kind, casting target and argument to the types that branch
 * needs. A kind/type mismatch fails only when run() executes. Most kinds pass the pair unchanged
 * to a static helper. The branches with their own logic update a menu's selected option, enqueue a
 * runnable, finish a scheduled job, and run a command before advancing a TaskQueue.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.activity.ComponentActivity

import activity.BackSupport
import app.backpress.BackDispatcherHolder

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.pushwoosh.inapp.view.config.ModalRichmediaConfig
import com.pushwoosh.internal.event.Event
import com.pushwoosh.internal.event.EventBus

import tasks.TaskQueue

import io.didomi.sdk.A7
import io.didomi.sdk.Didomi
import io.didomi.sdk.I2_2
import io.didomi.sdk.Q8
import io.didomi.sdk.S8
import io.didomi.sdk.U6
import io.didomi.sdk.W8
import io.didomi.sdk.Y7
import io.didomi.sdk.d1_2
import io.didomi.sdk.f8
import io.didomi.sdk.g1_2
import io.didomi.sdk.j1_2
import io.didomi.sdk.l1_2
import io.didomi.sdk.m1_2
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.o6
import io.didomi.sdk.o7

import app.menu.MenuFragment
import app.model.OptionItem
import app.ui.listeners.BundleReader

/**
 * Runnable that dispatches an action to a target
 */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as TypefaceReceiver).onTypefaceReady(argument as Typeface)

            1 -> {
                val fragment = target as MenuFragment
                val bundle = argument as Bundle
                fragment.showThemeSettings()
                // From API 33 the option is read through BundleReader; on older releases the
                // bundle first gets OptionItem's class loader so the "active_option" parcelable
                // can be unparcelled.
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                    BundleReader.getActiveOption(bundle) as Parcelable?
                } else {
                    bundle.classLoader = OptionItem::class.java.classLoader
                    bundle.getParcelable("active_option")
                }
                // If no option is stored, this is null: the selection becomes null and only the
                // previous row is redrawn.
                val activeOption = parcelable as OptionItem?
                val adapter = fragment.adapter
                if (adapter != null) {
                    val previous = adapter.selectedItem
                    val options = adapter.items
                    // Both indices are taken before selectedItem changes, so the old and new
                    // rows are both redrawn. A value of -1 means the option is not in the list.
                    val previousIndex = options.indexOf(previous)
                    val activeIndex = options.indexOf(activeOption)
                    adapter.selectedItem = activeOption
                    if (previousIndex != -1) {
                        // For example, when the selection moves from index 2 to index 5, both rows
                        // are redrawn; picking the same option again notifies index 2 twice.
                        adapter.notifyItemChanged(previousIndex)
                    }
                    if (activeIndex != -1) {
                        adapter.notifyItemChanged(activeIndex)
                    }
                }
            }
            2 -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            }

            3 -> {
                val queue = target as androidx.lifecycle.h_2
                val runnable = argument as Runnable
                // A refused offer raises an exception instead of silently dropping the runnable.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.a()
            }

            4 -> BackSupport.addObserverForBackInvoker(target as ComponentActivity?, argument as BackDispatcherHolder?)
            5 -> com.pushwoosh.inapp.view.c_2.e(target as com.pushwoosh.l.b_2?, argument as ModalRichmediaConfig)
            6 -> EventBus.c(target as Event?, argument as MutableList<Any?>?)
            7 -> {
                val command = argument as Runnable?
                val queue = target as TaskQueue
                // The finally block advances the queue even if the command throws, so later tasks
                // still run; the exception propagates after scheduleNext.
                try {
                    command!!.run()
                } finally {
                    queue.scheduleNext()
                }
            }

            8 -> A7.s(target as l1_2?, argument as A7?)

            9 -> Didomi.c(target as Didomi?, argument as String?)

            10 -> I2_2.b(target as I2_2?, argument as io.didomi.sdk.events.Event)

            11 -> Q8.c(target as Q8?, argument as InternalVendor)
            12 -> S8.d(target as View?, argument as io.didomi.sdk.a_2)

            13 -> U6.t(target as g1_2?, argument as U6)

            14 -> W8.b(target as W8?, argument as Context?)

            15 -> Y7.t(target as m1_2?, argument as Y7)
            16 -> f8.b(target as TextView?, argument as GradientDrawable)
            17 -> o6.t(target as d1_2?, argument as o6)
            else -> o7.t(target as View?, argument as j1_2)
        }
    }
}
