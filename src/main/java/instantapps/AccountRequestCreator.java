/*
 * Rebuilds a zzn from a safe-parcel. It reads the object header to learn where the object ends,
 * then walks the tagged fields, storing ids 2 to 6 in locals and skipping every other id. Last it
 * confirms the read stopped exactly at the end before calling the constructor. Any field missing
 * from the parcel keeps its default of 0 or null.
 */
package instantapps;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzn;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel fromParcel) {
      // The returned value is the parcel position where this object's payload stops, and the loop
      // below must not read beyond it.
      int end = SafeParcelReader.validateObjectHeader(fromParcel);
      long longField3 = 0L;
      Account[] accountsField6 = null;
      int intField4 = 0;
      int intField2 = 0;
      Account accountField5 = null;

    // Fields may arrive in any order; if an id repeats, the later value overwrites the earlier
    // one.
    while(fromParcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(fromParcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 2:
          intField2 = SafeParcelReader.readInt(fromParcel, header);
          break;
        case 3:
          longField3 = SafeParcelReader.readLong(fromParcel, header);
          break;
        case 4:
          intField4 = SafeParcelReader.readInt(fromParcel, header);
          break;
        case 5:
          accountField5 = (Account)SafeParcelReader.createParcelable(fromParcel, header, Account.CREATOR);
          break;
        case 6:
          accountsField6 = (Account[])SafeParcelReader.createTypedArray(fromParcel, header, Account.CREATOR);
          break;
        default:
          // Skipping by the size in the field header lets parcels that carry extra ids still
          // parse.
          SafeParcelReader.skipUnknownField(fromParcel, header);
      }
    }

    // Throws if reading ran past the end, so a malformed field cannot silently eat into data that
    // follows.
    SafeParcelReader.ensureAtEnd(fromParcel, end);
    return new zzn(intField2, longField3, intField4, accountField5, accountsField6);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzn[size];
  }
}
