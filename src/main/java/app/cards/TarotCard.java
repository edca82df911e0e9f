/*
 * Holds a card's full data and moves it between components as a Parcel. The data is a name, a
 * number, an information text, Stand and Headstand keys and texts, and, for each of nature, work,
 * love and friend, an int and a text per Stand and Headstand variant. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, and CREATOR rebuilds instances from that
 * order.
 */
package app.cards;

import android.os.Parcel;
import android.os.Parcelable;

// 详细卡牌数据
public class TarotCard implements Parcelable {
    public String name;
    public int number;
    public String information;
    public String standKey;
    public String headstandKey;
    public String standInfo;
    public String headstandInfo;
    public String imageUrl; // 不写入 Parcel
    public int natureStand;
    public int natureHeadstand;
    public String natureInfoStand;
    public String natureInfoHeadstand;
    public int workStand;
    public int workHeadstand;
    public String workInfoStand;
    public String workInfoHeadstand;
    public int loveStand;
    public int loveHeadstand;
    public String loveInfoStand;
    public String loveInfoHeadstand;
    public int friendStand;
    public int friendHeadstand;
    public String friendInfoStand;
    public String friendInfoHeadstand;
    public int reversed;
    public TarotCard() { }

    @Override
    public int describeContents() { return 0; }

    /**
     * Writes 24 values, 14 strings and 10 ints, in the exact order the Parcel constructor reads
     * them. imageUrl is skipped, so a card rebuilt from a Parcel has a null imageUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(number);
        dest.writeString(information);
        dest.writeString(standKey);
        dest.writeString(headstandKey);
        dest.writeString(standInfo);
        dest.writeString(headstandInfo);
        dest.writeInt(natureStand);
        dest.writeInt(natureHeadstand);
        dest.writeString(natureInfoStand);
        dest.writeString(natureInfoHeadstand);
        dest.writeInt(workStand);
        dest.writeInt(workHeadstand);
        dest.writeString(workInfoStand);
        dest.writeString(workInfoHeadstand);
        dest.writeInt(loveStand);
        dest.writeInt(loveHeadstand);
        dest.writeString(loveInfoStand);
        dest.writeString(loveInfoHeadstand);
        dest.writeInt(friendStand);
        dest.writeInt(friendHeadstand);
        dest.writeString(friendInfoStand);
        dest.writeString(friendInfoHeadstand);
        // reversed is written last, so the Parcel constructor must read it last.
        dest.writeInt(reversed);
    }

    /**
     * The reads follow the write order one for one. A mismatch shifts every later value. For
     * example, swapping the first two readInt calls after information would put natureStand's
     * written value into number and number's into natureStand.
     */
    public TarotCard(Parcel in) {
        name = in.readString();
        number = in.readInt();
        information = in.readString();
        standKey = in.readString();
        headstandKey = in.readString();
        standInfo = in.readString();
        headstandInfo = in.readString();
        natureStand = in.readInt();
        natureHeadstand = in.readInt();
        natureInfoStand = in.readString();
        natureInfoHeadstand = in.readString();
        workStand = in.readInt();
        workHeadstand = in.readInt();
        workInfoStand = in.readString();
        workInfoHeadstand = in.readString();
        loveStand = in.readInt();
        loveHeadstand = in.readInt();
        loveInfoStand = in.readString();
        loveInfoHeadstand = in.readString();
        friendStand = in.readInt();
        friendHeadstand = in.readInt();
        friendInfoStand = in.readString();
        friendInfoHeadstand = in.readString();
        reversed = in.readInt();
    }

    public static final Creator<TarotCard> CREATOR = new Creator<TarotCard>() {
        @Override
        public TarotCard createFromParcel(Parcel in) { return new TarotCard(in); }
        @Override
        public TarotCard[] newArray(int size) { return new TarotCard[size]; }
    };
}
