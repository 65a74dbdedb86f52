// Stand-in for Google's ads SDK (not on Maven Central): no ad ever loads, so no callback is made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }

    public void onAdFailedToLoad(int error) { }

    public void c() { }

    public void d() { }

    public void e() { }
}
