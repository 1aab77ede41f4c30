package app.rsa.model

/**
 * Provides the information to be displayed by a dialog.
 *
 * @property title         Display title.
 * @property message       Display message.
 */
data class DialogModel(val title: String, val message: String)
