/*
 * Immutable tracking event built through the nested TrackingEventBuilder. Only the event name is
 * required, and it is given to the builder's constructor. The other values are set by chained
 * setters that each return the builder. build() hands the builder to the private constructor,
 * which copies every field at that moment.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * One tracked game event, made with TrackingEventBuilder.
 */
public class EfunTrackingEventEntity {

    private final String event;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverCode;
    private final String serverName;
    /**
     * Stays 0 when setTrackingChannel is never called. The unset strings and extraData stay null.
     */
    private final int trackingChannel;
    private final String userId;
    private final Bundle extraData;

    /**
     * Private, so build() is the only way in. The fields are read at build time, so later setter
     * calls do not change an entity already built. The Bundle is shared by reference, though, not
     * copied.
     */
    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        event = builder.event;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        serverCode = builder.serverCode;
        serverName = builder.serverName;
        trackingChannel = builder.trackingChannel;
        userId = builder.userId;
        extraData = builder.extraData;
    }

    public String getEvent() {
        return event;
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

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    public String getUserId() {
        return userId;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public static class TrackingEventBuilder {
        /**
         * Final and set only in the constructor, so an event name is fixed for the life of the
         * builder.
         */
        private final String event;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverCode;
        private String serverName;
        private int trackingChannel;
        private String userId;
        private Bundle extraData;

        public TrackingEventBuilder(String event) {
            this.event = event;
        }

        /**
         * The three role values are set together. Calling it again overwrites all three, even with
         * nulls.
         */
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        /**
         * Sets server code and name together, like setRoleInfo.
         */
        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            this.trackingChannel = trackingChannel;
            return this;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public TrackingEventBuilder setExtraData(Bundle extraData) {
            this.extraData = extraData;
            return this;
        }

        /**
         * Can be called repeatedly. Each call gives a new entity holding the builder's current
         * values.
         */
        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
