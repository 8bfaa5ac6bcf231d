package app.index;

/**
 * Holds the index tag, a letter or "#", that groups an item in an indexed list.
 */
abstract public class BaseIndexable {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return this.baseIndexTag;
    }

    /**
     * The suspension header shows the same tag as the index.
     */
    public String getSuspensionTag() {
        return this.baseIndexTag;
    }

    /** Whether the list shows a header for this item's tag. */
    public boolean isShowSuspension() {
        return true;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
