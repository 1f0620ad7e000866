/*
 * Builds a fixed table of emotions once, when the object is first accessed. Each short code such
 * as "/{wx" is paired with a drawable and a bracketed Chinese name, and each entry is indexed both
 * by code and by name. gridViewData cuts the list into picker pages. It pads the last page with
 * blank entries and ends every page with a delete entry, and YyEmotionAdapter tells those entries
 * apart by desc. Two compiled patterns find codes and bracketed names in text. The maps and list
 * are public and mutable, so any outside change affects every later lookup and page build.
 */
package tv.athena.widget.emotion.yyemotion

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

import tv.athena.widget.R
import tv.athena.widget.emotion.emoji.EmojiEmotionManger

object YyEmotionManager {

    /**
     * Keyed by code, for example "/{wx"; filled by the init loop.
     */
    var SMILEFACE_MAP: MutableMap<String, YyEmotion> = HashMap()
    /**
     * Keyed by desc, which after init is the bracketed name, for example "[微笑]".
     */
    var SMILEFACE_CN_MAP: MutableMap<String, YyEmotion> = HashMap()
    /**
     * Code-to-name table, read only to set each entry's desc during init.
     */
    var SMILE_CNNAME_MAP: MutableMap<String, String> = HashMap()
    /**
     * The order of this list is the order emotions appear across the picker pages.
     */
    var list: MutableList<YyEmotion> = ArrayList()


