/*
 * Holds the outcome of one drawn card: its name, image address, orientation flag, meaning and
 * position. It moves between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order, and the platform calls CREATOR to
 * rebuild single instances and arrays.
 */
package app.cards;

import android.os.Parcel;
import android.os.Parcelable;

public class CardResult implements Parcelable {
    public String name; // 卡牌名称
    public String imageUrl; // 卡图
    public int reversed = 0; // 0 为正的，1 为逆位
    public String meaning; // 代表的意义
    public int position; // 处于的位置

    public CardResult() {}

    // Parcelable 必须实现的方法
    @Override
    public int describeContents() { return 0; }

    /**
     * The write order is the wire format. Values are read back by position, so a field that is
     * added or moved here must be added or moved the same way in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeInt(reversed);
        dest.writeString(meaning);
        dest.writeInt(position);
    }

    // 从解包裹中的读取数据
    public CardResult(Parcel in) {
        name = in.readString();
        imageUrl = in.readString();
        reversed = in.readInt();
        meaning = in.readString();
        position = in.readInt();
    }

    public static final Creator<CardResult> CREATOR = new Creator<CardResult>() {
        @Override
        public CardResult createFromParcel(Parcel in) {
            return new CardResult(in);
        }

        @Override
        public CardResult[] newArray(int size) {
            return new CardResult[size];
        }
    };
}
