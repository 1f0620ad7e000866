/*
 * The callback contract every EmotionsView page implements; the panel casts each page to it.
 */
package tv.athena.widget.emotion

import android.widget.EditText

interface InputCallback {

    interface EmotionViewCallback {

        fun setCurrentItem(position : Int)

        fun setEditText(editText : EditText)

        fun toLastItem()

        fun setIndicatorColor(fillColor : Int, pageColor : Int)
    }
}
