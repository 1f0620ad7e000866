/*
 * Starts the example activity under Robolectric and checks that the face text, the loaded image
 * and the list all came up. It also prints a one-line summary to the test output.
 */
package tv.athena.widget.example

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.widget.R
import tv.athena.widget.emotion.EmotionsView

/**
 * The start: the example screen comes up under Robolectric with every control in it working.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {

    @Test
    fun exampleComesUp() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        val image = activity.findViewById<ImageView>(R.id.image)
        // The image is set later through the main looper, so the looper is idled until a drawable
        // appears or 5 seconds pass.
        val deadline = System.currentTimeMillis() + 5000
        while (image.drawable == null && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()

        val emotions = activity.findViewById<EmotionsView>(R.id.emotions)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val richText = activity.findViewById<TextView>(R.id.rich_text).text as Spanned
        // "Hello /{wx and /{dx" has two known codes, so exactly two ImageSpans are expected.
        val faces = richText.getSpans(0, richText.length, ImageSpan::class.java)
        // The println only reports; the assertions below decide the result.
        println("Example came up: EmotionsView with ${emotions.findViewById<ViewPager>(R.id.emotions_pager).adapter!!.count} types, " +
            "${faces.size} faces in \"$richText\", image ${image.drawable}, list of ${list.childCount} rows")
        assertEquals(2, faces.size)
        assertNotNull(image.drawable)
        // Three items give three laid-out rows after setup.
        assertEquals(3, list.childCount)
    }
}
