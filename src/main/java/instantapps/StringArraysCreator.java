/*
 * Rebuilds a zzam from a safe-parcel holding four string arrays, stored by field ids 1 to 4 inside
 * the object's bounds. Any other id is skipped, and arrays missing from the parcel stay null.
 */
package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzam;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringArraysCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the field loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] stringsField1 = null;
        String[] stringsField2 = null;
        String[] stringsField3 = null;
        String[] stringsField4 = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    stringsField1 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 2:
                    stringsField2 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 3:
                    stringsField3 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 4:
                    stringsField4 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if reading overshot or undershot the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor receives field 4 before field 3, so the argument order is 1, 2, 4, 3.
        return new zzam(stringsField1, stringsField2, stringsField4, stringsField3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzam[size];
    }
}
