/*
 * Value holder for a list of display features: equality, hashing and text output all come straight
 * from that list, so two instances match only when their lists match item by item.
 */
package androidx.window.layout

class WindowLayoutInfo internal constructor(val displayFeatures: List<Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class check, not an instanceof check, so a subclass instance never equals a
        // base instance even with the same features.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val otherInfo = other as WindowLayoutInfo
        return (displayFeatures == otherInfo.displayFeatures)
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        return displayFeatures.joinToString(
            separator = ", ",
            prefix = "WindowLayoutInfo{ DisplayFeatures[",
            postfix = "] }"
        )
    }
}
