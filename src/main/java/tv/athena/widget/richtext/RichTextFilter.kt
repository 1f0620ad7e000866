package tv.athena.widget.richtext

import android.content.Context
import android.text.Spannable

/**
 * 富文本过滤器. 比如: 图文混排、长文混排等
 */
interface RichTextFilter {

    /**
     * 解析文本
     * @param context android.content.Context
     * @param spannable 待解析的文本
     * @param textSize 文字尺寸
     */
    fun parseSpannable(context: Context, spannable: Spannable, textSize: Int)

}
