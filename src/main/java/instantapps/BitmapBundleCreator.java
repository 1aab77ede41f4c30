/*
 * Rebuilds a zzav from a safe-parcel. A bitmap teleporter, four strings, a string list and a
 * nested zzk are read by field id inside the bounds given by the object header. Ids outside 2 to 8
 * are skipped. Absent fields stay null in the constructed object.
 */
package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.internal.instantapps.zzav;
import com.google.android.gms.internal.instantapps.zzk;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapBundleCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    ArrayList stringListField7 = null;
    zzk parcelableField8 = null;
    String stringField3 = null;
    String stringField4 = null;
    String stringField5 = null;
    String stringField6 = null;
    BitmapTeleporter teleporter = null;
    // Reads the object header and returns the end position of this object's payload; the locals
    // above are only defaults.
    int end = SafeParcelReader.validateObjectHeader(parcel);

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 2:
          // The teleporter and the nested zzk are each decoded by their own CREATOR, which
          // consumes exactly that field's bytes.
          teleporter = (BitmapTeleporter)SafeParcelReader.createParcelable(parcel, header, BitmapTeleporter.CREATOR);
          break;
        case 3:
          stringField3 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          stringField5 = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          stringField6 = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          // Yields the list as written, or null when the field was written as null.
          stringListField7 = SafeParcelReader.createStringList(parcel, header);
          break;
        case 8:
          parcelableField8 = (zzk)SafeParcelReader.createParcelable(parcel, header, zzk.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }

    // Confirms the position equals the end, failing on an over-read.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow field ids 2 through 8 in order.
    return new zzav(teleporter, stringField3, stringField4, stringField5, stringField6, stringListField7, parcelableField8);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzav[size];
  }
}
