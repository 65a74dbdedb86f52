// Stand-in for Google's ads SDK (not on Maven Central): banner sizes, never used to load an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize g = new AdSize();

    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
