/*
 * Holds the identifiers, config string, risk listener and region code that the manager works from,
 * built through a fluent Builder. Every string setter passes its value through stringStr, so a
 * built config holds either a caller value, the UNSET marker, or null for a setter never called.
 * APManager keeps one instance and later updates its public fields in place.
 */
package com.bytedance.game.antiplugin;

public final class APConfig {
    /**
     * Marker stored in place of a null or empty string; see stringStr.
     */
    static final String UNSET = "<unset>";
    public String appID;
    public String deviceID;
    public String installID;
    public String userID;
    public String channel;
    public String config;
    public RiskListener risk;
    public int regionType;

    /**
     * Copies the builder's values, so changing the builder after build does not alter this
     * instance, although the listener object itself is shared.
     */
    private APConfig(Builder builder) {
        this.appID = builder.appID;
        this.deviceID = builder.deviceID;
        this.installID = builder.installID;
        this.userID = builder.userID;
        this.channel = builder.channel;
        this.config = builder.config;
        this.risk = builder.risk;
        this.regionType = builder.regionType;
    }

    /**
     * Maps null or "" to UNSET and returns anything else unchanged, e.g. "" gives "<unset>" and
     * "abc" gives "abc".
     */
    public static String stringStr(String str) {
        if (str == null || str.length() <= 0) {
            return UNSET;
        }
        return str;
    }

    /**
     * Fields whose setter is never called stay null, and regionType stays 0, which none of the
     * RegionTpe codes uses.
     */
    public static final class Builder {
        private String appID;
        private String deviceID;
        private String installID;
        private String userID;
        private String channel;
        private String config;
        private RiskListener risk;
        private int regionType;

        public Builder setApplication(String application) {
            this.appID = stringStr(application);
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceID = stringStr(deviceId);
            return this;
        }

        public Builder setInstallId(String installId) {
            this.installID = stringStr(installId);
            return this;
        }

        public Builder setUserId(String userId) {
            this.userID = stringStr(userId);
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = stringStr(channel);
            return this;
        }

        public Builder setConfig(String config) {
            this.config = stringStr(config);
            return this;
        }

        /**
         * Stored as given with no normalisation; null is kept and means no listener.
         */
        public Builder setListener(RiskListener risk) {
            this.risk = risk;
            return this;
        }

        public Builder setRegionType(int region) {
            this.regionType = region;
            return this;
        }

        public APConfig build() {
            return new APConfig(this);
        }
    }

    /**
     * Region codes meant for setRegionType; setRegionType stores any int without checking it
     * against these.
     */
    public interface RegionTpe {
        int REGION_MAINLAND = 100;
        int REGION_OVERSEAS = 200;
        int REGION_UNKNOWN = -1;
    }
}
