/*
 * Parses one string holding known codes, an unknown code and a code followed by a letter, then
 * checks the image spans it gets.
 */
package tv.athena.widget.richtext

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class YyEmotionFilterTest {

    @Test
    fun knownCodesBecomeImagesOfTheScaledSize() {
        // Positions: /{wx is at 1..5, /{zz is unknown and gets no span, /{dx is matched at 13..17
        // even with the q after it, and /{88 is at 19..23.
        val text = SpannableString("a/{wx b/{zz c/{dxq /{88")
        YyEmotionFilter().parseSpannable(RuntimeEnvironment.getApplication(), text, 20)

        val spans = text.getSpans(0, text.length, ImageSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("/{wx", "/{dx", "/{88"), spans.map { it.source })
        assertEquals(listOf(1 to 5, 13 to 17, 19 to 23), spans.map { text.getSpanStart(it) to text.getSpanEnd(it) })
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(spans[0]))
        // Each drawable is 26 px wide for the size 20 passed in.
        spans.forEach { assertEquals(26, it.drawable.bounds.width()) }
        // Only spans are added; the characters stay as they were.
        assertEquals("a/{wx b/{zz c/{dxq /{88", text.toString())
    }
}
