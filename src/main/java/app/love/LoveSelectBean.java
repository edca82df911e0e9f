/*
 * Parcelable data for one selectable entry: a title, a subtitle, a list of card results and a pro
 * flag. Parcels are read back by position, so writeToParcel and the Parcel constructor must keep
 * the same order: title, subtitle, cards, then pro as 1 or 0. Any new field has to be added to
 * both in step.
 */
package app.love;

import android.os.Parcel;
import android.os.Parcelable;

import app.cards.CardResult;

import java.util.List;

public class LoveSelectBean implements Parcelable {

    public String title;
    public String subtitle; // 子标题
    public List<CardResult> cards;

    /**
     * Defaults to false, so beans built with the empty constructor show no PRO badge and are not
     * gated by isPro.
     */
    public boolean pro = false;

    public LoveSelectBean()
    {

    }

    public static final Parcelable.Creator<LoveSelectBean> CREATOR = new Parcelable.Creator() {
        @Override
        public Object[] newArray(int size) {
            return new LoveSelectBean[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return new LoveSelectBean(in);
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle); // 子标题
        dest.writeTypedList(cards);
        dest.writeInt(pro ? 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Cards are rebuilt through
     * CardResult.CREATOR into a new ArrayList.
     */
    public LoveSelectBean(Parcel in)
    {
        title = in.readString();
        subtitle = in.readString();
        cards = in.createTypedArrayList(CardResult.CREATOR);
        pro = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
