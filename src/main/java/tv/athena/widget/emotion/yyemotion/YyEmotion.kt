/*
 * Mutable record pairing an emotion's drawable id with its code and description.
 */
package tv.athena.widget.emotion.yyemotion

class YyEmotion(var drawableId: Int, var code: String, var desc: String)
