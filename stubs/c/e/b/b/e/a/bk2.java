// Stand-in for Google Mobile Ads' IAdLoaderBuilder (obfuscated name c.e.b.b.e.a.bk2): keeps the
// native ad listener and builds a placeholder ad source for it.
package c.e.b.b.e.a;

import android.os.RemoteException;

public final class bk2 {
    public i5 nativeAdListener;

    /** forUnifiedNativeAd. */
    public void O1(i5 listener) throws RemoteException {
        this.nativeAdListener = listener;
    }

    /** withAdListener: the placeholder source never fails or is clicked, so it is not kept. */
    public void L1(qi2 listener) throws RemoteException {
    }

    /** withNativeAdOptions: placeholder ads have no video, so the options are not kept. */
    public void b3(q2 options) throws RemoteException {
    }

    /** build. */
    public PlaceholderAdSource S2() throws RemoteException {
        return new PlaceholderAdSource(nativeAdListener);
    }
}
