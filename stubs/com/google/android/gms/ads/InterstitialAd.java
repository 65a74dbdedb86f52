// Stand-in for Google's ads SDK (not on Maven Central): no ad ever loads, so isLoaded() is false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) { }

    public void loadAd(AdRequest request) { }

    /**
     * Always false here because loadAd does nothing; Google's InterstitialAd returns true once an
     * ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() { }
}
