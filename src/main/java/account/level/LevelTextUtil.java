/*
 * Maps numeric account levels to display text: a localized name from string resources, or a short
 * Lv label.
 */
package account.level;

import android.content.Context;

import com.transsion.paynicorn.paysdk.account.R;

public class LevelTextUtil {
    /**
     * Only levels 2 through 8 have names; any other value, 1 and 0 included, returns the fixed
     * English text "invalid level" instead of a resource.
     */
    public static String getLevelName(Context context, int level){
        switch (level){
            case 2:
                return context.getString(R.string.account_level_2);
            case 3:
                return context.getString(R.string.account_level_3);
            case 4:
                return context.getString(R.string.account_level_4);
            case 5:
                return context.getString(R.string.account_level_5);
            case 6:
                return context.getString(R.string.account_level_6);
            case 7:
                return context.getString(R.string.account_level_7);
            case 8:
                return context.getString(R.string.account_level_8);
        }
        return "invalid level";
    }

    /**
     * 用于界面展示的等级缩写
     */
    public static String getLevelLabel(int level) {
        // Covers 1 through 8; anything else, such as 0, 9 or a negative, falls to Lv0, so level 1
        // has a label but no name.
        switch (level) {
            case 1:
                return "Lv1";
            case 2:
                return "Lv2";
            case 3:
                return "Lv3";
            case 4:
                return "Lv4";
            case 5:
                return "Lv5";
            case 6:
                return "Lv6";
            case 7:
                return "Lv7";
            case 8:
                return "Lv8";
            default:
                return "Lv0";
        }
    }
}
