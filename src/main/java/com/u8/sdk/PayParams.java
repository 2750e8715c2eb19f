/*
 * Mutable purchase request with plain accessors and no validation. Unset ints read as 0 and unset
 * strings as null.
 */
package com.u8.sdk;

/**
 * A purchase the game asks for.
 */
public class PayParams {

    /**
     * Stored as an int. Its meaning is up to the plug-in that reads it.
     */
    private int rechargetype;
    private String productId;
    private String serverId;
    private String roleId;
    private String roleName;
    private String orderID;
    /**
     * Role level is an int here but a String in UserExtraData, so moving it between the two needs
     * a conversion.
     */
    private int roleLevel;
    /**
     * Price is a String and coinNum an int, so no currency format or range is enforced.
     */
    private String price;
    private int coinNum;

    public int getRechargetype() {
        return rechargetype;
    }

    public void setRechargetype(int rechargetype) {
        this.rechargetype = rechargetype;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }
}
