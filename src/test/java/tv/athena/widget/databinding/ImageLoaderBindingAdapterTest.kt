/*
 * Runs ImageLoaderBindingAdapter.loadImage on a real ImageView under Robolectric. The placeholder
 * shows at once, then either the decoded image or the error drawable replaces it, and a null url
 * leaves the view alone. The later result reaches the view through the main looper, so
 * awaitChangeFrom idles that looper until the drawable changes.
 */
package tv.athena.widget.databinding

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageLoaderBindingAdapterTest {

    private val view = ImageView(RuntimeEnvironment.getApplication())
    private val placeholder = ColorDrawable(Color.GRAY)
    private val error = ColorDrawable(Color.RED)

    private fun load(url : String?, isCircle : Boolean = false) = ImageLoaderBindingAdapter.loadImage(
        view, url, placeholder, isCircle, 0f, 1000, null, 0f, error, false, false, null, null)

    /**
     * Gives up after 5 seconds and returns whatever is shown then, so a load that never finishes
     * fails an assertion instead of hanging.
     */
    private fun awaitChangeFrom(shown : Drawable?) : Drawable {
        val deadline = System.currentTimeMillis() + 5000
        while (view.drawable === shown && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
        return view.drawable
    }

    @Test
    fun anImageFileLoadsCutToACircle() {
        val file = File.createTempFile("wide", ".png")
        // A 4×2 image: the circle's side is the shorter edge, min(4, 2) = 2, so the result is 2×2.
        ImageIO.write(BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", file)
        load(file.toURI().toString(), isCircle = true)
        // The placeholder is set before the load finishes.
        assertSame(placeholder, view.drawable)
        val bitmap = (awaitChangeFrom(placeholder) as BitmapDrawable).bitmap
        assertEquals(2 to 2, bitmap.width to bitmap.height)
    }

    @Test
    fun anUnreadableUrlShowsTheErrorDrawable() {
        // The file does not exist, so opening it fails and the error drawable takes the
        // placeholder's place.
        load(File("missing.png").toURI().toString())
        assertSame(error, awaitChangeFrom(placeholder))
    }

    @Test
    fun aNullUrlLeavesTheView() {
        val shown = ColorDrawable(Color.BLUE)
        view.setImageDrawable(shown)
        // With a null url the blue drawable stays, not even replaced by the placeholder.
        load(null)
        assertSame(shown, view.drawable)
    }
}
