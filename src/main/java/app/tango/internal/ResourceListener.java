package app.tango.internal;

/** A block cipher Poly1305 could run its key through; the SDK uses Poly1305 without one. */
public interface ResourceListener {
}
