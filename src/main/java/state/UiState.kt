/*
 * Only Content sets data. Loading and Error keep the base default of null, and Error's throwable
 * may itself be null.
 */
package state

/**
 * The state of one screen section: loading, its content, or the error that stopped it. Content
 * carries the loaded value, which each screen casts to the type its view model puts in.
 */
sealed class UiState(open val data: Any? = null) {
    class Loading : UiState()

    data class Content(override val data: Any?) : UiState(data)

    data class Error(val error: Throwable? = null) : UiState()
}
