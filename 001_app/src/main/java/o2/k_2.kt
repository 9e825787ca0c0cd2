/*
 * Mutable set whose contents live in an f_2 instance: membership is a key lookup, while add,
 * remove and clear go to f_2 members. The bulk operations call a.c() before running the inherited
 * e_2 logic, and remove calls it before its lookup.
 */
package o2

import app.list.e_2
import java.io.NotSerializableException
import java.io.Serializable

/** 以 [f_2] 的键作为元素的 MutableSet。 */
internal class k_2(backing: f_2) : e_2(0), MutableSet<Any>, Serializable {
    @JvmField
    val a: f_2 = backing

    constructor() : this(f_2())

    @Throws(NotSerializableException::class)
    private fun writeReplace(): Any {
        // Java serialization writes the object returned here in place of this set, but only once
        // a.m is true; otherwise it throws.
        if (!a.m) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return i_2(this, 1)
    }

    override fun remove(element: Any): Boolean {
        a.c()
        val index = a.h(element)
        // A negative index from a.h means the element is absent, so nothing is removed and false
        // is returned.
        if (index < 0) return false
        a.l(index)
        return true
    }

    override fun removeAll(elements: Collection<Any>): Boolean {
        a.c()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any>): Boolean {
        a.c()
        return super.retainAll(elements)
    }

    override fun clear() {
        a.clear()
    }

    override fun add(element: Any): Boolean {
        // Returns true only when a.a gives a non-negative value.
        return a.a(element) >= 0
    }

    override fun addAll(elements: Collection<Any>): Boolean {
        a.c()
        return super.addAll(elements)
    }

    override fun a(): Int = a.i
    override fun isEmpty(): Boolean = a.isEmpty()

    override fun iterator(): MutableIterator<Any> = d_2(a, 1)

    override fun contains(element: Any): Boolean = a.containsKey(element)

    companion object {
        // Shared instance backed by f_2.n.
        @JvmField
        val b: k_2 = k_2(f_2.n)
    }
}
