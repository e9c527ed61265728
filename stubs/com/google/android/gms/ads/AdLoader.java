// Stand-in for Google Mobile Ads' AdLoader: keeps the context and the placeholder ad source it
// loads from (a and b, the fields the app reads, have no public names).
package com.google.android.gms.ads;

import android.content.Context;

import c.e.b.b.e.a.PlaceholderAdSource;

public final class AdLoader {
    public final Context a;
    public final PlaceholderAdSource b;

    public AdLoader(Context context, PlaceholderAdSource source) {
        this.a = context;
        this.b = source;
    }
}
