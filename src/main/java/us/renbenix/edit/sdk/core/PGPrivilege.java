/*
 * Fixed refusals for the licence queries. The key and context arguments are never read, and each
 * call gives null, 0 or an empty list whatever is passed.
 */
package us.renbenix.edit.sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence check for the manifest's EDIT_SDK_KEY. The key can only be read with the native
 * AESEncrypt.getPassword(), which no build here loads, so every call refuses: no effect key, no
 * pixel budget and no licensed function.
 */
public class PGPrivilege {

    public String getEffectKey(String key, Context context) {
        return null;
    }

    public int getPixel(String key, Context context) {
        return 0;
    }

    /**
     * A new ArrayList on every call, so a caller that adds to it affects no other caller.
     */
    public List<String> getFunctionList(String key, Context context) {
        return new ArrayList<String>();
    }
}
