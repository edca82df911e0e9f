package app.cards;

import android.os.Parcel;
import android.os.Parcelable;

// 详细卡牌数据
public class TarotCard implements Parcelable {
    public String title;
    public int cardNumber;
    public String upright;
    public String reversed;
    public String keywords;
    public String summary;
    public String description;
    public String imageUrl; // 不写入 Parcel
    public int sortOrder;
    public int groupId;
    public String question;
    public String answer;
    public int weight;
    public int rank;
    public String keyword;
    public String altKeyword;
    public int color;
    public int level;
    public String hintText;
    public String hintDetail;
    public int startIndex;
    public int endIndex;
    public String authorName;
    public String sourceUrl;
    public int favoriteCount;
    public TarotCard() { }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly this order. The Parcel constructor must read them back in
        // the same sequence, or every later field shifts.
        dest.writeString(title);
        dest.writeInt(cardNumber);
        dest.writeString(upright);
        dest.writeString(reversed);
        dest.writeString(keywords);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeInt(sortOrder);
        dest.writeInt(groupId);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeInt(weight);
        dest.writeInt(rank);
        dest.writeString(keyword);
        dest.writeString(altKeyword);
        dest.writeInt(color);
        dest.writeInt(level);
        dest.writeString(hintText);
        dest.writeString(hintDetail);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeString(authorName);
        dest.writeString(sourceUrl);
        dest.writeInt(favoriteCount);
    }

    /**
     * This mirrors writeToParcel field for field. imageUrl is never read, so a card rebuilt from a
     * Parcel has a null imageUrl until a caller sets it again.
     */
    public TarotCard(Parcel in) {
        title = in.readString();
        cardNumber = in.readInt();
        upright = in.readString();
        reversed = in.readString();
        keywords = in.readString();
        summary = in.readString();
        description = in.readString();
        sortOrder = in.readInt();
        groupId = in.readInt();
        question = in.readString();
        answer = in.readString();
        weight = in.readInt();
        rank = in.readInt();
        keyword = in.readString();
        altKeyword = in.readString();
        color = in.readInt();
        level = in.readInt();
        hintText = in.readString();
        hintDetail = in.readString();
        startIndex = in.readInt();
        endIndex = in.readInt();
        authorName = in.readString();
        sourceUrl = in.readString();
        favoriteCount = in.readInt();
    }

    /**
     * Parcelable needs this. The platform uses it to rebuild single cards and arrays, for example
     * when they travel in an Intent or Bundle.
     */
    public static final Creator<TarotCard> CREATOR = new Creator<TarotCard>() {
        @Override
        public TarotCard createFromParcel(Parcel in) { return new TarotCard(in); }
        @Override
        public TarotCard[] newArray(int size) { return new TarotCard[size]; }
    };
}
