/*
 * Parcelable wrapper for one device model string, defaulting to Build.MODEL. writeToParcel writes
 * only model, and the CREATOR in the companion reads that single string back through Creator, so
 * both sides must change together.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * Device detail.
 */
data class VPDeviceDetail(val model: String = Build.MODEL) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(model)
  }

  class Creator : Parcelable.Creator<VPDeviceDetail> {
    override fun createFromParcel(parcel: Parcel): VPDeviceDetail {
      return VPDeviceDetail(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<VPDeviceDetail?> {
      return arrayOfNulls(size)
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VPDeviceDetail> = Creator()
  }

}
