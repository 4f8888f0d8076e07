/*
 * Rebuilds DataParcel objects through the Parcel constructor and makes arrays of them for the
 * Parcelable framework.
 */
package pg.com.telikompng.classes;

import android.os.Parcel;
import android.os.Parcelable;

class DataParcelCreator implements Parcelable.Creator {
	public DataParcel createFromParcel(Parcel in) {
		return new DataParcel(in);
	}

	public DataParcel[] newArray(int size) {
		return new DataParcel[size];
	}
}
