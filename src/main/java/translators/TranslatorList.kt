/*
 * Wraps a list of nullable UnwrappedLocalizationValue entries, exposing the same list reference.
 */
package translators

class TranslatorList(
    translators: List<UnwrappedLocalizationValue?>,
) {
    val translators = translators
}
