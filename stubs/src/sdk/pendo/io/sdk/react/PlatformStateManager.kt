/*
 * Stand-in for the Pendo SDK's PlatformStateManager (the vendor SDK is not served): the React
 * Native host state, a parameter type of the screen-id interface. Nothing reads a member of it.
 */
package sdk.pendo.io.sdk.react

interface PlatformStateManager
