package app.resolve

/**
 * Decides for a SAM interface whether its first parameter becomes the lambda's receiver; the
 * container combines several of these.
 */
interface SamWithReceiverResolver
