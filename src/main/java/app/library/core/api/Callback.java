package app.library.core.api;

/**
 * Marker type with no methods; NullCallback is its only implementation.
 */
public interface Callback {
}
