// Stand-in for Google Mobile Ads' AdLoader (obfuscated name c.e.b.b.a.d): keeps the context and
// the placeholder ad source it loads from.
package c.e.b.b.a;

import android.content.Context;

import c.e.b.b.e.a.PlaceholderAdSource;

public final class d {
    public final Context a;
    public final PlaceholderAdSource b;

    public d(Context context, PlaceholderAdSource source) {
        this.a = context;
        this.b = source;
    }
}
