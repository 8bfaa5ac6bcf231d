package app.index;

/**
 * Item with a pinyin sort key that IndexSorter builds from getTarget.
 */
abstract public class PinyinIndexable extends BaseIndexable {

    private String baseIndexPinyin;

    public PinyinIndexable() {
    }

     public String getBaseIndexPinyin() {
        return this.baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /**
     * Returning false makes IndexSorter skip this item when building keys and sort it first.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    abstract public String getTarget();

    abstract public String getValue();
}
