package com.ss.union.game.sdk.account.result;

/**
 * What the one-key screen shows of the SIM's carrier: who certifies the number, the masked number
 * and the carrier's terms.
 */
public class LGCarrierQueryResult {
    /**
     * These are set only by parse; the class has no setters.
     */
    private String carrier;
    private String carrierTitle;
    private String phone;
    private String carrierProtocol;
    private String carrierProtocolUrl;

    /**
     * @param phone   the masked number the carrier gave
     * @param carrier "mobile", "unicom" or "telecom"
     */
    public static LGCarrierQueryResult parse(String phone, String carrier) {
        LGCarrierQueryResult result = new LGCarrierQueryResult();
        result.carrier = carrier;
        result.phone = phone;
        // equals is called on the literal, so a null carrier does not throw.
        if ("unicom".equals(carrier)) {
            result.carrierTitle = "中国联通提供认证服务";
            result.carrierProtocol = "《中国联通认证服务条款》";
            result.carrierProtocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        } else if ("telecom".equals(carrier)) {
            result.carrierTitle = "中国电信提供认证服务";
            result.carrierProtocol = "《中国电信天翼账号服务条款》";
            result.carrierProtocolUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
        } else {
            result.carrierTitle = "中国移动提供认证服务";
            result.carrierProtocol = "《中国移动认证服务条款》";
            result.carrierProtocolUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        }
        return result;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCarrierTitle() {
        return carrierTitle;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarrierProtocol() {
        return carrierProtocol;
    }

    public String getCarrierProtocolUrl() {
        return carrierProtocolUrl;
    }
}
