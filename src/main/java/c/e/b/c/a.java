package c.e.b.c;

import kotlin.math.MathKt;

/**
 * A static R8 moved into this class: Kotlin's Float.roundToInt().
 */
public class a {
    /** Rounds to the nearest int; throws IllegalArgumentException for NaN. */
    public static int D(float value) {
        return MathKt.roundToInt(value);
    }
}
