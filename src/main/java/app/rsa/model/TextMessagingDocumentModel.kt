package app.rsa.model

/**
 * Provides the text messaging document consent information.
 *
 * @property title  Display title.
 * @property html   HTML that represents the displayable text messaging consent document.
 */
data class TextMessagingDocumentModel(val title: String, val html: String)
