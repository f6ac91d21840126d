package com.brivivel.android.app.utils.binding

import android.view.View
import androidx.fragment.app.Fragment
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Keeps the lazily found views of each owner so that a new view hierarchy finds them again.
 */
object LazyBinderRegistry {
    private val binders = WeakHashMap<Any, MutableSet<LazyBinder<*, *>>>()

    fun register(owner: Any, binder: LazyBinder<*, *>) {
        binders.getOrPut(owner) { mutableSetOf() }.add(binder)
    }

    /**
     * Forgets the views found so far; the next read looks them up again.
     */
    @JvmStatic
    fun reset(owner: Any) {
        binders[owner]?.forEach { it.reset() }
    }
}

class LazyBinder<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = null
    private var bound = false

    fun reset() {
        bound = false
        value = null
    }

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (!bound) {
            value = initializer(thisRef, property)
            bound = true
            LazyBinderRegistry.register(thisRef as Any, this)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = LazyBinder { f, p ->
    // A dialog fragment's views may be in its dialog alone.
    (f as? androidx.fragment.app.DialogFragment)?.dialog?.findViewById<V>(id)
            ?: f.requireView().findViewById<V>(id) ?: throw IllegalStateException("View ID $id for '${p.name}' not found.")
}

fun Fragment.bindDrawable(@androidx.annotation.DrawableRes id: Int): ReadOnlyProperty<Fragment, android.graphics.drawable.Drawable> =
        LazyBinder { f, p ->
            androidx.core.content.ContextCompat.getDrawable(f.requireContext(), id)
                    ?: throw IllegalStateException("Drawable ID $id for '${p.name}' not found.")
        }

/** The same binder with the fragment passed in. */
@JvmName("bindFragmentView")
fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> = fragment.bindView(id)
