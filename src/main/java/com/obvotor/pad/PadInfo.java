/*
 * Describes one game controller as a Parcelable value: identity strings, a mode byte, a mouse
 * byte, a controller id and a map of key codes to pressed flags. An instance is built either with
 * the five-string constructor and then filled through setters, or rebuilt through CREATOR from a
 * Parcel that writeToParcel produced. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. controllerID is not part of that sequence, so a copy read from a
 * Parcel starts at CONTROLLERID_NONE.
 */
package com.obvotor.pad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public class PadInfo implements Parcelable {
    /**
     * Sentinel meaning no controller id is assigned; every constructor leaves controllerID at this
     * value.
     */
    public static final int CONTROLLERID_NONE = -1;
    public static final byte MODE_DINPUT = 0;
    public static final byte MODE_NONE = -1;
    public static final byte MODE_XINPUT = 1;
    public static final Parcelable.Creator<PadInfo> CREATOR = new PadInfo.ParcelCreator();

    protected byte mouse;
    protected String name;
    protected String version;
    protected String type;
    protected String mac;
    protected String extra;
    /**
     * Maps a key code to whether that key is pressed; isKeysDown treats a key code with no entry
     * as not pressed.
     */
    protected HashMap<Integer, Boolean> keyStates;
    protected String hardware;
    protected String id;
    protected String factory;
    protected String produceDate; //生产日期
    protected String uuid;
    protected String vendorID;
    protected String venderName;
    protected String productID;
    protected String productName;
    protected byte mode = MODE_NONE;
    protected int controllerID = CONTROLLERID_NONE;

    /**
     * Every string field starts as an empty string rather than null, mouse starts at -1 and
     * keyStates as an empty map, so getters return non-null values until a setter or a Parcel
     * stores null.
     */
    protected PadInfo() {

        this.name = "";
        this.version = "";
        this.type = "";
        this.mac = "";
        this.extra = "";
        this.hardware = "";
        this.id = "";
        this.factory = "";
        this.produceDate = "";
        this.uuid = "";
        this.vendorID = "";
        this.venderName = "";
        this.productID = "";
        this.productName = "";
        this.mode = MODE_NONE;
        this.mouse = -1;
        this.controllerID = CONTROLLERID_NONE;
        this.keyStates = new HashMap();
    }

    /**
     * The five given values replace the defaults set just above; the other strings stay empty and
     * mode stays MODE_NONE.
     */
    public PadInfo(String name, String version, String type, String mac, String extra) {

        this.name = "";
        this.version = "";
        this.type = "";
        this.mac = "";
        this.extra = "";
        this.hardware = "";
        this.id = "";
        this.factory = "";
        this.produceDate = "";
        this.uuid = "";
        this.vendorID = "";
        this.venderName = "";
        this.productID = "";
        this.productName = "";
        this.mode = MODE_NONE;
        this.mouse = -1;
        this.controllerID = CONTROLLERID_NONE;
        this.keyStates = new HashMap();
        this.name = name;
        this.version = version;
        this.type = type;
        this.mac = mac;
        this.extra = extra;
    }

    /**
     * The reads below overwrite these defaults except controllerID, which keeps CONTROLLERID_NONE
     * because writeToParcel does not store it.
     */
    PadInfo(Parcel in) {

        this.name = "";
        this.version = "";
        this.type = "";
        this.mac = "";
        this.extra = "";
        this.hardware = "";
        this.id = "";
        this.factory = "";
        this.produceDate = "";
        this.uuid = "";
        this.vendorID = "";
        this.venderName = "";
        this.productID = "";
        this.productName = "";
        this.mode = MODE_NONE;
        this.mouse = -1;
        this.controllerID = CONTROLLERID_NONE;
        this.keyStates = new HashMap();
        // The read order must match writeToParcel exactly: five strings, the key map, four
        // strings, the mode and mouse bytes, then five strings. A change on one side without the
        // other shifts every later field.
        this.name = in.readString();
        this.version = in.readString();
        this.type = in.readString();
        this.mac = in.readString();
        this.extra = in.readString();
        this.keyStates = in.readHashMap((ClassLoader) null);
        this.hardware = in.readString();
        this.id = in.readString();
        this.factory = in.readString();
        this.produceDate = in.readString();
        this.mode = in.readByte();
        this.mouse = in.readByte();
        this.uuid = in.readString();
        this.vendorID = in.readString();
        this.venderName = in.readString();
        this.productID = in.readString();
        this.productName = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public int getControllerID() {
        return this.controllerID;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getFactory() {
        return this.factory;
    }

    public String getHardware() {
        return this.hardware;
    }

    public String getID() {
        return this.id;
    }

    public String getMac() {
        return this.mac;
    }

    public byte getMode() {
        return this.mode;
    }

    public byte getMouse() {
        return this.mouse;
    }

    /**
     * Returns a display name. A null or empty name becomes "New GamePad", and a name starting with
     * "NewGame" or "Newgame" is returned whole. Otherwise everything from the first "NewGame", or
     * failing that "Newgame", is cut off; the match is case-sensitive. Example: "PadX NewGame2"
     * gives "PadX ", and "NewGame2" is returned unchanged.
     */
    public String getName() {
        if (TextUtils.isEmpty(this.name)) {
            return "New GamePad";
        } else if (!this.name.startsWith("NewGame") && !this.name.startsWith("Newgame")) {
            // idx > 0 is enough here, because a match at index 0 was already handled by the
            // startsWith branch.
            int idx = this.name.indexOf("NewGame");
            if (idx > 0) {
                return this.name.substring(0, idx);
            } else {
                idx = this.name.indexOf("Newgame");
                if (idx > 0) {
                    return this.name.substring(0, idx);
                } else {
                    if (TextUtils.isEmpty(this.name)) {
                        this.name = "New GamePad";
                    }

                    return this.name;
                }
            }
        } else {
            return this.name;
        }
    }

    public String getProduceDate() {
        return this.produceDate;
    }

    public String getProductID() {
        return this.productID;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getType() {
        return this.type;
    }

    public String getUUID() {
        return this.uuid;
    }

    public String getVenderName() {
        return this.venderName;
    }

    public String getVendorID() {
        return this.vendorID;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Returns true only when every key code maps to true in keyStates. The loop stops at the first
     * code that is missing or false, and an empty array yields true. Example: with {10=true,
     * 11=false}, [10] gives true and [10, 11] gives false.
     */
    public boolean isKeysDown(int[] keyCodes) {
        boolean res = true;
        int[] codes = keyCodes;
        int count = keyCodes.length;

        for (int index = 0; index < count; ++index) {
            int keyCode = codes[index];
            if (!this.keyStates.containsKey(keyCode) || !this.keyStates.get(keyCode)) {
                res = false;
                break;
            }
        }

        return res;
    }

    public void setControllerID(int id) {
        this.controllerID = id;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setMouse(byte mouse) {
        this.mouse = mouse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The field order here is the wire format that the Parcel constructor reads back; flags are
     * ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.version);
        dest.writeString(this.type);
        dest.writeString(this.mac);
        dest.writeString(this.extra);
        dest.writeMap(this.keyStates);
        dest.writeString(this.hardware);
        dest.writeString(this.id);
        dest.writeString(this.factory);
        dest.writeString(this.produceDate);
        dest.writeByte(this.mode);
        dest.writeByte(this.mouse);
        dest.writeString(this.uuid);
        dest.writeString(this.vendorID);
        dest.writeString(this.venderName);
        dest.writeString(this.productID);
        dest.writeString(this.productName);
    }

    /**
     * createFromParcel and newArray delegate to the helper methods, which call the Parcel
     * constructor or allocate an empty array of the requested size.
     */
    static class ParcelCreator implements Parcelable.Creator<PadInfo> {
        ParcelCreator() {
        }

        public PadInfo newPadInfo(Parcel source) {
            return new PadInfo(source);
        }

        public PadInfo[] newPadInfoArray(int size) {
            return new PadInfo[size];
        }

        public PadInfo createFromParcel(Parcel source) {
            return this.newPadInfo(source);
        }

        public PadInfo[] newArray(int size) {
            return this.newPadInfoArray(size);
        }
    }
}
