/*
 * Stand-in for the Pendo SDK's XamarinBridge (the vendor SDK is not served): the Xamarin host
 * bridge, a parameter type of the screen-id interface. Nothing reads a member of it.
 */
package sdk.pendo.io.sdk.xamarin

interface XamarinBridge
