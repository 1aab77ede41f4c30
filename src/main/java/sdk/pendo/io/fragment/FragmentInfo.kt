/*
 * Value holding a fragment's name, nesting level and root view hash code.
 */
package sdk.pendo.io.fragment

data class FragmentInfo(val fragmentName: String, val fragmentLevel: Int, val rootViewHashCode: Int)
