/*
 * Extends the common reply model with a data payload of three strings: the web site address, the
 * config policy string and the destination link. ConfigManager.parseConfig fills it, and
 * ConfigRequestCallback copies the three strings into SettingsStore.
 */
package app.buyout.sdk.config;

/**
 * 服务端返回配置数据
 */
public class ConfigDataResponse extends BaseResponseModel {
    /**
     * Stays null when parsing stopped before setData, for example when the data object or one of
     * its keys is missing, so callers check getData for null.
     */
    private DataBean data;

    public static class DataBean {
        /**
         * Filled from the JSON key mmy_web_url, which toString also uses as its label.
         */
        private String webUrl;
        /**
         * Filled from config_info and persisted as the sdk config policy through SettingsStore.
         */
        private String configInfo;
        /**
         * destination_url 跳转协议
         */
        private String destinationUrl;

        public String getConfigInfo() {
            return configInfo;
        }

        public String getDestinationUrl() {
            return destinationUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "config_info='" + configInfo + '\'' +
                    ", mmy_web_url='" + webUrl + '\'' +
                    ", destination_url='" + destinationUrl + '\'' +
                    '}';
        }

        public void setConfigInfo(String configInfo) {
            this.configInfo = configInfo;
        }

        public void setDestinationUrl(String destinationUrl) {
            this.destinationUrl = destinationUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints only data; code, message and trace id from the base class are left out.
        return "ConfigDataResponse{" +
                "data=" + data +
                '}';
    }
}
