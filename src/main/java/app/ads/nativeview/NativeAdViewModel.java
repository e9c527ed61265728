/*
 * Holds a shared cache of native ads. loadNativeAds requests a batch when the cache is empty or at
 * least an hour old, and nextNativeAd hands the cached ads out in rotation while logging an
 * impression. isLoading keeps one request in flight at a time; the load callback, the failure
 * callback and a failed loader build clear it. adAvailable turns true once the first ad is cached,
 * which tells observers that nextNativeAd can be called.
 */
package app.ads.nativeview;

import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.billing.DateUtils;
import app.billing.AppPreferences;
import c.e.b.b.e.a.bk2;
import c.e.b.b.e.a.gj2;
import c.e.b.b.e.a.i5;
import c.e.b.b.e.a.jb;
import c.e.b.b.e.a.pj2;
import c.e.b.b.e.a.q2;
import c.e.b.b.e.a.qi2;
import c.e.b.b.e.a.tj2;
import c.e.b.b.e.a.ui2;
import c.e.b.b.e.a.yl2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lannero.workout.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class NativeAdViewModel extends AndroidViewModel {
    public final ArrayList<UnifiedNativeAd> nativeAdsCache = new ArrayList<>();
    public boolean isReady;
    public MutableLiveData<Boolean> adAvailable;
    public boolean isLoading;
    public Date lastLoadTime = new Date(0L);
    /**
     * Starts at -1 so the first nextNativeAd call uses index 0.
     */
    public int currentIndex = -1;
    public FirebaseAnalytics analytics;

    public NativeAdViewModel(Application application) {
        super(application);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        this.analytics = firebaseAnalytics;
        this.adAvailable = new MutableLiveData<>(Boolean.FALSE);
    }

    /**
     * Whole hours since the last cached ad, rounded down: 59 minutes gives 0 and 61 minutes gives
     * 1, so a refresh needs a full hour.
     */
    public final int hoursSinceLastLoad() {
        return (int) TimeUnit.HOURS.convert(Long.valueOf(new Date().getTime()).longValue() - this.lastLoadTime.getTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * Needs a non-empty cache, since the modulo by size would otherwise divide by zero. With 5
     * cached ads, the sixth and seventh calls return entries 0 and 1 again. The logged position
     * keeps counting past the cache size.
     */
    public final UnifiedNativeAd nextNativeAd() {
        int i = this.currentIndex + 1;
        this.currentIndex = i;
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_name", "native ad at position " + i);
        this.analytics.logEvent("ad_impression", bundle);
        Object obj = this.nativeAdsCache.get(this.currentIndex % this.nativeAdsCache.size());
        return (UnifiedNativeAd) obj;
    }

    public final void loadNativeAds() {
        // A call made while a request is in flight does nothing.
        if (!this.isLoading) {
            if (this.nativeAdsCache.isEmpty()) {
                this.isLoading = true;
                Application app = this.getApplication();
                UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onNativeAdLoaded = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Loading ends with the first ad. Ads delivered while MainActivity is
                        // not in the foreground are never cached, so a later call requests
                        // afresh; once the cache is non-empty, no new request starts until an
                        // hour passes.
                        NativeAdViewModel.this.isLoading = false;
                        if (MainActivity.isInForeground) {
                            NativeAdViewModel.this.nativeAdsCache.add(ad);
                            // Set on each cached arrival, so the hourly refresh counts from the
                            // latest ad rather than from the request.
                            NativeAdViewModel.this.lastLoadTime = new Date();
                            // adAvailable only moves from false to true here; nothing in this
                            // class sets it back.
                            if (Objects.equals(NativeAdViewModel.this.adAvailable.getValue(), Boolean.FALSE) && !NativeAdViewModel.this.nativeAdsCache.isEmpty()) {
                                NativeAdViewModel.this.adAvailable.setValue(Boolean.TRUE);
                            }
                        } else {
                            ad.destroy();
                        }
                    }
                };
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdClicked() {
                        Application app = NativeAdViewModel.this.getApplication();
                        AppPreferences preferencesHelper = AppPreferences.getInstance(app);
                        // Clicks are counted in analytics only while the stored workout state is
                        // rest.
                        if (preferencesHelper.defaultPrefs.getBoolean("isWorkoutStateRest", false)) {
                            FirebaseAnalytics.getInstance(app).logEvent("ad_in_rest_clicked_event", null);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Clearing the flag lets the next loadNativeAds call retry; the error code
                        // is only logged.
                        NativeAdViewModel.this.isLoading = false;
                        Log.d("Ads", "" + errorCode);
                    }
                };

                // Video in these ads starts muted; the options reach the loader through the native
                // ad options built below.
                VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
                videoBuilder.startMuted = true;
                AdLoader newAdLoader = null;
                VideoOptions videoOptions = new VideoOptions(videoBuilder, null);
                DateUtils.checkNotNull(app, "context cannot be null");
                gj2 adClient = tj2.j.b;
                jb adapterCreator = new jb();
                bk2 loaderBuilder = (bk2) new pj2(adClient, app, "ca-app-pub-0000000000000000/0000000000", adapterCreator).b(app, false);
                // Each setup step that throws RemoteException is logged and skipped, so the loader
                // is still built without that piece; only a failed build stops the request.
                try {
                    loaderBuilder.O1(new i5(onNativeAdLoaded));
                } catch (RemoteException e) {
                    c.e.b.b.b.k.e.a2("Failed to add google native ad listener", e);
                }
                try {
                    loaderBuilder.L1(new qi2(adListener));
                } catch (RemoteException e2) {
                    c.e.b.b.b.k.e.a2("Failed to set AdListener.", e2);
                }
                NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                optionsBuilder.videoOptions = videoOptions;
                NativeAdOptions nativeAdOptions = optionsBuilder.build();
                try {
                    loaderBuilder.b3(new q2(nativeAdOptions));
                } catch (RemoteException e2) {
                    c.e.b.b.b.k.e.a2("Failed to specify native ad options", e2);
                }
                try {
                    newAdLoader = new AdLoader(app, loaderBuilder.S2());
                } catch (RemoteException e3) {
                    c.e.b.b.b.k.e.V1("Failed to build AdLoader.", e3);
                    // Without a loader nothing is requested; a later call tries again.
                    this.isLoading = false;
                    return;
                }

                // The request carries nothing beyond a default AdRequest.
                yl2 requestData = new AdRequest.Builder().build().a;
                // Requests five native ads in one call
                try {
                    newAdLoader.b.J3(ui2.a(newAdLoader.a, requestData), 5);
                } catch (RemoteException e2) {
                    c.e.b.b.b.k.e.V1("Failed to load ads.", e2);
                }
            } else if (hoursSinceLastLoad() > 0) {
                // Reached only with a filled cache at least a full hour old; clearing it sends the
                // recursive call down the empty-cache path to request a fresh batch.
                this.nativeAdsCache.clear();
                loadNativeAds();
            }
        }
    }
}
