/*
 * Parcelable creator for HistoryParcel: createFromParcel hands the Parcel to its constructor, and
 * newArray allocates an empty typed array.
 */
package pg.com.telikompng.classes;

import android.os.Parcel;
import android.os.Parcelable;

class HistoryParcelCreator implements Parcelable.Creator {
	public HistoryParcel createFromParcel(Parcel in) {
		return new HistoryParcel(in);
	}

	public HistoryParcel[] newArray(int size) {
		return new HistoryParcel[size];
	}
}
