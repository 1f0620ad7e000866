/*
 * Checks the page layout of both emotion managers without any views. Each page holds col × row − 1
 * entries and ends in the delete marker.
 */
package tv.athena.widget.emotion

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.athena.widget.emotion.emoji.EmojiEmotionManger
import tv.athena.widget.emotion.yyemotion.YyEmotionManager

class EmotionManagerTest {

    @Test
    fun emojiPagesEndInDeleteAndOnlyTheLastHasBlanks() {
        // The list has 80 emoji (0x1F600..0x1F64F), and 7×3 gives 20 per page, so there are
        // exactly 4 full pages and no blanks.
        val pages = EmojiEmotionManger.gridViewData(7, 3)
        assertEquals(4, pages.size)
        pages.forEach {
            assertEquals(21, it.size)
            assertEquals(EmojiEmotionManger.EMOTION_DEL, it.last())
            assertTrue(it.none(EmojiEmotionManger::isBlankEmotion))
        }
        // 9×3 gives 26 per page, and 80 = 3 × 26 + 2, so the 4th page has 2 emoji, 24 blanks and
        // the delete marker.
        val wide = EmojiEmotionManger.gridViewData(9, 3)
        assertEquals(4, wide.size)
        assertEquals(24, wide.last().count(EmojiEmotionManger::isBlankEmotion))
        assertEquals(EmojiEmotionManger.EMOTION_DEL, wide.last().last())
    }

    @Test
    fun facesMakeThreePagesAndEachHasItsChineseName() {
        // Three pages of 20 slots with 2 blanks on the last means 58 faces, which matches the 58
        // entries checked below.
        val pages = YyEmotionManager.gridViewData(7, 3)
        assertEquals(listOf(21, 21, 21), pages.map { it.size })
        assertEquals(2, pages[2].count { EmojiEmotionManger.isBlankEmotion(it.desc) })
        assertTrue(pages.all { EmojiEmotionManger.isDeleteEmotion(it.last().desc) })
        assertEquals(58, YyEmotionManager.SMILEFACE_CN_MAP.size)
        // Each face's desc must equal the name SMILE_CNNAME_MAP gives for its code.
        YyEmotionManager.list.forEach { assertEquals(YyEmotionManager.SMILE_CNNAME_MAP[it.code], it.desc) }
    }
}
