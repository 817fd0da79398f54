/*
 * Pairs a key with a value, both fixed by the constructor and exposed only through getters; null
 * arguments are stored as given.
 */
package app.model;

public class KeyValue {
    private String key = "";
    private String label = "";
    private String value = "";
    private String note = "";

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
