package com.talnora.os.bean;

/**
 * One entry of the login method list ("fb", "google", "twitter", "vk", "mac", "efun",
 * "phone_login") with its display position; lists of it sort by ascending order.
 */
public class LoginBean implements Comparable<LoginBean> {

    private String loginType;
    private Integer order;

    public LoginBean() {
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public int compareTo(LoginBean another) {
        // Throws NullPointerException when either order is null, so every entry needs its order
        // set before a list is sorted.
        return order.compareTo(another.order);
    }
}
