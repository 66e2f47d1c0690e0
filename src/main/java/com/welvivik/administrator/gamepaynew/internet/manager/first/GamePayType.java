/*
 * Describes one purchasable option of a game: price, discount, stock, status and area fields as
 * Strings, plus an optional NumSelect block of numeric settings and a Tips text. It is Parcelable;
 * writeToParcel emits sixteen Strings, an int presence flag, the NumSelect values only when the
 * flag is 1, then Tips, and the protected Parcel constructor reads the same sequence back through
 * CREATOR. The two methods must stay in step, since a mismatch shifts every later read.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 游戏详细信息 PayType
 */

public class GamePayType implements Parcelable {

    private String PayType;
    private String PayTypeJoint;
    private String OriginalPrice;
    private String DiscountPrice;//折扣
    private String Count;
    private String Stock;
    private String Status;
    private String CommodityType;
    private String VIPDiscount;
    private String PayStarPercent;//星币支付比例：星币支付多少
    private String PriceName;

    private String ChargeNum_Name;
    private String Quantity_ChargeNum;
    private String Area;
    private String ConsumeId;
    private String AreaTag;
    /**
     * The field is named like its inner class type; it is null unless set through setNumSelect or
     * read from a parcel whose flag was nonzero.
     */
    private NumSelect NumSelect;
    private String Tips;


    /**
     * Used by CREATOR; reads the values in writeToParcel's order.
     */
    protected GamePayType(Parcel in) {
        PayType = in.readString();
        PayTypeJoint = in.readString();
        OriginalPrice = in.readString();
        DiscountPrice = in.readString();
        Count = in.readString();
        Stock = in.readString();
        Status = in.readString();
        CommodityType = in.readString();
        VIPDiscount = in.readString();
        PayStarPercent = in.readString();
        PriceName = in.readString();
        ChargeNum_Name = in.readString();
        Quantity_ChargeNum = in.readString();
        Area = in.readString();
        ConsumeId = in.readString();
        AreaTag = in.readString();
        // The int flag tells whether a NumSelect block follows. With 0 no further NumSelect values
        // are read and the field stays null; any other value reads six entries in the fixed order
        // String, int, int, int, int, String, the same order writeToParcel uses after writing 1.
        if (in.readInt() != 0) {
            // NumSelect is a non-static inner class, so this creation binds the new object to the
            // GamePayType being built.
            NumSelect = new NumSelect();
            NumSelect.setNumList(in.readString());
            NumSelect.setNumTimes(in.readInt());
            NumSelect.setRatio(in.readInt());
            NumSelect.setMinNum(in.readInt());
            NumSelect.setMaxNum(in.readInt());
            NumSelect.setDefaultSelect(in.readString());
        }
        // Tips is read only after the optional block, so its position depends on the flag having
        // matched what was actually written.
        Tips = in.readString();
    }

    public static final Parcelable.Creator<GamePayType> CREATOR = new Parcelable.Creator<GamePayType>() {
        @Override
        public GamePayType createFromParcel(Parcel in) {
            return new GamePayType(in);
        }

        @Override
        public GamePayType[] newArray(int size) {
            return new GamePayType[size];
        }
    };

    /**
     * Leaves every field null, including NumSelect and Tips.
     */
    public GamePayType() {
    }

