package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.instantapps.zzam;

import safeparcel.ParcelReader;

public final class StringArraysCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String[] stringsField1 = null;
        String[] stringsField2 = null;
        String[] stringsField3 = null;
        String[] stringsField4 = null;

        // Fields may arrive in any order; a repeated id overwrites the earlier value, and ids not
        // listed are skipped.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    stringsField1 = ParcelReader.createStringArray(parcel, header);
                    break;
                case 2:
                    stringsField2 = ParcelReader.createStringArray(parcel, header);
                    break;
                case 3:
                    stringsField3 = ParcelReader.createStringArray(parcel, header);
                    break;
                case 4:
                    stringsField4 = ParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if the reads did not stop exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        // The third and fourth arrays are passed in swapped order: field 4 goes before field 3.
        return new zzam(stringsField1, stringsField2, stringsField4, stringsField3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzam[size];
    }
}
