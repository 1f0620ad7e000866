// Stand-in for the maker's image loader (not to be had), registered for Axis in
// META-INF/services: reads a file or http url on a thread, decodes it and shows it in the view.
// It has no queue or cache: priority, thumbnail, the two cache flags and transform are only kept.
package tv.athena.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import tv.athena.imageloader.api.IImageloaderService
import tv.athena.imageloader.api.IRequestBuilder
import tv.athena.imageloader.api.IRequestManager
import tv.athena.imageloader.api.ImagePriority
import java.io.IOException
import java.net.URL

class ImageLoader : IImageloaderService {

    override fun with(context : Context) = object : IRequestManager {
        override fun asDrawable() : IRequestBuilder<Drawable> = Request(context)
    }
}

class Request(private val context : Context) : IRequestBuilder<Drawable> {

    var url : String? = null
    var placeholder : Drawable? = null
    var error : Drawable? = null
    var circle = false
    var radius = 0f
    var timeout = 0
    var priority : ImagePriority? = null
    var thumbnail = 0f
    var skipMemoryCache = false
    var skipDiskCache = false
    var format : Bitmap.Config? = null
    var transformation : Any? = null

    override fun load(url : String) = apply { this.url = url }

    override fun placeholder(placeholder : Drawable) = apply { this.placeholder = placeholder }

    override fun toCircle() = apply { circle = true }

    override fun toRound(radius : Float) = apply { this.radius = radius }

    override fun timeout(timeout : Int) = apply { this.timeout = timeout }

    override fun priority(priority : ImagePriority) = apply { this.priority = priority }

    override fun thumbnail(sizeMultiplier : Float) = apply { thumbnail = sizeMultiplier }

    override fun error(error : Drawable) = apply { this.error = error }

    override fun skipMemoryCache(skip : Boolean) = apply { skipMemoryCache = skip }

    override fun skipDiskCache(skip : Boolean) = apply { skipDiskCache = skip }

    override fun format(format : Bitmap.Config) = apply { this.format = format }

    override fun transform(transformation : Any) = apply { this.transformation = transformation }

    override fun into(view : ImageView) {
        placeholder?.let { view.setImageDrawable(it) }
        Thread {
            val drawable = try {
                BitmapDrawable(context.resources, shape(decode()))
            } catch (e : IOException) {
                error
            }
            Handler(Looper.getMainLooper()).post { drawable?.let { view.setImageDrawable(it) } }
        }.start()
    }

    private fun decode() : Bitmap {
        val connection = URL(url).openConnection()
        connection.connectTimeout = timeout
        connection.readTimeout = timeout
        val options = BitmapFactory.Options()
        format?.let { options.inPreferredConfig = it }
        return connection.getInputStream().use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("cannot decode $url")
    }

    /**
     * A circle is cut from the middle of the image; round corners keep its size.
     */
    private fun shape(source : Bitmap) : Bitmap {
        if (!circle && radius == 0f) return source
        val side = Math.min(source.width, source.height)
        val width = if (circle) side else source.width
        val height = if (circle) side else source.height
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(Matrix().apply { setTranslate((width - source.width) / 2f, (height - source.height) / 2f) })
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
        val corner = if (circle) side / 2f else radius
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), corner, corner, paint)
        return result
    }
}
