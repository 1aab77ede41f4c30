package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzao;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a zzao from a safe-parcel holding one int and seven strings, read by field id inside
 * the object's bounds. Id 1 is skipped like any unknown id, and fields that are absent stay null
 * or 0.
 */
public final class MultiStringCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel fromParcel) {
    String stringField2 = null;
    String stringField4 = null;
    String stringField5 = null;
    String stringField6 = null;
    String stringField7 = null;
    String stringField8 = null;
    // Returns the end position of this object's payload, which bounds the loop below.
    int end = SafeParcelReader.validateObjectHeader(fromParcel);
    String stringField9 = null;
    int intField3 = 0;

    while(fromParcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(fromParcel);
      switch(SafeParcelReader.getFieldId(header)) {
        // Id 1 shares the skip branch with unknown ids, so its contents are passed over by size
        // and never stored.
        case 1:
        default:
          SafeParcelReader.skipUnknownField(fromParcel, header);
          break;
        case 2:
          stringField2 = SafeParcelReader.createString(fromParcel, header);
          break;
        case 3:
          intField3 = SafeParcelReader.readInt(fromParcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(fromParcel, header);
          break;
        case 5:
          stringField5 = SafeParcelReader.createString(fromParcel, header);
          break;
        case 6:
          stringField6 = SafeParcelReader.createString(fromParcel, header);
          break;
        case 7:
          stringField7 = SafeParcelReader.createString(fromParcel, header);
          break;
        case 8:
          stringField8 = SafeParcelReader.createString(fromParcel, header);
          break;
        case 9:
          // The last case needs no break because nothing follows it in the switch.
          stringField9 = SafeParcelReader.createString(fromParcel, header);
      }
    }

    // Fails if reading did not end exactly at the object's end.
    SafeParcelReader.ensureAtEnd(fromParcel, end);
    // Arguments do not follow id order: field 9 goes in sixth place, ahead of fields 7 and 8. For
    // example, strings "a", "b", "c" in ids 7, 8, 9 reach the constructor as "c", "a", "b".
    return new zzao(stringField2, intField3, stringField4, stringField5, stringField6, stringField9, stringField7, stringField8);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzao[size];
  }
}
