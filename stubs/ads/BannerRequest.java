// Stand-in for the ads SDK's banner request (not on Maven Central): it asks for nothing.
package ads;

public class BannerRequest {
    public static class Builder {
        public BannerRequest build() {
            return new BannerRequest();
        }
    }
}
