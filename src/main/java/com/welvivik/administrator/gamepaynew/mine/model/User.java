/*
 * Carries a user's profile, account, activity-level and settings values, and makes them Parcelable
 * so a User can be packed into a Parcel and rebuilt on the other side, for example when passed
 * between Android components. writeToParcel writes fields in a fixed sequence and the Parcel
 * constructor reads them back in that same sequence. The CREATOR field is what the platform calls
 * to do the rebuilding. Everything else is getters and setters with no checks.
 */
package com.welvivik.administrator.gamepaynew.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    private int UID;
    private String UserCode;
    private String NickName;
    private String Icon;
    private double AccountBalance;
    private String AccountStarPay;
    private String MemberLevel;
    private int CountOrder;
    private String Name;
    private double Achievement;
    private float TotalLiveLiness;
    private float LiveLinessCount;
    private String NextName;
    private float NextLiveLinessCount;
    private String NextMemberLevel;
    private String Signin;
    private String SignDays;
    private String IsFinishedUserInfo;
    private String IsPromotion;

    /**
     * Sex is neither written by writeToParcel nor read by the Parcel constructor, so a User
     * rebuilt from a parcel always has Sex 0 whatever the sender held.
     */
    private int Sex;
    private String Password;
    private String PayPWD;
    private String Birthday;
    private String Tel;
    private String Email;
    private String Country;
    private String Province;
    private String City;
    private String IsCloseMsg;
    private String IsCloseSound;
    private String IsCloseShock;
    private int DefaultMoney;
    private int MaxMoney;
    private int MinMoney;

    /**
     * Leaves numeric fields at 0 and strings null.
     */
    public User() {
    }

    /**
     * Reads must follow writeToParcel exactly, type by type: a Parcel holds raw values in
     * sequence, so reading a float where a string was written, or skipping one, misaligns every
     * later field. Achievement is read before CountOrder, matching the write order rather than the
     * declaration order.
     */
    protected User(Parcel in) {
        UID = in.readInt();
        UserCode = in.readString();
        NickName = in.readString();
        Icon = in.readString();
        AccountBalance = in.readDouble();
        AccountStarPay = in.readString();
        MemberLevel = in.readString();
        Achievement = in.readDouble();
        CountOrder = in.readInt();
        Name=in.readString();
        Signin = in.readString();
        TotalLiveLiness = in.readFloat();
        LiveLinessCount = in.readFloat();
        NextName = in.readString();
        NextLiveLinessCount = in.readFloat();
        NextMemberLevel = in.readString();
        SignDays = in.readString();
        IsFinishedUserInfo = in.readString();
        IsPromotion = in.readString();
        Password = in.readString();
        PayPWD = in.readString();
        Birthday = in.readString();
        Tel = in.readString();
        Email = in.readString();
        Country = in.readString();
        Province = in.readString();
        City = in.readString();
        IsCloseMsg = in.readString();
        IsCloseSound = in.readString();
        IsCloseShock = in.readString();
        DefaultMoney = in.readInt();
        MaxMoney = in.readInt();
        MinMoney = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR by name to unmarshal a User; createFromParcel
     * delegates to the Parcel constructor and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When adding a field, add its write here and its read at the matching point in the Parcel
        // constructor; the two sequences are kept in step only by hand.
        dest.writeInt(UID);
        dest.writeString(UserCode);
        dest.writeString(NickName);
        dest.writeString(Icon);
        dest.writeDouble(AccountBalance);
        dest.writeString(AccountStarPay);
        dest.writeString(MemberLevel);
        dest.writeDouble(Achievement);
        dest.writeInt(CountOrder);
        dest.writeString(Name);
        dest.writeString(Signin);
        dest.writeFloat(TotalLiveLiness);
        dest.writeFloat(LiveLinessCount);
        dest.writeString(NextName);
        dest.writeFloat(NextLiveLinessCount);
        dest.writeString(NextMemberLevel);
        dest.writeString(SignDays);

        dest.writeString(IsFinishedUserInfo);
        dest.writeString(IsPromotion);

        // Password and PayPWD are included, so they travel in every parcel built from this object.
        dest.writeString(Password);
        dest.writeString(PayPWD);
        dest.writeString(Birthday);
        dest.writeString(Tel);
        dest.writeString(Email);
        dest.writeString(Country);
        dest.writeString(Province);
        dest.writeString(City);
        dest.writeString(IsCloseMsg);
        dest.writeString(IsCloseSound);
        dest.writeString(IsCloseShock);
        dest.writeInt(DefaultMoney);
        dest.writeInt(MaxMoney);
        dest.writeInt(MinMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Signin travels in the parcel between Name and the activity floats, SignDays right after
     * NextMemberLevel; both are kept exactly as supplied.
     */
    public String getSignin() {
        return Signin;
    }

    public void setSignin(String signin) {
        Signin = signin;
    }

    /**
     * UID is the first value in the parcel, so it must stay the first write and the first read.
     */
    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     * Balance and Achievement are doubles, so they carry binary floating-point rounding; nothing
     * here rounds them.
     */
    public double getAccountBalance() {
        return AccountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        AccountBalance = accountBalance;
    }

    public String getAccountStarPay() {
        return AccountStarPay;
    }

    public void setAccountStarPay(String accountStarPay) {
        AccountStarPay = accountStarPay;
    }

    public String getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        MemberLevel = memberLevel;
    }

    public int getCountOrder() {
        return CountOrder;
    }

    public void setCountOrder(int countOrder) {
        CountOrder = countOrder;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getAchievement() {
        return Achievement;
    }

    public void setAchievement(double achievement) {
        Achievement = achievement;
    }

    /**
     * Returns a boxed Float built from the primitive field, so it is never null.
     */
    public Float getTotalLiveLiness() {
        return TotalLiveLiness;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException; a primitive float
     * argument picks the float overload further down instead.
     */
    public void setTotalLiveLiness(Float totalLiveLiness) {
        TotalLiveLiness = totalLiveLiness;
    }

    public Float getLiveLinessCount() {
        return LiveLinessCount;
    }

    public void setLiveLinessCount(Float liveLinessCount) {
        LiveLinessCount = liveLinessCount;
    }

    public String getNextName() {
        return NextName;
    }

    public void setNextName(String nextName) {
        NextName = nextName;
    }

    /**
     * Unlike the other two activity values, this one uses primitive float in both getter and
     * setter.
     */
    public float getNextLiveLinessCount() {
        return NextLiveLinessCount;
    }

    public void setNextLiveLinessCount(float nextLiveLinessCount) {
        NextLiveLinessCount = nextLiveLinessCount;
    }

    public String getNextMemberLevel() {
        return NextMemberLevel;
    }

    public void setNextMemberLevel(String nextMemberLevel) {
        NextMemberLevel = nextMemberLevel;
    }

    /**
     * Overload taking primitive float; writes the same field as the Float version above.
     */
    public void setTotalLiveLiness(float totalLiveLiness) {
        TotalLiveLiness = totalLiveLiness;
    }

    public String getSignDays() {
        return SignDays;
    }

    public void setSignDays(String signDays) {
        SignDays = signDays;
    }

    /**
     * Primitive float overload of setLiveLinessCount; it writes the same field as the Float
     * version.
     */
    public void setLiveLinessCount(float liveLinessCount) {
        LiveLinessCount = liveLinessCount;
    }

    /**
     * These flag-like values are strings, and no code here interprets them as true or false.
     */
    public String getIsFinishedUserInfo() {
        return IsFinishedUserInfo;
    }

    public void setIsFinishedUserInfo(String isFinishedUserInfo) {
        IsFinishedUserInfo = isFinishedUserInfo;
    }

    public String getIsPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        IsPromotion = isPromotion;
    }


    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPayPWD() {
        return PayPWD;
    }

    public void setPayPWD(String payPWD) {
        PayPWD = payPWD;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getIsCloseMsg() {
        return IsCloseMsg;
    }

    public void setIsCloseMsg(String isCloseMsg) {
        IsCloseMsg = isCloseMsg;
    }

    public String getIsCloseSound() {
        return IsCloseSound;
    }

    public void setIsCloseSound(String isCloseSound) {
        IsCloseSound = isCloseSound;
    }

    public String getIsCloseShock() {
        return IsCloseShock;
    }

    public void setIsCloseShock(String isCloseShock) {
        IsCloseShock = isCloseShock;
    }

    /**
     * DefaultMoney, MaxMoney and MinMoney are stored as given; nothing checks that MinMoney is at
     * most DefaultMoney or that DefaultMoney is at most MaxMoney.
     */
    public int getDefaultMoney() {
        return DefaultMoney;
    }

    public void setDefaultMoney(int defaultMoney) {
        DefaultMoney = defaultMoney;
    }

    public int getMaxMoney() {
        return MaxMoney;
    }

    public void setMaxMoney(int maxMoney) {
        MaxMoney = maxMoney;
    }

    public int getMinMoney() {
        return MinMoney;
    }

    public void setMinMoney(int minMoney) {
        MinMoney = minMoney;
    }
}
