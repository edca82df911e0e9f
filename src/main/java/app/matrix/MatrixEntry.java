/*
 * Parcelable data for one matrix entry: a title, a count and a list of string tags. They are
 * written and read back in that same order. The tags go through writeStringList and
 * createStringArrayList, so they come back as a new ArrayList.
 */
package app.matrix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MatrixEntry implements Parcelable {

    public String title;
    public int count;
    public List<String> tags;

    public MatrixEntry() {

    }

    public static final Parcelable.Creator<MatrixEntry> CREATOR = new Parcelable.Creator() {
        @Override
        public Object[] newArray(int size) {
            return new MatrixEntry[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return new MatrixEntry(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(count);
        dest.writeStringList(tags);
    }

    /**
     * Must match writeToParcel field for field, or the values after the first mismatch are read
     * into the wrong fields.
     */
    public MatrixEntry(Parcel in) {
        title = in.readString();
        count = in.readInt();
        tags = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
