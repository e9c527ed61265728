// Stand-in for Google Play services' OnSuccessListener (obfuscated name c.e.b.b.g.e).
package c.e.b.b.g;

public interface e {
    /** onSuccess. */
    void a(Object result);
}
