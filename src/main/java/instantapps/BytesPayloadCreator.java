/*
 * Rebuilds a zzas from a safe-parcel by reading three strings, an int, a long and a byte array by
 * field id within the object's bounds. Unknown ids are skipped, and fields that are absent keep 0,
 * 0L or null.
 */
package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzas;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BytesPayloadCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    long longField5 = 0L;
    String stringField1 = null;
    String stringField3 = null;
    String stringField4 = null;
    byte[] bytesField6 = null;
    // The end position bounds the loop; a field reader that runs past it is caught by ensureAtEnd.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int intField2 = 0;

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1:
          stringField1 = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          intField2 = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          stringField3 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          longField5 = SafeParcelReader.readLong(parcel, header);
          break;
        case 6:
          // The byte array is read with its encoded length; a null array written by the sender
          // comes back as null.
          bytesField6 = SafeParcelReader.createByteArray(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Throws when the read position is not exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments are passed in field-id order 1 through 6.
    return new zzas(stringField1, intField2, stringField3, stringField4, longField5, bytesField6);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzas[size];
  }
}