    /**
     * Runs once on first access. The name table must be filled before the loop at the end reads
     * it, so its entries come first.
     */
    init {
        SMILE_CNNAME_MAP["/{wx"] = "[微笑]";
        SMILE_CNNAME_MAP["/{tp"] = "[调皮]";
        SMILE_CNNAME_MAP["/{dx"] = "[大笑]";
        SMILE_CNNAME_MAP["/{ll"] = "[流泪]";
        SMILE_CNNAME_MAP["/{dy"] = "[得意]";
        SMILE_CNNAME_MAP["/{tx"] = "[偷笑]";
        SMILE_CNNAME_MAP["/{ka"] = "[可爱]";
        SMILE_CNNAME_MAP["/{lh"] = "[流汗]";
        SMILE_CNNAME_MAP["/{kun"] = "[困]";
        SMILE_CNNAME_MAP["/{jy"] = "[惊讶]";
        SMILE_CNNAME_MAP["/{pz"] = "[撇嘴]";
        SMILE_CNNAME_MAP["/{yun"] = "[晕]";
        SMILE_CNNAME_MAP["/{ng"] = "[难过]";
        SMILE_CNNAME_MAP["/{zs"] = "[衰]";
        SMILE_CNNAME_MAP["/{se"] = "[色]";
        SMILE_CNNAME_MAP["/{cy"] = "[抽烟]";
        SMILE_CNNAME_MAP["/{qd"] = "[敲打]";
        SMILE_CNNAME_MAP["/{yb"] = "[拥抱]";
        SMILE_CNNAME_MAP["/{mg"] = "[玫瑰]";
        SMILE_CNNAME_MAP["/{kw"] = "[枯萎]";
        SMILE_CNNAME_MAP["/{zt"] = "[猪头]";
        SMILE_CNNAME_MAP["/{wen"] = "[吻]";
        SMILE_CNNAME_MAP["/{xd"] = "[心动]";
        SMILE_CNNAME_MAP["/{xs"] = "[心碎]";
        SMILE_CNNAME_MAP["/{zd"] = "[炸弹]";
        SMILE_CNNAME_MAP["/{dao"] = "[刀]";
        SMILE_CNNAME_MAP["/{cc"] = "[臭臭]";
        SMILE_CNNAME_MAP["/{kl"] = "[骷髅]";
        SMILE_CNNAME_MAP["/{sj"] = "[睡觉]";
        SMILE_CNNAME_MAP["/{hx"] = "[害羞]";
        SMILE_CNNAME_MAP["/{88"] = "[拜拜]";
        SMILE_CNNAME_MAP["/{hk"] = "[很酷]";
        SMILE_CNNAME_MAP["/{xu"] = "[嘘]";
        SMILE_CNNAME_MAP["/{yw"] = "[疑问]";
        SMILE_CNNAME_MAP["/{by"] = "[白眼]";
        SMILE_CNNAME_MAP["/{am"] = "[傲慢]";
        SMILE_CNNAME_MAP["/{ot"] = "[呕吐]";
        SMILE_CNNAME_MAP["/{fd"] = "[奋斗]";
        SMILE_CNNAME_MAP["/{kz"] = "[口罩]";
        SMILE_CNNAME_MAP["/{hp"] = "[害怕]";
        SMILE_CNNAME_MAP["/{dai"] = "[发呆]";
        SMILE_CNNAME_MAP["/{bz"] = "[闭嘴]";
        SMILE_CNNAME_MAP["/{kx"] = "[开心]";
        SMILE_CNNAME_MAP["/{fn"] = "[发怒]";
        SMILE_CNNAME_MAP["/{zan"] = "[赞]";
        SMILE_CNNAME_MAP["/{ruo"] = "[弱]";
        SMILE_CNNAME_MAP["/{ws"] = "[握手]";
        SMILE_CNNAME_MAP["/{sl"] = "[胜利]";
        SMILE_CNNAME_MAP["/{lw"] = "[礼物]";
        SMILE_CNNAME_MAP["/{sd"] = "[闪电]";
        SMILE_CNNAME_MAP["/{bq"] = "[帮亲]";
        SMILE_CNNAME_MAP["/{bs"] = "[鄙视]";
        SMILE_CNNAME_MAP["/{gz"] = "[鼓掌]";
        SMILE_CNNAME_MAP["/{kb"] = "[扣鼻]";
        SMILE_CNNAME_MAP["/{ok"] = "[OK]";
        SMILE_CNNAME_MAP["/{qq"] = "[亲亲]";
        SMILE_CNNAME_MAP["/{wq"] = "[我去]";
        SMILE_CNNAME_MAP["/{yx"] = "[奸笑]";

        // desc starts empty here and is replaced by the loop below.
        list.add(YyEmotion(R.drawable.emotion_yy_f88, "/{88", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fam, "/{am", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fbq, "/{bq", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fbs, "/{bs", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fby, "/{by", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fbz, "/{bz", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fcc, "/{cc", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fcy, "/{cy", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fdai, "/{dai", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fdao, "/{dao", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fdx, "/{dx", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fdy, "/{dy", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_ffd, "/{fd", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_ffn, "/{fn", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fgz, "/{gz", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fhk, "/{hk", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fhp, "/{hp", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fhx, "/{hx", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fjy, "/{jy", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fka, "/{ka", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fkb, "/{kb", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fkl, "/{kl", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fkun, "/{kun", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fkw, "/{kw", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fzt, "/{zt", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fkx, "/{kx", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fkz, "/{kz", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_flh, "/{lh", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fll, "/{ll", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_flw, "/{lw", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fmg, "/{mg", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fng, "/{ng", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fok, "/{ok", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fot, "/{ot", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fpz, "/{pz", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fqd, "/{qd", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fqq, "/{qq", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fruo, "/{ruo", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fsd, "/{sd", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fse, "/{se", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fsj, "/{sj", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fsl, "/{sl", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_ftp, "/{tp", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_ftx, "/{tx", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fwen, "/{wen", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fwq, "/{wq", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fws, "/{ws", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fwx, "/{wx", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fxd, "/{xd", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fxs, "/{xs", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fxu, "/{xu", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fyb, "/{yb", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fyun, "/{yun", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fyw, "/{yw", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fyx, "/{yx", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fzan, "/{zan", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fzd, "/{zd", ""))
        list.add(YyEmotion(R.drawable.emotion_yy_fzs, "/{zs", ""))

        for (smileFace in list) {
            // Every code added above has a name entry, so each desc becomes its bracketed name. A
            // code without one would get the text "null", because a nullable value's toString
            // returns that.
            smileFace.desc = SMILE_CNNAME_MAP[smileFace.code].toString()
            SMILEFACE_MAP[smileFace.code] = smileFace
            // A later entry with the same name would replace an earlier one in this map.
            SMILEFACE_CN_MAP[smileFace.desc] = smileFace
        }
    }

