// Stand-in for the Google Mobile Ads internal client (obfuscated name c.e.b.b.e.a.gj2); holds nothing.
package c.e.b.b.e.a;

public final class gj2 {
}
