// Stand-in for the ads SDK's banner view (not on Maven Central): an empty view in which no ad loads.
package ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class BannerView extends View {
    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { }

    public void setAdSizes(AdSize... sizes) { }

    public void loadAd(BannerRequest request) { }

    public void destroy() { }
}
