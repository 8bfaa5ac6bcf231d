/*
 * Sorts indexable items in place for an alphabetic index. It first fills each item's upper-case
 * pinyin text from getTarget, then derives a one-letter tag from that text, then orders the list.
 * Both build steps change the items themselves. The tag step reads what the pinyin step wrote, so
 * sortIndex must run them in that order before sorting.
 */
package app.index;

import java.util.Collections;
import java.util.List;

public class IndexSorter implements IndexProvider {
    public IndexSorter() {
    }

    /**
     * Items whose isNeedToPinyin is false keep their old pinyin. An empty list returns at once,
     * while a null list throws on isEmpty.
     */
    public void buildPinyin(List<? extends PinyinIndexable> indexItemList) {
        if (indexItemList.isEmpty()) {
            return;
        }
        int length = indexItemList.size();

        for (int index = 0; index < length; ++index) {
            PinyinIndexable it = indexItemList.get(index);
            StringBuilder builder = new StringBuilder();
            if (it.isNeedToPinyin()) {
                String pinyin = it.getTarget();

                for (int i = 0; i < pinyin.length(); ++i) {
                    builder.append(pinyin.toUpperCase());
                }
                it.setBaseIndexPinyin(builder.toString());
            }
        }

    }

    /**
     * Each item that needs pinyin must already hold non-null, non-empty pinyin, or substring
     * fails; buildPinyin supplies it.
     */
    public void buildIndexTags(List<? extends PinyinIndexable> indexItemList) {
        if (indexItemList.isEmpty()) {
            return;
        }
        int length = indexItemList.size();

        for (int i = 0; i < length; ++i) {
            PinyinIndexable pinyinIndexable = indexItemList.get(i);
            if (!pinyinIndexable.isNeedToPinyin()) {
                continue;
            }
            String pinyin = pinyinIndexable.getBaseIndexPinyin().substring(0, 1);
            // Only a single ASCII capital counts as a letter: pinyin "BOB" gives tag "B", while
            // "1A" gives "#".
            if (pinyin.matches("[A-Z]")) {
                pinyinIndexable.setBaseIndexTag(pinyin);
            } else {
                pinyinIndexable.setBaseIndexTag("#");
            }
        }
    }

    public void sortIndex(List<? extends PinyinIndexable> indexItemList) {
        if (indexItemList != null && !indexItemList.isEmpty()) {
            this.buildPinyin(indexItemList);
            this.buildIndexTags(indexItemList);

            // Items not needing pinyin sort first, because Boolean.compare ranks false before
            // true. Among the rest, letter-tagged items precede "#" items, and each group is
            // ordered by pinyin text. For example, ABE (A), 9X (#) and ZOE (Z) sort as ABE, ZOE,
            // 9X.
            Collections.sort(indexItemList, (lhs, rhs) -> {
                if (lhs.isNeedToPinyin() && rhs.isNeedToPinyin()) {
                    // When rhs has a letter tag, a "#" lhs goes after it (1); otherwise plain
                    // pinyin order applies.
                    if (!"#".equals(rhs.getBaseIndexTag())) {
                        return "#".equals(lhs.getBaseIndexTag()) ? 1 : lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
                    } else {
                        // When rhs is "#", another "#" item is ordered by pinyin, and a letter
                        // item goes before it (-1).
                        return "#".equals(lhs.getBaseIndexTag()) ? lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin()) : -1;
                    }
                } else {
                    return Boolean.compare(lhs.isNeedToPinyin(), rhs.isNeedToPinyin());
                }
            });
        }
    }
}
