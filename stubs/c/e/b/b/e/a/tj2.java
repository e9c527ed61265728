// Stand-in for a Google Mobile Ads internal singleton (obfuscated name c.e.b.b.e.a.tj2) that holds
// the ads client.
package c.e.b.b.e.a;

public final class tj2 {
    public static final tj2 j = new tj2();

    public final gj2 b = new gj2();
}
