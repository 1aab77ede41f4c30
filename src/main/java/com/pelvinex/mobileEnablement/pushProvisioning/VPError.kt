/*
 * Parcelable error record of four values. writeToParcel stores the enum by name followed by the
 * three strings, and Creator reads them back in the same order into a new VPError. Android reaches
 * Creator through the static CREATOR field.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcel
import android.os.Parcelable

/**
 * Class to hold Error information.
 *
 * @property type Error Type.
 * @property code Error Code.
 * @property description Error description.
 * @property correlationId Correlation Id.
 */
data class VPError(
  val type: VPErrorType,
  val code: String,
  val description: String,
  val correlationId: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type.name)
    parcel.writeString(code)
    parcel.writeString(description)
    parcel.writeString(correlationId)
  }

  class Creator : Parcelable.Creator<VPError> {
    override fun createFromParcel(parcel: Parcel): VPError {
      // valueOf throws IllegalArgumentException if the parcelled name is not a VPErrorType
      // constant, and each readString()!! throws if a null comes back.
      return VPError(
        VPErrorType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<VPError?> {
      return arrayOfNulls(size)
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VPError> = Creator()
  }
}
