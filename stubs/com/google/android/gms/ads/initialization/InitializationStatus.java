// Stand-in for Google Mobile Ads' InitializationStatus (obfuscated name c.e.b.b.a.w.b).
package c.e.b.b.a.w;

public final class b {
}
