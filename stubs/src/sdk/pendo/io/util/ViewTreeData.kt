/*
 * Stand-in for the Pendo SDK's ViewTreeData (the vendor SDK is not served): the data of one root
 * view, which the screen-id interface takes as a parameter. Nothing reads a member of it.
 */
package sdk.pendo.io.util

object ViewTreeData {
    class RootViewData
}
