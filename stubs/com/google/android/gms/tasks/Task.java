// Stand-in for Google Play services' Task (obfuscated name c.e.b.b.g.h_2).
package c.e.b.b.g;

public abstract class h_2 {
}
