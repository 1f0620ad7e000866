/*
 * Fills an AdapterView with one image cell per YyEmotion and reuses each inflated cell through a
 * holder kept in the view's tag. The lateinit fields are set only by the secondary constructor, so
 * that constructor must be used before any other call. getView chooses each cell's image from the
 * entry's desc alone: the delete drawable, no image, or the entry's own drawable. The pages that
 * YyEmotionManager.gridViewData builds, with their padding and delete entries, are the input this
 * adapter expects.
 */
package tv.athena.widget.emotion.yyemotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import tv.athena.widget.R
import tv.athena.widget.emotion.emoji.EmojiEmotionManger

class YyEmotionAdapter() : BaseAdapter() {

    internal lateinit var smileFaces: List<YyEmotion>
    internal lateinit var context: Context
    internal lateinit var inflater: LayoutInflater

    constructor(context: Context, smileFaces: List<YyEmotion>) : this() {
        this.context = context
        this.inflater = LayoutInflater.from(context)
        this.smileFaces = smileFaces
    }

    override fun getCount(): Int {
        return smileFaces.size
    }

    override fun getItem(position: Int): Any {
        return smileFaces[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids are stable only while the list does not change.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var view = convertView
        val holder: SmileHolder
        if (view == null) {
            holder = SmileHolder()
            // Inflated with no parent, so the view is not attached here; the AdapterView attaches
            // the returned view itself.
            view = inflater.inflate(R.layout.emotion_yyemotion_item, null)
            // Set only when the cell is first created and not refreshed on reuse, so it can differ
            // from the position the cell now shows.
            holder.position = position
            holder.imageView = view.findViewById<ImageView>(R.id.smileFaceIcon)

            view.setTag(holder)
        } else {
            // A recycled view carries the holder set above; any other tag would make this cast
            // throw.
            holder = view.tag as SmileHolder
        }
        val smileFace = smileFaces[position]
        // The delete test runs before the blank test, and only entries that match neither use
        // drawableId. Padding entries have drawableId 0, so they must be caught here.
        if (EmojiEmotionManger.isDeleteEmotion(smileFace.desc)) {
            holder.imageView!!.setImageResource(R.drawable.emotion_del)
        } else if (EmojiEmotionManger.isBlankEmotion(smileFace.desc)) {
            // Clearing matters because a recycled cell may still show the image of the entry it
            // held before.
            holder.imageView!!.setImageDrawable(null)
        } else {
            holder.imageView!!.setImageResource(smileFace.drawableId)
        }

        return view
    }

    /**
     * Caches a cell's looked-up views so that reuse skips findViewById.
     */
    private class SmileHolder {
        /**
         * 表情图片
         */
        internal var imageView: ImageView? = null
        /**
         * 表情文字
         */
        internal var faceDesc: TextView? = null
        /**
         * 适配器position
         */
        internal var position: Int = 0
    }
}
