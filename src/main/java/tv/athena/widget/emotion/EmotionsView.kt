/*
 * A vertical panel that pages between an emoji grid and a YY animated-emotion grid, chosen by bit
 * flags read from XML attributes. The constructor reads the attributes first, then builds the
 * pages, attaches the pager listener, passes the indicator colours on and finally inflates the
 * bottom icon bar only when both pages exist. Each page view is cast to
 * InputCallback.EmotionViewCallback to receive the EditText and the colours, and to jump to its
 * first or last inner item after a swipe. The icons list is indexed by page position, and
 * fromIconClick carries state from an icon click into the next page-selected callback.
 */
package tv.athena.widget.emotion

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout
import tv.athena.widget.R
import tv.athena.widget.emotion.emoji.EmojiEmotionsView
import tv.athena.widget.emotion.yyemotion.YyEmotionsView

/**
 * 底部面板扩展表情播放器 支持emoji, yy动画表情
 */

class EmotionsView : LinearLayout {

    private lateinit var emotionsPager : ViewPager // 表情ViewPage
    private var editText : EditText? = null

    private var mPageViews : MutableList<View> = ArrayList()    //每个表情页面对应的view
    private var icons : MutableList<View> = ArrayList()        //ViewPager切换的INDICATOR图标display/hide

    private lateinit var iconLayout : LinearLayout
    private lateinit var pagerAdapter : EmotionPagerAdapter  // ViewPager适配器

    /**
     * -1 means no page has been selected yet, so the first onPageSelected skips the inner-item
     * jump.
     */
    private var lastPosition = -1
    private var fromIconClick = false  // 外部View点击之后,会触发ViewPager的onPageSelected回调,这里需要过滤一下

    /**
     * Bit flags combined with or: the default emotion_set of 1 or 2 = 3 enables both pages.
     */
    private val EMOJI = 1   // EMOJI
    private val YY_EMOTION = 2     // yy动画表情

    private var emotionSet = 0  // 支持的表情类型
    private var indicatorFillColor = -1  // 已选中indicator颜色
    private var indicatorPageColor = -1 // indicator页颜色

    private var iconBackground : Drawable? = null  // icon图标背景
    private var iconLayoutBackground : Drawable? = null  // 图标背景

    constructor(context : Context) : this(context, null)

    constructor(context : Context, attrs : AttributeSet?) : this(context, attrs, 0)

    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
        init()
    }

    private fun initAttrs(attrs : AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.EmotionsView).apply {
            emotionSet = getInt(R.styleable.EmotionsView_emotion_set, EMOJI or YY_EMOTION)
            indicatorFillColor = getColor(R.styleable.EmotionsView_indicatorFillColor, this@EmotionsView.resources.getColor(R.color.emotion_defaultFillColor))
            indicatorPageColor = getColor(R.styleable.EmotionsView_indicatorPageColor, this@EmotionsView.resources.getColor(R.color.emotion_defaultPageColor))
            // Only the exact value 3 counts here, so a set of just one type keeps the default
            // backgrounds.
            if (emotionSet == EMOJI or YY_EMOTION) {  // 支持的表情类型大于一种的时候，才支持外部定制背景
                iconBackground = getDrawable(R.styleable.EmotionsView_iconBackground)
                iconLayoutBackground = getDrawable(R.styleable.EmotionsView_iconLayoutBackground)
            }
            recycle()
        }
    }

    /**
     * Pages exist from construction onward, so the editor reaches every page whenever this is
     * called.
     */
    fun setEditText(editText : EditText) {
        this.editText = editText
        mPageViews.forEach {
            (it as InputCallback.EmotionViewCallback).setEditText(editText)
        }
    }

    /**
    设置indicator点颜色
     */
    private fun setIndicatorColor() {
        mPageViews.forEach {
            (it as InputCallback.EmotionViewCallback).setIndicatorColor(indicatorFillColor, indicatorPageColor)
        }
    }

    private fun init() {
        // Inflation must come before any findViewById, which would otherwise find nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_emotions, this, true)
        orientation = LinearLayout.VERTICAL

        emotionsPager = findViewById(R.id.emotions_pager)

        // Pages are added in a fixed order, emoji then YY, so page 0 is YY when only YY is
        // enabled.
        if (emotionSet and EMOJI > 0) {
            mPageViews.add(EmojiEmotionsView(context))
        }
        if (emotionSet and YY_EMOTION > 0) {
            mPageViews.add(YyEmotionsView(context))
        }
        pagerAdapter = EmotionPagerAdapter(mPageViews)

        emotionsPager.adapter = pagerAdapter
        emotionsPager.currentItem = 0
        emotionsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {}

            override fun onPageSelected(position : Int) {
                for (icon in icons) {
                    icon.setSelected(false)
                }
                // A swipe from page 1 back to page 0 (lastPosition 1 > 0) shows the last inner
                // item so paging continues backward, and a swipe from 0 to 1 starts the new page
                // at its first item.
                if (lastPosition >= 0 && !fromIconClick) {
                    (mPageViews [position] as InputCallback.EmotionViewCallback).let { pageView ->
                        if (lastPosition > position) {  // itemView position 最后一个
                            pageView.toLastItem()
                        } else if (lastPosition < position) {  // itemView position 0
                            pageView.setCurrentItem(0)
                        }
                    }

                }
                lastPosition = position
                // The flag is cleared here so that it affects only the one callback that the icon
                // click caused.
                fromIconClick = false
                icons [position].setSelected(true)
                mPageViews [position].requestFocus()
            }

            override fun onPageScrollStateChanged(state : Int) {}
        })
        // This runs after the pages are created because it only reaches views already in
        // mPageViews.
        setIndicatorColor()

        initIcon()
    }

    // 初始化底部图标
    private fun initIcon() {
        if (mPageViews.size > 1) {  //支持的表情类型大于一种的时候才显示icon
            val icon = findViewById<ViewStub>(R.id.emotion_groups)  // layout_emotions.xml部分根据表情类型做显示
            // The stub can inflate only once, and iconLayout is initialised only on this path.
            iconLayout = icon.inflate() as LinearLayout
            if (iconLayoutBackground != null) iconLayout.setBackgroundDrawable(iconLayoutBackground)

            // The list order must match the page order: the emoji icon is index 0 and the YY icon
            // is index 1, which holds because this branch runs only when both pages exist.
            icons.add(findViewById(R.id.emoji_icon))

            icons.add(findViewById(R.id.yyemotion_icon))
            // Page 0 is shown at start, so its icon is marked before any page change occurs.
            icons [0].setSelected(true)

            val iconClickListener = View.OnClickListener { v ->
                when (v.id) {
                    R.id.emoji_icon -> {
                        // Setting currentItem fires onPageSelected. This flag stops that callback
                        // from moving the inner page to its first or last item. The current page's
                        // icon fires no callback, so the flag is set only on a change.
                        fromIconClick = emotionsPager.currentItem != 0
                        emotionsPager.currentItem = 0
                    }
                    R.id.yyemotion_icon -> {
                        fromIconClick = emotionsPager.currentItem != 1
                        emotionsPager.currentItem = 1
                    }
                }
            }

            for (iconV in icons) {
                iconV.setOnClickListener(iconClickListener)
                if (iconBackground != null) iconV.setBackgroundDrawable(iconBackground)
            }
        }
    }
}
