// Stand-in for Google Mobile Ads' internal ad request data (obfuscated name c.e.b.b.e.a.yl2);
// a placeholder request carries nothing.
package c.e.b.b.e.a;

public final class yl2 {
}