    /**
     * Sets the sixteen String fields; NumSelect and Tips are not parameters and stay null.
     */
    public GamePayType(String payType, String payTypeJoint, String originalPrice, String discountPrice, String count, String stock, String status, String commodityType, String VIPDiscount, String payStarPercent, String priceName, String chargeNum_Name, String quantity_ChargeNum, String area, String consumeId, String areaTag) {
        PayType = payType;
        PayTypeJoint = payTypeJoint;
        OriginalPrice = originalPrice;
        DiscountPrice = discountPrice;
        Count = count;
        Stock = stock;
        Status = status;
        CommodityType = commodityType;
        this.VIPDiscount = VIPDiscount;
        PayStarPercent = payStarPercent;
        PriceName = priceName;
        ChargeNum_Name = chargeNum_Name;
        Quantity_ChargeNum = quantity_ChargeNum;
        Area = area;
        ConsumeId = consumeId;
        AreaTag = areaTag;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayTypeJoint() {
        return PayTypeJoint;
    }

    public void setPayTypeJoint(String payTypeJoint) {
        PayTypeJoint = payTypeJoint;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCommodityType() {
        return CommodityType;
    }

    public void setCommodityType(String commodityType) {
        CommodityType = commodityType;
    }

    public String getVIPDiscount() {
        return VIPDiscount;
    }

    public void setVIPDiscount(String VIPDiscount) {
        this.VIPDiscount = VIPDiscount;
    }

    public String getPayStarPercent() {
        return PayStarPercent;
    }

    public void setPayStarPercent(String payStarPercent) {
        PayStarPercent = payStarPercent;
    }

    public String getPriceName() {
        return PriceName;
    }

    public void setPriceName(String priceName) {
        PriceName = priceName;
    }

    public String getChargeNum_Name() {
        return ChargeNum_Name;
    }

    public void setChargeNum_Name(String chargeNum_Name) {
        ChargeNum_Name = chargeNum_Name;
    }

    public String getQuantity_ChargeNum() {
        return Quantity_ChargeNum;
    }

    public void setQuantity_ChargeNum(String quantity_ChargeNum) {
        Quantity_ChargeNum = quantity_ChargeNum;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getConsumeId() {
        return ConsumeId;
    }

    public void setConsumeId(String consumeId) {
        ConsumeId = consumeId;
    }

    public String getAreaTag() {
        return AreaTag;
    }

    public void setAreaTag(String areaTag) {
        AreaTag = areaTag;
    }

    /**
     * Returns the stored instance, not a copy, or null when no block was set or parceled.
     */
    public GamePayType.NumSelect getNumSelect() {
        return NumSelect;
    }

    public void setNumSelect(GamePayType.NumSelect numSelect) {
        NumSelect = numSelect;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    /**
     * Groups the numeric selection values; as a non-static inner class each instance holds a
     * reference to an enclosing GamePayType, so code outside needs an outer instance to create
     * one, as in payType.new NumSelect(). Its int fields default to 0 and its Strings to null.
     */
    public class NumSelect {

        private String NumList;
        private int NumTimes;
        private int Ratio;
        private int MinNum;
        private int MaxNum;
        private String DefaultSelect;

        public NumSelect() {
        }

        /**
         * Sets five fields; DefaultSelect is not a parameter and stays null.
         */
        public NumSelect(String numList, int numTimes, int ratio, int minNum, int maxNum) {
            NumList = numList;
            NumTimes = numTimes;
            Ratio = ratio;
            MinNum = minNum;
            MaxNum = maxNum;
        }

        public String getNumList() {
            return NumList;
        }

        public void setNumList(String numList) {
            NumList = numList;
        }

        public int getNumTimes() {
            return NumTimes;
        }

        public void setNumTimes(int numTimes) {
            NumTimes = numTimes;
        }

        public int getRatio() {
            return Ratio;
        }

        public void setRatio(int ratio) {
            Ratio = ratio;
        }

        public int getMinNum() {
            return MinNum;
        }

        public void setMinNum(int minNum) {
            MinNum = minNum;
        }

        public int getMaxNum() {
            return MaxNum;
        }

        public void setMaxNum(int maxNum) {
            MaxNum = maxNum;
        }

        public String getDefaultSelect() {
            return DefaultSelect;
        }

        public void setDefaultSelect(String defaultSelect) {
            DefaultSelect = defaultSelect;
        }
    }

    /**
     * Returns 0 because the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Order here is the read order of the Parcel constructor; writeString accepts null values.
        dest.writeString(PayType);
        dest.writeString(PayTypeJoint);
        dest.writeString(OriginalPrice);
        dest.writeString(DiscountPrice);
        dest.writeString(Count);
        dest.writeString(Stock);
        dest.writeString(Status);
        dest.writeString(CommodityType);
        dest.writeString(VIPDiscount);
        dest.writeString(PayStarPercent);
        dest.writeString(PriceName);
        dest.writeString(ChargeNum_Name);
        dest.writeString(Quantity_ChargeNum);
        dest.writeString(Area);
        dest.writeString(ConsumeId);
        dest.writeString(AreaTag);
        // Writes 1 before the six NumSelect values, or 0 alone when the field is null, so the
        // reader can tell whether to read them; for example an absent block costs one int and Tips
        // follows directly.
        dest.writeInt(NumSelect != null ? 1 : 0);
        if (NumSelect != null) {
            dest.writeString(NumSelect.getNumList());
            dest.writeInt(NumSelect.getNumTimes());
            dest.writeInt(NumSelect.getRatio());
            dest.writeInt(NumSelect.getMinNum());
            dest.writeInt(NumSelect.getMaxNum());
            dest.writeString(NumSelect.getDefaultSelect());
        }
        // Tips comes last, after the optional block, matching the read.
        dest.writeString(Tips);
    }


}
