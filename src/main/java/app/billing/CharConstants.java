/*
 * Holds one boxed Character constant, the character '1'.
 */
package app.billing;

public class CharConstants {
    public static final Character VALUE = '1';
}
