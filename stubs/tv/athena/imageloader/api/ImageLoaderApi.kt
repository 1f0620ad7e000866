// Stand-in for the maker's image loader API (not to be had): only the members that
// ImageLoaderBindingAdapter calls. tv.athena.imageloader.ImageLoader implements it.
package tv.athena.imageloader.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

interface IImageloaderService {

    fun with(context : Context) : IRequestManager
}

interface IRequestManager {

    fun asDrawable() : IRequestBuilder<Drawable>
}

interface IRequestBuilder<T> {

    fun load(url : String) : IRequestBuilder<T>

    fun placeholder(placeholder : Drawable) : IRequestBuilder<T>

    fun toCircle() : IRequestBuilder<T>

    fun toRound(radius : Float) : IRequestBuilder<T>

    fun timeout(timeout : Int) : IRequestBuilder<T>

    fun priority(priority : ImagePriority) : IRequestBuilder<T>

    fun thumbnail(sizeMultiplier : Float) : IRequestBuilder<T>

    fun error(error : Drawable) : IRequestBuilder<T>

    fun skipMemoryCache(skip : Boolean) : IRequestBuilder<T>

    fun skipDiskCache(skip : Boolean) : IRequestBuilder<T>

    fun format(format : Bitmap.Config) : IRequestBuilder<T>

    fun transform(transformation : Any) : IRequestBuilder<T>

    fun into(view : ImageView)
}

enum class ImagePriority { LOW, NORMAL, HIGH }
