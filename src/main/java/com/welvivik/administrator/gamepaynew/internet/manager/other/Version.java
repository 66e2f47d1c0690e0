/*
 * Describes one application version: an int ID, string fields for number, name, type, description,
 * update address and time, and an int v_IsForceUpgrade. All of them are plain fields with getters
 * and setters and no validation.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

public class Version {
    private int ID;
    private String v_No;
    private String v_Name;
    private String v_Type;
    private String v_Description;
    private String v_Update_Url;
    private String v_Time;
    /**
     * The seven-argument constructor does not set this field, so it stays 0 unless
     * setV_IsForceUpgrade is called.
     */
    private int v_IsForceUpgrade;

    public Version() {
    }

    public Version(int ID, String v_No, String v_Name, String v_Type, String v_Description, String v_Update_Url, String v_Time) {
        this.ID = ID;
        this.v_No = v_No;
        this.v_Name = v_Name;
        this.v_Type = v_Type;
        this.v_Description = v_Description;
        this.v_Update_Url = v_Update_Url;
        this.v_Time = v_Time;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * The version number is kept as text, so comparing two values with String.compareTo puts 1.10
     * before 1.9.
     */
    public String getV_No() {
        return v_No;
    }

    public void setV_No(String v_No) {
        this.v_No = v_No;
    }

    public String getV_Name() {
        return v_Name;
    }

    public void setV_Name(String v_Name) {
        this.v_Name = v_Name;
    }

    public String getV_Type() {
        return v_Type;
    }

    public void setV_Type(String v_Type) {
        this.v_Type = v_Type;
    }

    public String getV_Description() {
        return v_Description;
    }

    public void setV_Description(String v_Description) {
        this.v_Description = v_Description;
    }

    public String getV_Update_Url() {
        return v_Update_Url;
    }

    public void setV_Update_Url(String v_Update_Url) {
        this.v_Update_Url = v_Update_Url;
    }

    public String getV_Time() {
        return v_Time;
    }

    public void setV_Time(String v_Time) {
        this.v_Time = v_Time;
    }

    public int getV_IsForceUpgrade() {
        return v_IsForceUpgrade;
    }

    public void setV_IsForceUpgrade(int v_IsForceUpgrade) {
        this.v_IsForceUpgrade = v_IsForceUpgrade;
    }
}
