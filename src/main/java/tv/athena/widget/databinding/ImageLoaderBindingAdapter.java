package tv.athena.widget.databinding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import tv.athena.core.axis.Axis;
import tv.athena.imageloader.api.IImageloaderService;
import tv.athena.imageloader.api.IRequestBuilder;
import tv.athena.imageloader.api.ImagePriority;

/**
 * Add ImageView loadImage function for dataBinding.
 *
 * @see BindingAdapter
 */
public class ImageLoaderBindingAdapter {
    /**
     * Resolved once when the class loads; every binding shares this service instance.
     */
    private static IImageloaderService imageloaderService = Axis.Companion.getService(IImageloaderService.class);

    /**
     * @param view view with imageView or imageview derivative.
     * @param url image url
     * @param placeholder placeholder drawable
     * @param isCircle is show in circle
     * @param roundCorner round corner build by IRequestBuilder::toRound
     * @param timeOut request timeout, ignored when 0
     * @param priority request priority
     * @param thumbnail thumbnail size multiplier, ignored when 0
     * @param error error drawable
     * @param skipMemoryCache skip memory cache
     * @param skipDiskCache  skip disc cache
     * @param format bitmap config of the decoded image
     * @param transform custom transformation
     * @see IRequestBuilder
     * @see Bitmap.Config
     */
    @SuppressWarnings("unchecked")
    @BindingAdapter(value = {"imageUrl", "placeholder", "toCircle", "toRound","timeout", "priority",
                    "thumbnail", "error", "skipMemoryCache", "skipDiskCache", "format", "transform"},
            requireAll = false)
    public static void loadImage(ImageView view, String url, Drawable placeholder, boolean isCircle, float roundCorner,
            int timeOut, ImagePriority priority, float thumbnail, Drawable error, boolean skipMemoryCache,
            boolean skipDiskCache, Bitmap.Config format, Object transform) {

        // A null url returns before any request is built, so the view keeps whatever image it
        // already shows; nothing is cleared or replaced.
        if (url == null) {
            return;
        }

        IRequestBuilder<Drawable> requestBuilder = imageloaderService.with(view.getContext())
                .asDrawable().load(url);

        if (placeholder != null) {
            requestBuilder.placeholder(placeholder);
        }

        if (isCircle) {
            requestBuilder.toCircle();
        }

        if (roundCorner != 0) {
            requestBuilder.toRound(roundCorner);
        }

        // A zero value means "unset": with requireAll = false, data binding passes the primitive
        // default (0, 0f, false) for any attribute the layout omits, so zero can never be
        // requested explicitly.
        if (timeOut != 0) {
            requestBuilder.timeout(timeOut);
        }

        if (priority != null) {
            requestBuilder.priority(priority);
        }

        if (thumbnail != 0) {
            requestBuilder.thumbnail(thumbnail);
        }

        if (error != null) {
            requestBuilder.error(error);
        }

        // The flag is passed only when true, so false leaves the builder default unchanged.
        if (skipMemoryCache) {
            requestBuilder.skipMemoryCache(skipMemoryCache);
        }

        if (skipDiskCache) {
            requestBuilder.skipDiskCache(skipDiskCache);
        }

        if (format != null) {
            requestBuilder.format(format);
        }

        // The raw cast lets an untyped Object be passed to transform; its type is checked only
        // when the builder uses it, which is why unchecked warnings are suppressed.
        if (transform != null) {
            ((IRequestBuilder) requestBuilder).transform(transform);
        }

        // Every option must be applied before into(), which starts the load for this view.
        requestBuilder.into(view);
    }
}
