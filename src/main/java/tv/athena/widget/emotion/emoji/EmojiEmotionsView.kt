/*
 * Emoji panel: 7-column, 3-row pages from EmojiEmotionManger, each page holding 20 emoji and a
 * delete cell, every cell drawn as centred 24sp text. A tap passes the cell's string as both desc
 * and code. onEmotion then inserts an emoji as itself and recognises the delete and blank markers
 * by that same string.
 */
package tv.athena.widget.emotion.emoji

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import tv.athena.widget.R
import tv.athena.widget.emotion.BaseEmotionsView

/**
 * emoji表情面板
 */
class EmojiEmotionsView(context : Context) : BaseEmotionsView(context) {

    init {
        setPages(EmojiEmotionManger.gridViewData(7, 3).map { page ->
            grid(EmojiAdapter(page)) { position -> onEmotion(page[position], page[position]) }
        })
    }

    private class EmojiAdapter(val emojis : List<String>) : BaseAdapter() {

        override fun getCount() = emojis.size

        override fun getItem(position : Int) = emojis[position]

        override fun getItemId(position : Int) = position.toLong()

        override fun getView(position : Int, convertView : View?, parent : ViewGroup) : View {
            // Views are reused, so text and background are both set on every call. A reused delete
            // cell loses its icon, and a blank or delete cell shows no text.
            val view = convertView as TextView? ?: TextView(parent.context).apply {
                gravity = Gravity.CENTER
                textSize = 24f
            }
            val emoji = emojis[position]
            val isDelete = EmojiEmotionManger.isDeleteEmotion(emoji)
            view.text = if (isDelete || EmojiEmotionManger.isBlankEmotion(emoji)) "" else emoji
            view.setBackgroundResource(if (isDelete) R.drawable.emotion_del else 0)
            return view
        }
    }
}
