package tv.athena.widget.emotion.emoji

object EmojiEmotionManger {

    const val BLANK_EMOTION = "[blank]"  // 最后一页填充的空白表情
    const val EMOTION_DEL = "[del]"      // 每页最后的删除按钮

    /**
     * Unicode Emoticons区块 U+1F600..U+1F64F
     */
    val list : List<String> = (0x1F600..0x1F64F).map { String(Character.toChars(it)) }

    fun isBlankEmotion(desc : String) = desc == BLANK_EMOTION

    fun isDeleteEmotion(desc : String) = desc == EMOTION_DEL

    /**
     * @param col 列
     * @param row 行
     * @return 每页col * row - 1个表情, 最后一页用空白填充, 再加一个删除按钮
     */
    fun gridViewData(col : Int, row : Int) : List<List<String>> {
        val pageCount = col * row - 1
        return list.chunked(pageCount).map { it + List(pageCount - it.size) { BLANK_EMOTION } + EMOTION_DEL }
    }
}
