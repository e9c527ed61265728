// Stand-in for the Google Mobile Ads internal adapter creator (obfuscated name c.e.b.b.e.a.jb);
// holds nothing.
package c.e.b.b.e.a;

public final class jb {
}