    val EMOTION_SCALE = 1.3f//表情缩放尺寸

    /**
     * 全部表情
     */
    private fun allFaceList(): List<YyEmotion> {
        // Paging works on a copy, so changes to list during a build do not shift its indexes.
        return  ArrayList(list)
    }


    /*-----------------------------

     表情布局GridView数据生成

    -----------------------------*/

    /**
     * @param col 列
     * @param row 行
     * @return gridview数据
     */
    fun gridViewData(col: Int, row: Int): List<List<YyEmotion>> {
        val dataSource = ArrayList<List<YyEmotion>>()
        val faces = allFaceList()
        // col * row must be at least 2, because a pageCount of 0 makes the division below throw.
        // With col 7 and row 3, pageCount is 20.
        val pageCount = col * row - 1//每页EmotionButton个数，留一个放删除表情按钮
        // This is ceiling division. For 58 faces and a pageCount of 20, 58 / 20 = 2 with remainder
        // 18, so there are 3 pages. For an empty list pageNum is 0 and an empty result is
        // returned.
        val pageNum = faces.size / pageCount + if (faces.size % pageCount == 0) 0 else 1//页数
        for (i in 0 until pageNum) {
            var begin = i * pageCount
            var end = begin + pageCount
            // Clamps the last page. For page 2, begin is 40 and end is 60, cut to 58, which leaves
            // 18 faces.
            if (end > faces.size) end = faces.size
            val tempData = ArrayList<YyEmotion>()
            for (j in begin until end) tempData.add(faces[j])
            //最后一页填充空白表情图标
            if (i == pageNum - 1 && tempData.size < pageCount) {
                // In the 58-face example this adds 20 - 18 = 2 blanks, so every page holds exactly
                // pageCount entries before the delete entry.
                val blankNum = pageCount - tempData.size
                // Blank entries have drawable 0 and an empty code; only the desc marks them.
                for (j in 0 until blankNum) tempData.add(YyEmotion(0, "", EmojiEmotionManger.BLANK_EMOTION))
            }
            // Added after the faces and any blanks, so the delete entry is always the last of the
            // col * row entries on each page.
            tempData.add(YyEmotion(0, "", EmojiEmotionManger.EMOTION_DEL))
            dataSource.add(tempData)

        }

        return dataSource
    }


    /**
     * Matches "/{" followed either by two or three characters that are not '/', '{' or a digit, or
     * by "88". "/{wx", "/{kun" and "/{88" all match. Matching is greedy, so "/{wxa" matches all
     * three letters, and a match is not always a code in SMILEFACE_MAP.
     */
    val SMILE_REG = "(\\/\\{([^\\/\\{\\d]{2,3}|8{2}))"//表情表达式
    /**
     * Matches one or two characters between square brackets, such as "[困]", "[微笑]" or "[OK]". '.'
     * excludes line terminators, and longer bracketed text does not match.
     */
    val SMILE_CN_REG = "(\\[.{1,2}\\])"//表情中文表达式
    val SMILE_COUNT = 72
    /**
     * Compiled once during initialization; both pattern fields are vars and can be replaced from
     * outside.
     */
    var SMILE_PATTERN = Pattern.compile(SMILE_REG)
    var SMILE_CN_PATTERN = Pattern.compile(SMILE_CN_REG)

}
