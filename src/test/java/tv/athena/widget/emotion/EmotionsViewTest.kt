/*
 * Drives the EmotionsView of ExampleActivity under Robolectric. An outer pager holds one
 * BaseEmotionsView per kind: index 0 is emoji and index 1 is YY. Each of those has its inner pager
 * of GridViews as child 0 and its dot row as child 1. tap clicks one cell of one inner page as a
 * user would, and results are read from the EditText that the activity wired in.
 */
package tv.athena.widget.emotion

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.athena.widget.R
import tv.athena.widget.emotion.emoji.EmojiEmotionsView
import tv.athena.widget.emotion.yyemotion.YyEmotionsView
import tv.athena.widget.example.ExampleActivity

@RunWith(RobolectricTestRunner::class)
class EmotionsViewTest {

    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    private val emotions = activity.findViewById<EmotionsView>(R.id.emotions)
    private val pager = emotions.findViewById<ViewPager>(R.id.emotions_pager)
    private val edit = activity.findViewById<EditText>(R.id.edit)

    private fun page(type : Int) = (pager.adapter as EmotionPagerAdapter).pageViews[type] as BaseEmotionsView

    private fun innerPager(type : Int) = page(type).getChildAt(0) as ViewPager

    private fun tap(type : Int, pageIndex : Int, position : Int) {
        val grid = (innerPager(type).adapter as EmotionPagerAdapter).pageViews[pageIndex] as GridView
        // Clicks through the grid's item listener with the cell's child view, so onEmotion gets
        // the same position a real tap would.
        grid.performItemClick(grid.getChildAt(position), position, position.toLong())
    }

    @Test
    fun bothTypesShowTwoPagesAndIconsThatSwitchThem() {
        // With no emotion_set attribute, both kinds are shown and the emoji icon starts selected.
        assertEquals(2, pager.adapter!!.count)
        assertTrue(page(0) is EmojiEmotionsView)
        assertTrue(page(1) is YyEmotionsView)
        val emojiIcon = emotions.findViewById<View>(R.id.emoji_icon)
        val yyIcon = emotions.findViewById<View>(R.id.yyemotion_icon)
        assertTrue(emojiIcon.isSelected)

        yyIcon.performClick()
        assertEquals(1, pager.currentItem)
        assertTrue(yyIcon.isSelected)
        assertFalse(emojiIcon.isSelected)
        emojiIcon.performClick()
        assertEquals(0, pager.currentItem)
        assertTrue(emojiIcon.isSelected)
    }

    @Test
    fun oneTypeShowsOnePageAndNoIcons() {
        // An emotion_set of "yyemotion" gives only the YY kind and no switching icons.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.emotion_set, "yyemotion").build()
        val yyOnly = EmotionsView(activity, attrs)
        val yyPager = yyOnly.findViewById<ViewPager>(R.id.emotions_pager)
        assertEquals(1, yyPager.adapter!!.count)
        assertTrue((yyPager.adapter as EmotionPagerAdapter).pageViews[0] is YyEmotionsView)
        assertNull(yyOnly.findViewById(R.id.emoji_icon))
    }

    @Test
    fun swipingBackShowsTheLastInnerPageAndForwardTheFirst() {
        // YY is left on inner page 2. Going back to emoji must show its last page, index 3 of 4
        // (80 emoji, 20 per page). Going forward to YY again must show page 0.
        pager.currentItem = 1
        innerPager(1).currentItem = 2
        pager.currentItem = 0
        assertEquals(3, innerPager(0).currentItem)
        pager.currentItem = 1
        assertEquals(0, innerPager(1).currentItem)
    }

    @Test
    fun emojiAreInsertedAtTheCursorAndDeletedWhole() {
        edit.setText("ab")
        // The cursor sits between a and b, and each inserted emoji moves it past itself.
        edit.setSelection(1)
        // Cells 0 and 1 are the first two emoji of the list.
        tap(0, 0, 0)
        tap(0, 0, 1)
        assertEquals("a\uD83D\uDE00\uD83D\uDE01b", edit.text.toString())
        // Cell 20 is the delete cell after 20 emoji. It removes the emoji before the cursor as a
        // whole, both UTF-16 halves.
        tap(0, 0, 20)
        assertEquals("a\uD83D\uDE00b", edit.text.toString())
    }

    @Test
    fun facesAreInsertedAsCodesAndBlanksDoNothing() {
        // The YY pages hold 20, 20 and 18 faces, so cell 18 of page 2 is a blank and inserts
        // nothing.
        tap(1, 0, 0)
        tap(1, 1, 0)
        tap(1, 2, 18)
        assertEquals("/{88/{kb", edit.text.toString())
        // Delete removes one character, not a whole face code, so the last code loses its final
        // letter.
        tap(1, 1, 20)
        assertEquals("/{88/{k", edit.text.toString())
    }

    @Test
    fun indicatorShowsTheCurrentPageInTheFillColour() {
        // Four emoji pages give four dots. Selecting inner page 2 must leave only the third dot in
        // the fill colour.
        innerPager(0).currentItem = 2
        val dots = page(0).getChildAt(1) as LinearLayout
        val colours = (0 until dots.childCount).map { (dots.getChildAt(it).background as GradientDrawable).color!!.defaultColor }
        assertEquals(listOf("#BDBDBD", "#BDBDBD", "#2196F3", "#BDBDBD").map { Color.parseColor(it) }, colours)
    }
}
