// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (obfuscated name c.e.b.b.a.w.c_2).
package c.e.b.b.a.w;

public interface c_2 {
    /** onInitializationComplete. */
    void a(b status);
}
