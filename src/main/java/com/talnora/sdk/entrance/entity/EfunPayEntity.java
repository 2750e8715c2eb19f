/*
 * Immutable record of one payment request. The constructor takes all eleven values in a fixed
 * positional order, and each getter returns its field unchanged. Nothing is validated, so null or
 * empty strings pass straight through to whoever reads the entity.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * One payment: who pays (user, server, role), for what, and the callback told the result.
 */
public class EfunPayEntity {

    /**
     * Chooses between the PAY_GOOGLE and PAY_THIRD_PLATFORM routes.
     */
    private final EfunPayType payType;
    private final String userId;
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    /**
     * Level, stone amount and purchase count are all kept as strings, so no numeric range or
     * format is checked here.
     */
    private final String roleLevel;
    private final String orderId;
    private final String productId;
    private final String payStone;
    private final String buyNum;
    private final EfunPayCallBack payCallBack;

    /**
     * Nine of the arguments are strings that sit side by side, so swapping two of them still
     * compiles. Callers must keep the order userId, serverCode, roleId, roleName, roleLevel,
     * orderId, productId, payStone, buyNum.
     */
    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId, String roleName,
                         String roleLevel, String orderId, String productId, String payStone, String buyNum,
                         EfunPayCallBack payCallBack) {
        this.payType = payType;
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.orderId = orderId;
        this.productId = productId;
        this.payStone = payStone;
        this.buyNum = buyNum;
        this.payCallBack = payCallBack;
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayStone() {
        return payStone;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public EfunPayCallBack getPayCallBack() {
        return payCallBack;
    }
}
