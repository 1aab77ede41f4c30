/*
 * Carries a title and a list of serializable entries between screens inside an `Intent`.
 * `writeToParcel` writes the title, then the entry count, then each entry. `createFromParcel`
 * reads them back in exactly that order.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class StaticTextParcel(val title: String?, val paragraphMap: List<Serializable?>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The count precedes the entries so the reader knows how many to read. Any change to the
        // write order must be mirrored in `createFromParcel`.
        parcel.writeInt(paragraphMap.size)
        // Each entry goes through Java serialization, and null entries are allowed.
        paragraphMap.forEach { parcel.writeSerializable(it) }
    }

    /**
     * Zero because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android locates the creator through a static field named `CREATOR`, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<StaticTextParcel> {
        override fun createFromParcel(input: Parcel): StaticTextParcel {
            val title = input.readString()
            val paragraphMapSize = input.readInt()
            val paragraphMap = ArrayList<Serializable?>(paragraphMapSize)
            for (i in 0 until paragraphMapSize) {
                // Inserting at index `i` on a growing list appends in read order.
                paragraphMap.add(i, input.readSerializable())
            }
            return StaticTextParcel(title, paragraphMap)
        }

        override fun newArray(size: Int): Array<StaticTextParcel?> = arrayOfNulls(size)
    }

}
