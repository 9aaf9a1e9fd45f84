package com.torderio.ap.vmo.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in pinyin (lower case, no tones) for the customer list's index. Other
 * characters are kept as they are.
 */
public class PinyinUtils {

    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    /**
     * The whole text in pinyin, e.g. "张三" gives "zhangsan"; a character with several readings
     * takes the first one.
     */
    public static String ccs2Pinyin(String text) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder builder = new StringBuilder();
        HanyuPinyinOutputFormat format = format();
        for (char c : text.toCharArray()) {
            String[] spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (spellings != null && spellings.length > 0) {
                builder.append(spellings[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The first letter of the text in pinyin, e.g. "张三" gives "z" and "Anna" gives "A"; "" for
     * empty text.
     */
    public static String getPinyinFirstLetter(String text) throws BadHanyuPinyinOutputFormatCombination {
        if (text == null || text.length() == 0) {
            return "";
        }
        return ccs2Pinyin(text.substring(0, 1)).substring(0, 1);
    }
}
