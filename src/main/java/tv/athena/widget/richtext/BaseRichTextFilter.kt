/*
 * Gives filters one helper that sets a span over the half-open range [start, end) with the
 * caller's flags.
 */
package tv.athena.widget.richtext

import android.text.Spannable

/**
 * 富文本过滤器基类
 */
abstract class BaseRichTextFilter : RichTextFilter {

    /**
     * 把span设置到文本的[start, end)上
     */
    protected fun setSpannable(span : Any, spannable : Spannable, start : Int, end : Int, flags : Int) {
        spannable.setSpan(span, start, end, flags)
    }
}
