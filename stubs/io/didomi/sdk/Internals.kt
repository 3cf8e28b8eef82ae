// Stand-ins for the consent SDK's obfuscated internal classes (io.didomi.sdk.*) that the app's click,
// key and dispatch branches name. Click and dispatch handlers do nothing; key handlers consume nothing.
package io.didomi.sdk

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.events.Event
import io.didomi.sdk.models.InternalVendor

class a_2
class s1_2
class X1_2
class B2_2
class I1_2
class A2_2
class A4
class W3
class z4
class d1_2
class g1_2
class j1_2
class l1_2
class m1_2

class A7 {
    companion object {
        @JvmStatic fun s(target: l1_2?, item: A7?) {}
    }
}

class A8 {
    companion object {
        @JvmStatic fun u(target: A8, view: View) {}
        @JvmStatic fun w(target: A8, button: AppCompatButton, view: View) {}
    }
}

class B5 {
    companion object {
        @JvmStatic fun c(target: B5, item: W3, view: View) {}
    }
}

class C7 {
    class a_2
    class d_2
    class e_2
}

class D4 {
    companion object {
        @JvmStatic fun c(owner: z4, target: D4, view: View) {}
    }
}

class D8 {
    class c_2
}

class E6 {
    companion object {
        @JvmStatic fun r(list: RecyclerView, view: View, keyCode: Int, event: KeyEvent): Boolean = false
    }
}

class F4 {
    companion object {
        @JvmStatic fun d(target: F4, item: A4, view: View) {}
    }
}

class G7 {
    companion object {
        @JvmStatic fun s(target: G7, view: View, keyCode: Int, event: KeyEvent): Boolean = false
    }
}

class H8 {
    class a_2
}

class I2_2 {
    companion object {
        @JvmStatic fun b(target: I2_2?, event: Event) {}
    }
}

class J4 {
    companion object {
        @JvmStatic fun s(target: J4, view: View) {}
    }
}

class L8 {
    companion object {
        @JvmStatic fun c(action: () -> Unit, view: View) {}
    }
}

class M6 {
    class a_2
}

class O8 {
    companion object {
        @JvmStatic fun c(owner: H8.a_2, item: D8.c_2, view: View) {}
    }
}

class Q8 {
    companion object {
        @JvmStatic fun c(target: Q8?, vendor: InternalVendor) {}
    }
}

class R7 {
    companion object {
        @JvmStatic fun w(owner: A2_2, target: R7, view: View) {}
    }
}

class S6 {
    companion object {
        @JvmStatic fun b(owner: M6.a_2, item: k6.f_2, view: View) {}
    }
}

class S7 {
    companion object {
        @JvmStatic fun b(target: S7, view: View, keyCode: Int, event: KeyEvent): Boolean = false
    }
}

class S8 {
    companion object {
        @JvmStatic fun d(view: View?, item: a_2) {}
    }
}

class U5 {
    companion object {
        @JvmStatic fun s(target: U5, view: View, keyCode: Int, event: KeyEvent): Boolean = false
    }
}

class U6 {
    companion object {
        @JvmStatic fun t(owner: g1_2?, target: U6) {}
    }
}

class W8 {
    companion object {
        @JvmStatic fun b(target: W8?, context: Context?) {}
    }
}

class Y7 {
    companion object {
        @JvmStatic fun t(owner: m1_2?, target: Y7) {}
    }
}

class c_2 {
    companion object {
        @JvmStatic fun s(target: c_2, view: View) {}
    }
}

class f8 {
    companion object {
        @JvmStatic fun b(view: TextView?, background: GradientDrawable) {}
    }
}

class k4 {
    companion object {
        @JvmStatic fun c(target: s1_2, view: View) {}
    }
}

class k6 {
    class f_2
}

class k7 {
    companion object {
        @JvmStatic fun c(target: X1_2, view: View) {}
    }
}

class l7 {
    companion object {
        @JvmStatic fun v(target: B2_2, view: View) {}
    }
}

class m4 {
    companion object {
        @JvmStatic fun v(target: m4, view: View) {}
    }
}

class n6 {
    companion object {
        @JvmStatic fun c(target: I1_2, view: View) {}
    }
}

class o6 {
    companion object {
        @JvmStatic fun t(owner: d1_2?, target: o6) {}
    }
}

class o7 {
    companion object {
        @JvmStatic fun r(target: o7, view: View) {}
        @JvmStatic fun s(target: o7, view: View, keyCode: Int, event: KeyEvent): Boolean = false
        @JvmStatic fun t(view: View?, item: j1_2) {}
    }
}

class r6 {
    companion object {
        @JvmStatic fun s(target: r6, view: View, keyCode: Int, event: KeyEvent): Boolean = false
        @JvmStatic fun t(owner: A2_2, target: r6, view: View) {}
        @JvmStatic fun v(target: r6, view: View) {}
    }
}

class r7 {
    class a_2
}

class s7 {
    companion object {
        @JvmStatic fun b(owner: C7.a_2, item: r7.a_2, view: View) {}
    }
}

class u5 {
    companion object {
        @JvmStatic fun s(target: u5, view: View) {}
    }
}

class v6 {
    class b_2
}

class v7 {
    companion object {
        @JvmStatic fun c(owner: r7.a_2, item: C7.d_2, view: View) {}
    }
}

class w7 {
    companion object {
        @JvmStatic fun c(owner: r7.a_2, item: C7.e_2, view: View) {}
    }
}

class x6 {
    companion object {
        @JvmStatic fun f(target: x6, view: View, keyCode: Int, event: KeyEvent): Boolean = false
        @JvmStatic fun i(target: x6, item: v6.b_2, view: View) {}
    }
}
