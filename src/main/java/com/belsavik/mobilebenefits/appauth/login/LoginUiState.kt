/*
 * a closed set of login UI states, where only loading and error carry description text.
 */
package com.belsavik.mobilebenefits.appauth.login

sealed interface LoginUiState {
    object Idle: LoginUiState
    data class Loading(val description: String) : LoginUiState
    data class Error(val description: String, val recoverable: Boolean) : LoginUiState
    object Success : LoginUiState
}
