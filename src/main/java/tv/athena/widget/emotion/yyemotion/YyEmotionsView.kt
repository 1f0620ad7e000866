/*
 * YY face panel with 7-column, 3-row pages. A tap inserts the face's code, and its desc decides
 * between delete and blank.
 */
package tv.athena.widget.emotion.yyemotion

import android.content.Context
import tv.athena.widget.emotion.BaseEmotionsView

/**
 * YY表情面板: 7列3行一页
 */
class YyEmotionsView(context : Context) : BaseEmotionsView(context) {

    init {
        setPages(YyEmotionManager.gridViewData(7, 3).map { page ->
            grid(YyEmotionAdapter(context, page)) { position -> onEmotion(page[position].desc, page[position].code) }
        })
    }
}
