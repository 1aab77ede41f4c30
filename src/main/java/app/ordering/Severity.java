package app.ordering;

/**
 * Defines the severity of a validation message.
 */
public enum Severity {

    /**
     * Indicates that the validation message is a warning.
     */
    WARNING,

    /**
     * Indicates that the validation message is an error.
     */
    ERROR,

    /**
     * Indicates that the validation message is hidden.
     */
    HIDDEN,
}
