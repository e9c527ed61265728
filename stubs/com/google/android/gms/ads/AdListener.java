// Stand-in for Google Mobile Ads' AdListener (obfuscated name c.e.b.b.a.c_2); the stand-in never
// fails a load, so neither hook is called by it.
package c.e.b.b.a;

public abstract class c_2 {
    /** onAdClicked. */
    public void j() {
    }

    /** onAdFailedToLoad(errorCode). */
    public void u(int errorCode) {
    }
}
