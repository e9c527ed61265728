package app.ads.nativeview;

import c.e.b.b.a.l_2;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the activity and an l_2 built from it; neither changes after construction.
 */
public final class AdLoaderHolder {
    public final l_2 adLoader;
    public final FragmentActivity activity;

    public static class EmptyAdListener extends c.e.b.b.a.c_2 {
    }

    public AdLoaderHolder(FragmentActivity activity) {
        this.activity = activity;
        this.adLoader = new l_2(activity);
    }

}
