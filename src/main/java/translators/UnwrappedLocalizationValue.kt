package translators

/**
 * One translated value taken out of its wrapper; [TranslatorList] holds them. Nothing reads a
 * member of it.
 */
interface UnwrappedLocalizationValue
