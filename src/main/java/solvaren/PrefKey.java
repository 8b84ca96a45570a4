/*
 * Keys for cached JSON replies; each key is stored under its constant's name, with an empty-string
 * default.
 */
package solvaren;

public enum PrefKey {
    JSONSPLASH(""),
    JSONSEXIT("");

    private final String defaultValue;

    PrefKey(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /**
     * Renaming a constant changes its stored key, so values saved under the old name are no longer
     * found.
     */
    public String getKey()
    {
        return name();
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }
}
