// Stand-in for FastSave, a key-value store. The app only reads from it and never stores a value, so
// every read returns the default.
package com.appizona.yehiahd.fastsave;

public class FastSave {

    private static final FastSave instance = new FastSave();

    public static FastSave getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }
}
