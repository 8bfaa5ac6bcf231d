package app.json.request;

/**
 * Marks serializable enum value.
 */
public interface EnumValue {
    /**
     * Any enum already satisfies this. JsonUtils writes the name lowercased, so DAILY becomes
     * "daily".
     */
    String name();
}
