/*
 * Finds emoticon codes in the text with the manager's pattern, looks each one up in its code map,
 * and replaces the matched text with an ImageSpan of the mapped drawable, sized to the text. Each
 * span is placed through the inherited setSpannable. Matches the map doesn't know are skipped, but
 * a match longer than four characters is first retried without one, then two, trailing characters.
 */
package tv.athena.widget.richtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.style.ImageSpan
import tv.athena.klog.api.KLog
import tv.athena.widget.emotion.yyemotion.YyEmotionManager

/**
 *
 * 解析YY表情
 *
 */
class YyEmotionFilter : BaseRichTextFilter() {

    override fun parseSpannable(context: Context, spannable: Spannable, textSize: Int) {
        val matcher = YyEmotionManager.SMILE_PATTERN.matcher(spannable)
        // The icon is square, with a side of textSize times EMOTION_SCALE, cut down to a whole
        // number by toInt.
        val size = (textSize * YyEmotionManager.EMOTION_SCALE).toInt()
        while (matcher.find()) {
            var code = matcher.group()
            var id = YyEmotionManager.SMILEFACE_MAP[code]
            if (id == null) {
                // A five-character match that isn't in the map is retried as its first four
                // characters, then its first three. If one of those is found, the span covers only
                // that shorter prefix, so the trailing characters stay as plain text.
                if (code.length > 4) { //长度大于4时才尝试截断匹配
                    code = code.substring(0, code.length - 1)   //去除末尾一个字符
                    id = YyEmotionManager.SMILEFACE_MAP[code]
                    if (id == null) {
                        code = code.substring(0, code.length - 1)   //再去除末尾一个字符
                        id = YyEmotionManager.SMILEFACE_MAP[code]
                        if (id == null) continue
                    }
                } else {
                    continue
                }
            }

            var drawable: Drawable? = null
            try {
                // If the drawable fails to load, the error is logged and the match is left as
                // text.
                drawable = context.resources.getDrawable(id.drawableId)
            } catch (e: Exception) {
                KLog.e("EmoticonResolver", "resolve " + id.code, e)
            }

            if (drawable != null) {
                drawable.setBounds(0, 0, size, size)
                val span: ImageSpan = ImageSpan(drawable, code)
                setSpannable(span, spannable, matcher.start(), matcher.start() + code.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
