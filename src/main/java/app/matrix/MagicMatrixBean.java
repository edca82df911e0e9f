/*
 * Parcelable data for one matrix: a title, an image URL, an index, a list of MatrixEntry items and
 * a pro flag. The write and read sides must use the same order, since a Parcel is read back by
 * position: title, imageUrl, index, entries, then pro as 1 or 0. Nested entries are written with
 * writeTypedList and rebuilt through MatrixEntry.CREATOR.
 */
package app.matrix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MagicMatrixBean implements Parcelable {

    public String title;
    public String imageUrl;
    public int index;
    public List<MatrixEntry> entries;

    /**
     * False unless set. Only true makes MagicMatrixAdapter show the PRO badge and check isPro on
     * tap.
     */
    public boolean pro = false;

    public MagicMatrixBean() {

    }

    public static final Parcelable.Creator<MagicMatrixBean> CREATOR = new Parcelable.Creator() {
        @Override
        public Object[] newArray(int size) {
            return new MagicMatrixBean[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return new MagicMatrixBean(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl); // imageUri
        dest.writeInt(index);
        dest.writeTypedList(entries);
        dest.writeInt(pro ? 1 : 0);
    }

    public MagicMatrixBean(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        index = in.readInt();
        entries = in.createTypedArrayList(MatrixEntry.CREATOR);
        pro = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
