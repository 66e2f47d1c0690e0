/*
 * Carries one social post with author, location, counters, reply data, up to nine picture URLs and
 * image sizes, plus an int result_code and a result_info list of the same type. It is parcelable
 * through its superclass Item: the Parcel constructor lets Item read its share first and then
 * reads this class's fields, and writeToParcel writes Item's share first and then the same fields
 * in the same order. result_info is not parcelled, so it is null after a round trip through
 * CREATOR, while every other field survives.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SocialItem extends Item {
    /**
     * CREATOR rebuilds through the SocialItem Parcel constructor, so the subclass fields are read
     * along with Item's; newArray returns a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<SocialItem> CREATOR = new Parcelable.Creator<SocialItem>() {
        @Override
        public SocialItem createFromParcel(Parcel parcel) {
            return new SocialItem(parcel);
        }

        @Override
        public SocialItem[] newArray(int size) {
            return new SocialItem[size];
        }
    };
    /**
     * Unlike the string fields, result_code is an int and enters the parcel with writeInt, ahead
     * of every string.
     */
    private int result_code;
    private List<SocialItem> result_info;
    private String CID;
    private String Name;
    private String Content;
    private String VoiceURL;
    private String Time;
    private String ArticleTime;
    private String MBID;
    /**
     * Longitude, Latitude and Distance are stored as strings, so any numeric use needs the caller
     * to parse them.
     */
    private String Longitude;
    private String Latitude;
    private String Address;
    private String UpdateTime;
    private String Distance;
    private String ArticleUpdateTime;
    /**
     * The counters from BrowsingNumber to ShareNumber are strings as well, not ints.
     */
    private String BrowsingNumber;
    private String ReplyNumber;
    private String Down;
    private String Up;
    private String ShareNumber;
    private String ReplyContent;
    private String ReplyTime;
    private String ReplyUpdateTime;
    /**
     * Nine fixed picture slots rather than a list; each is read and written as its own string, so
     * unused slots stay null.
     */
    private String PictureURL1;
    private String PictureURL2;
    private String PictureURL3;
    private String PictureURL4;
    private String PictureURL5;
    private String PictureURL6;
    private String PictureURL7;
    private String PictureURL8;
    private String PictureURL9;
    private String TID;
    private String NickName;
    private String Icon;
    private String ARRID;
    private String Description;
    private String PicturePath;
    /**
     * High, Width, MemberLevel and the numbered size pairs are ints, so an unset value is 0 rather
     * than null, and they cross the parcel with writeInt and readInt.
     */
    private int High;
    private int Width;
    private int MemberLevel;
    private String LevelIcon;
    private int Width1;
    private int High1;
    private int Width2;
    private int High2;
    private int Width3;
    private int High3;
    /**
     * Also runs Item's no-argument constructor implicitly, and leaves strings null and ints 0.
     */
    public SocialItem(){}

    /**
     * super(in) reads Item's share, which writeToParcel also puts first. Then come result_code,
     * the thirty-six strings from CID to PicturePath, High, Width, MemberLevel, LevelIcon and the
     * three size pairs. Because types are mixed, order matters twice: reading LevelIcon before
     * MemberLevel would make readString consume the int slot and misalign every later value.
     */
    public SocialItem(Parcel in){
        super(in);
        result_code = in.readInt();
        CID = in.readString();
        Name = in.readString();
        Content = in.readString();
        VoiceURL = in.readString();
        Time = in.readString();
        ArticleTime = in.readString();
        MBID = in.readString();
        Longitude = in.readString();
        Latitude = in.readString();
        Address = in.readString();
        UpdateTime = in.readString();
        Distance = in.readString();
        ArticleUpdateTime = in.readString();
        BrowsingNumber = in.readString();
        ReplyNumber = in.readString();
        Down = in.readString();
        Up = in.readString();
        ShareNumber = in.readString();
        ReplyContent = in.readString();
        ReplyTime = in.readString();
        ReplyUpdateTime = in.readString();
        PictureURL1 = in.readString();
        PictureURL2 = in.readString();
        PictureURL3 = in.readString();
        PictureURL4 = in.readString();
        PictureURL5 = in.readString();
        PictureURL6 = in.readString();
        PictureURL7 = in.readString();
        PictureURL8 = in.readString();
        PictureURL9 = in.readString();
        TID = in.readString();
        NickName = in.readString();
        Icon = in.readString();
        ARRID = in.readString();
        Description = in.readString();
        PicturePath = in.readString();
        // High is read before Width, matching writeToParcel, even though the accessors list Width
        // first.
        High = in.readInt();
        Width = in.readInt();
        MemberLevel = in.readInt();
        // LevelIcon is a single string between two runs of ints, so it must keep this exact slot
        // on both sides.
        LevelIcon = in.readString();
        Width1 = in.readInt();
        High1 = in.readInt();
        Width2 = in.readInt();
        High2 = in.readInt();
        Width3 = in.readInt();
        High3 = in.readInt();

    }

    /**
     * Writes Item's share through super first so the constructor, which calls super(in) first,
     * finds it at the start; the flags i go to Item unchanged and are not otherwise used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(result_code);
        parcel.writeString(CID);
        parcel.writeString(Name);
        parcel.writeString(Content);
        parcel.writeString(VoiceURL);
        parcel.writeString(Time);
        parcel.writeString(ArticleTime);
        parcel.writeString(MBID);
        parcel.writeString(Longitude);
        parcel.writeString(Latitude);
        parcel.writeString(Address);
        parcel.writeString(UpdateTime);
        parcel.writeString(Distance);
        parcel.writeString(ArticleUpdateTime);
        parcel.writeString(BrowsingNumber);
        parcel.writeString(ReplyNumber);
        parcel.writeString(Down);
        parcel.writeString(Up);
        parcel.writeString(ShareNumber);
        parcel.writeString(ReplyContent);
        parcel.writeString(ReplyTime);
        parcel.writeString(ReplyUpdateTime);
        parcel.writeString(PictureURL1);
        parcel.writeString(PictureURL2);
        parcel.writeString(PictureURL3);
        parcel.writeString(PictureURL4);
        parcel.writeString(PictureURL5);
        parcel.writeString(PictureURL6);
        parcel.writeString(PictureURL7);
        parcel.writeString(PictureURL8);
        parcel.writeString(PictureURL9);
        parcel.writeString(TID);
        parcel.writeString(NickName);
        parcel.writeString(Icon);
        parcel.writeString(ARRID);
        parcel.writeString(Description);
        parcel.writeString(PicturePath);
        // The int block runs High, Width, MemberLevel, then the LevelIcon string, then Width1,
        // High1, Width2, High2, Width3, High3, the same sequence the constructor reads.
        parcel.writeInt(High);
        parcel.writeInt(Width);
        parcel.writeInt(MemberLevel);
        parcel.writeString(LevelIcon);
        parcel.writeInt(Width1);
        parcel.writeInt(High1);
        parcel.writeInt(Width2);
        parcel.writeInt(High2);
        parcel.writeInt(Width3);
        parcel.writeInt(High3);

    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    /**
     * result_info lives only in memory; neither the Parcel constructor nor writeToParcel touches
     * it, so it has to be set again after a parcel round trip.
     */
    public List<SocialItem> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<SocialItem> result_info) {
        this.result_info = result_info;
    }

    /**
     * Getters return the stored reference and setters replace it; no setter checks or converts its
     * argument, so a null or empty string is stored as given.
     */
    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getVoiceURL() {
        return VoiceURL;
    }

    public void setVoiceURL(String voiceURL) {
        VoiceURL = voiceURL;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getArticleTime() {
        return ArticleTime;
    }

    public void setArticleTime(String articleTime) {
        ArticleTime = articleTime;
    }

    public String getMBID() {
        return MBID;
    }

    public void setMBID(String MBID) {
        this.MBID = MBID;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getArticleUpdateTime() {
        return ArticleUpdateTime;
    }

    public void setArticleUpdateTime(String articleUpdateTime) {
        ArticleUpdateTime = articleUpdateTime;
    }

    public String getBrowsingNumber() {
        return BrowsingNumber;
    }

    public void setBrowsingNumber(String browsingNumber) {
        BrowsingNumber = browsingNumber;
    }

    public String getReplyNumber() {
        return ReplyNumber;
    }

    public void setReplyNumber(String replyNumber) {
        ReplyNumber = replyNumber;
    }

    public String getDown() {
        return Down;
    }

    public void setDown(String down) {
        Down = down;
    }

    public String getUp() {
        return Up;
    }

    public void setUp(String up) {
        Up = up;
    }

    public String getShareNumber() {
        return ShareNumber;
    }

    public void setShareNumber(String shareNumber) {
        ShareNumber = shareNumber;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        ReplyTime = replyTime;
    }

    public String getReplyUpdateTime() {
        return ReplyUpdateTime;
    }

    public void setReplyUpdateTime(String replyUpdateTime) {
        ReplyUpdateTime = replyUpdateTime;
    }

    /**
     * The nine picture accessors map one to one onto the nine slots, and no method counts or
     * collects the non-null ones.
     */
    public String getPictureURL1() {
        return PictureURL1;
    }

    public void setPictureURL1(String pictureURL1) {
        PictureURL1 = pictureURL1;
    }

    public String getPictureURL2() {
        return PictureURL2;
    }

    public void setPictureURL2(String pictureURL2) {
        PictureURL2 = pictureURL2;
    }

    public String getPictureURL3() {
        return PictureURL3;
    }

    public void setPictureURL3(String pictureURL3) {
        PictureURL3 = pictureURL3;
    }

    public String getPictureURL4() {
        return PictureURL4;
    }

    public void setPictureURL4(String pictureURL4) {
        PictureURL4 = pictureURL4;
    }

    public String getPictureURL5() {
        return PictureURL5;
    }

    public void setPictureURL5(String pictureURL5) {
        PictureURL5 = pictureURL5;
    }

    public String getPictureURL6() {
        return PictureURL6;
    }

    public void setPictureURL6(String pictureURL6) {
        PictureURL6 = pictureURL6;
    }

    public String getPictureURL7() {
        return PictureURL7;
    }

    public void setPictureURL7(String pictureURL7) {
        PictureURL7 = pictureURL7;
    }

    public String getPictureURL8() {
        return PictureURL8;
    }

    public void setPictureURL8(String pictureURL8) {
        PictureURL8 = pictureURL8;
    }

    public String getPictureURL9() {
        return PictureURL9;
    }

    public void setPictureURL9(String pictureURL9) {
        PictureURL9 = pictureURL9;
    }

    public String getTID() {
        return TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getARRID() {
        return ARRID;
    }

    public void setARRID(String ARRID) {
        this.ARRID = ARRID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    /**
     * The order of these accessors (Width before High) has no effect on the parcel layout, which
     * is fixed only by writeToParcel and the Parcel constructor.
     */
    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHigh() {
        return High;
    }

    public void setHigh(int high) {
        High = high;
    }

    public int getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        MemberLevel = memberLevel;
    }

    public String getLevelIcon() {
        return LevelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        LevelIcon = levelIcon;
    }

    /**
     * Width1/High1 to Width3/High3 are three more size pairs; setting one pair changes nothing in
     * the others or in Width/High.
     */
    public int getWidth1() {
        return Width1;
    }

    public void setWidth1(int width1) {
        Width1 = width1;
    }

    public int getHigh1() {
        return High1;
    }

    public void setHigh1(int high1) {
        High1 = high1;
    }

    public int getWidth2() {
        return Width2;
    }

    public void setWidth2(int width2) {
        Width2 = width2;
    }

    public int getHigh2() {
        return High2;
    }

    public void setHigh2(int high2) {
        High2 = high2;
    }

    public int getWidth3() {
        return Width3;
    }

    public void setWidth3(int width3) {
        Width3 = width3;
    }

    public int getHigh3() {
        return High3;
    }

    public void setHigh3(int high3) {
        High3 = high3;
    }
}
