package app.library.core.api;

/**
 * Marker type with no methods; NullListener is its only implementation.
 */
public interface Listener {
}
