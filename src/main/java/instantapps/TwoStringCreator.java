package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzk;

import safeparcel.ParcelReader;

public final class TwoStringCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String stringField2 = null;
    String stringField3 = null;
    int end = ParcelReader.validateObjectHeader(parcel);

    while(parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch(ParcelReader.getFieldId(header)) {
        // Id 1 is skipped along with unknown ids.
        case 1:
        default:
          ParcelReader.skipUnknownField(parcel, header);
          break;
        case 2:
          stringField2 = ParcelReader.createString(parcel, header);
          break;
        case 3:
          stringField3 = ParcelReader.createString(parcel, header);
      }
    }

    // Ensures the parcel position ends exactly at this object's end.
    ParcelReader.ensureAtEnd(parcel, end);
    // Either string may be null when its field is absent.
    return new zzk(stringField2, stringField3);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzk[size];
  }
}
