/*
 * Rebuilds a zzh from a safe-parcel with two strings, a string array, an int, a byte array, an int
 * array and a boolean. Each is read by field id inside the object's bounds. Ids 1 and 3 are
 * skipped like unknown ids, and absent fields keep null, 0 or false.
 */
package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzh;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringArrayBlobCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    boolean booleanField9 = false;
    int intField6 = 0;
    byte[] bytesField7 = null;
    int[] intsField8 = null;
    String[] stringsField5 = null;
    String stringField4 = null;
    String stringField2 = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        // Fields 1 and 3 are consumed by size but never stored.
        case 1:
        case 3:
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        case 2:
          stringField2 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          stringsField5 = SafeParcelReader.createStringArray(parcel, header);
          break;
        case 6:
          intField6 = SafeParcelReader.readInt(parcel, header);
          break;
        case 7:
          bytesField7 = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 8:
          intsField8 = SafeParcelReader.createIntArray(parcel, header);
          break;
        case 9:
          // The last case needs no break because nothing follows it in the switch.
          booleanField9 = SafeParcelReader.readBoolean(parcel, header);
      }
    }

    // Throws if the read position is not exactly the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments are in the order 2, 4, 5, 8, 6, 7, 9, so the int array precedes the int and the
    // byte array.
    return new zzh(stringField2, stringField4, stringsField5, intsField8, intField6, bytesField7, booleanField9);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzh[size];
  }
}
