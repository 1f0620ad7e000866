/*
 * Tests BaseDataBindingAdapter through ExampleActivity's list. Rows follow changes to the
 * observable items, clicks report the item with its adapter position, a replaced list is followed
 * instead of the old one, and an item variable provider takes over binding. rows() idles the main
 * looper first, so pending changes are laid out before rows are read.
 */
package tv.athena.widget.recyclerview

import android.databinding.ObservableArrayList
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.widget.R
import tv.athena.widget.example.ExampleActivity
import tv.athena.widget.example.ExampleItemBinding

@RunWith(RobolectricTestRunner::class)
class BaseDataBindingAdapterTest {

    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    private val list = activity.findViewById<RecyclerView>(R.id.list)
    private val adapter = activity.adapter

    /**
     * Fails with a NullPointerException if no view holder is laid out at that position.
     */
    private fun row(position : Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun rows() : List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until adapter.itemCount).map { row(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    @Test
    fun rowsFollowTheItems() {
        assertTrue(list.layoutManager is NpaLinearLayoutManager)
        assertEquals(listOf("one", "two", "three"), rows())
        // Traced: [one, two, three] → insert at 0 → [zero, one, two, three] → remove index 2 →
        // [zero, one, three] → set index 2 → [zero, one, drei].
        adapter.items.add(0, "zero")
        adapter.items.removeAt(2)
        adapter.items[2] = "drei"
        assertEquals(listOf("zero", "one", "drei"), rows())
    }

    @Test
    fun clicksGetTheModelAndPositionOfTheirRow() {
        val clicks = mutableListOf<String>()
        adapter.setOnItemClickListener { item, position -> clicks += "click $item $position" }
        adapter.setOnItemLongClickListener { item, position -> clicks += "long $item $position"; true }
        adapter.addOnChildClickListener(R.id.more) { _, item, position -> clicks += "more $item $position" }
        // Layout runs before and after the insert, so one, two and three now sit at positions 1 to
        // 3 and each click reports its new position.
        rows()
        adapter.items.add(0, "zero")
        rows()
        row(1).performClick()
        row(2).performLongClick()
        row(3).findViewById<TextView>(R.id.more).performClick()
        // A row removed but not yet laid out away has no position, and its click is dropped.
        val removed = row(3)
        adapter.items.removeAt(3)
        removed.performClick()
        assertEquals(listOf("click one 1", "long two 2", "more three 3"), clicks)
    }

    @Test
    fun aNewListIsFollowedInPlaceOfTheOld() {
        val old = adapter.items
        // After the swap, only changes to the new list reach the rows, and the item added to old
        // is never shown.
        adapter.items = ObservableArrayList<String>().apply { add("a") }
        adapter.items.add("b")
        old.add("gone")
        assertEquals(listOf("a", "b"), rows())
    }

    @Test
    fun aProviderBindsInPlaceOfOnBindItem() {
        // The provider sets the row text instead of onBindItem, so every row shows the provider's
        // text.
        adapter.setItemVariableProvider { _, binding, item -> (binding as ExampleItemBinding).name.text = "provided $item" }
        assertEquals(listOf("provided one", "provided two", "provided three"), rows())
    }
}
