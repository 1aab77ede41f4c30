/*
 * Rebuilds a zzk from a safe-parcel holding two strings at ids 2 and 3. Every other id is skipped,
 * and a missing string stays null.
 */
package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzk;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TwoStringCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String stringField2 = null;
    String stringField3 = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        // Id 1 is skipped by size along with any unknown id.
        case 1:
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        case 2:
          stringField2 = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          stringField3 = SafeParcelReader.createString(parcel, header);
      }
    }

    // Fails unless the read stopped exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Field 2 is the first argument and field 3 the second.
    return new zzk(stringField2, stringField3);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzk[size];
  }
}
