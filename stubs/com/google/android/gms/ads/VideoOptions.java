// Stand-in for Google Mobile Ads' VideoOptions (obfuscated name c.e.b.b.a.s) and its Builder (s.a).
package c.e.b.b.a;

public final class s {
    /** startMuted. */
    public final boolean a;

    public s(s.a builder, Object unused) {
        this.a = builder.a;
    }

    public static final class a {
        /** startMuted. */
        public boolean a;
    }
}
