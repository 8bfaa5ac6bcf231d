/*
 * Input filter that drops any typed or pasted text containing an emoji-range character.
 */
package app.account.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameInputFilter implements InputFilter {

    // 匹配代理对字符（如表情符号）
    public Pattern emojiPattern = Pattern.compile("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        String inputStr = source.toString();
        Matcher emojiMatcher = emojiPattern.matcher(inputStr);
        // One match anywhere in source rejects the whole insertion, so pasting "Ann" followed by
        // an emoji inserts nothing; returning null keeps the input unchanged.
        if (emojiMatcher.find()) {
            return "";
        }
        return null;
    }
}
