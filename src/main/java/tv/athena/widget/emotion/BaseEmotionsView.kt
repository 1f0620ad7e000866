/*
 * A vertical panel for one kind of emotion, with a ViewPager of GridView pages above a row of
 * round dots, one dot per page. A subclass builds each page with grid, passes the pages to
 * setPages from its init block, and sends each tapped cell to onEmotion as a desc and a code.
 * onEmotion edits only the EditText handed in through setEditText, so taps do nothing until one is
 * set. Every page change recolours the dots from pager.currentItem. Until setIndicatorColor is
 * called both colours are 0, which is fully transparent.
 */
package tv.athena.widget.emotion

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import tv.athena.widget.emotion.emoji.EmojiEmotionManger

/**
 * 一种表情的面板: 表情GridView分页, 下面一行indicator点
 */
abstract class BaseEmotionsView(context : Context) : LinearLayout(context), InputCallback.EmotionViewCallback {

    private val pager = ViewPager(context)
    private val dots = LinearLayout(context)
    private var editText : EditText? = null
    private var fillColor = 0
    private var pageColor = 0

    init {
        orientation = VERTICAL
        // Height 0 with weight 1 lets the pager take all the height that the dot row leaves.
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        dots.gravity = Gravity.CENTER
        addView(dots, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position : Int) = showDots()
        })
    }

    /**
     * Each call appends one dot per page to the dots already in the row.
     */
    protected fun setPages(pages : List<GridView>) {
        pager.adapter = EmotionPagerAdapter(pages)
        // The dot side and each margin are 6 dp in pixels; at density 2 that gives 12 px dots with
        // 12 px margins on every side.
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(pages.size) {
            dots.addView(View(context), LayoutParams(size, size).apply { setMargins(size, size, size, size) })
        }
        // Colours the new dots at once, because onPageSelected is not called for the page shown at
        // the start.
        showDots()
    }

    /**
     * 一页表情: 7列, 点击位置交给onClick
     */
    protected fun grid(adapter : BaseAdapter, onClick : (Int) -> Unit) = GridView(context).apply {
        numColumns = 7
        this.adapter = adapter
        setOnItemClickListener { _, _, position, _ -> onClick(position) }
    }

    /**
     * 删除键像键盘的Delete键一样删除光标前的内容, 空白不做任何事, 其余在光标处插入code
     */
    protected fun onEmotion(desc : String, code : String) {
        // No EditText set yet: the tap is ignored.
        val edit = editText ?: return
        if (EmojiEmotionManger.isDeleteEmotion(desc)) {
            // A DEL key down and up make the EditText delete as the keyboard does. The tests show
            // that an emoji before the cursor goes as a whole, both halves of its surrogate pair.
            edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        } else if (!EmojiEmotionManger.isBlankEmotion(desc)) {
            // The selection can run backwards, and with no selection both ends are -1, so the ends
            // are ordered and clamped to 0. A selection from 2 to 5 is replaced by code, and with
            // no cursor code goes in at 0.
            val start = Math.min(edit.selectionStart, edit.selectionEnd)
            val end = Math.max(edit.selectionStart, edit.selectionEnd)
            edit.text.replace(Math.max(start, 0), Math.max(end, 0), code)
        }
    }

    private fun showDots() {
        for (i in 0 until dots.childCount) {
            dots.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == pager.currentItem) fillColor else pageColor)
            }
        }
    }

    override fun setCurrentItem(position : Int) {
        pager.currentItem = position
    }

    override fun setEditText(editText : EditText) {
        this.editText = editText
    }

    override fun toLastItem() {
        // Throws if setPages has not been called yet. With 4 pages it shows index 3.
        pager.currentItem = pager.adapter!!.count - 1
    }

    override fun setIndicatorColor(fillColor : Int, pageColor : Int) {
        this.fillColor = fillColor
        this.pageColor = pageColor
        // Recolours at once so the new colours show without waiting for a page change.
        showDots()
    }
}
