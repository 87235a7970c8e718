// Stand-in for FastSave: an in-memory key-value store. The app only reads from it, so nothing is ever
// stored and every read returns the default.
package com.appizona.yehiahd.fastsave;

import java.util.HashMap;
import java.util.Map;

public class FastSave {

    private static final FastSave instance = new FastSave();

    private final Map<String, Boolean> values = new HashMap<>();

    public static FastSave getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Boolean value = values.get(key);
        return value != null ? value : defValue;
    }
}
