package app.util;

public final class MathHelper {

    /**
     * Rounds to the nearest int, halves up.
     */
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
