// Stand-in for Google Mobile Ads' UnifiedNativeAd (obfuscated name c.e.b.b.a.u.j_2): a plain ad
// made of the words and placeholder images it is given; nothing is fetched. j_2.a stands for
// OnUnifiedNativeAdLoadedListener.
package c.e.b.b.a.u;

import c.e.b.b.a.u.b.b_2;

import java.util.List;

public final class j_2 {
    public final String headline;
    public final String body;
    public final String callToAction;
    public final b_2 icon;
    public final List<b_2> images;

    public j_2(String headline, String body, String callToAction, b_2 icon, List<b_2> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.images = images;
    }

    /** destroy: a placeholder ad holds nothing to release. */
    public void a() {
    }

    /** getBody. */
    public String c() {
        return body;
    }

    /** getCallToAction. */
    public String d() {
        return callToAction;
    }

    /** getHeadline. */
    public String e() {
        return headline;
    }

    /** getIcon. */
    public b_2 f() {
        return icon;
    }

    /** getImages. */
    public List<b_2> g() {
        return images;
    }

    public interface a {
        /** onUnifiedNativeAdLoaded. */
        void c(j_2 ad);
    }
}
