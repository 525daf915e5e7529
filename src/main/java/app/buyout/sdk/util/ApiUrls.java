/*
 * Constants for server endpoints, status codes, mode values, a package name and default values.
 * API_BASE_URL is computed once at class load by passing the production host to HostConfig.baseUrl
 * and appending /vapp/. SDK_CONFIG_URL builds on it and expects a package name appended after
 * pkg_name=.
 */
package app.buyout.sdk.util;

public final class ApiUrls {

    /** 服务端BOE环境接口 **/
    public static final String BOE_BASE_URL = "https://staging.gamehub.example/vapp/";

    /** 服务端生产环境通用接口 **/
    public static final String API_BASE_URL = com.ss.union.game.sdk.d.c.config.HostConfig.baseUrl("https://api.gamehub.example") + "/vapp/";

    public static final String API_BASE_URL_PROD = "https://api.gamehub.example/vapp/";
    /** 请求配置接口 **/
    public static final String SDK_CONFIG_URL = API_BASE_URL + "buyout/sdk_config?pkg_name=";

    public static final int STATUS_LOADING = 100;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_ERROR = 400;

    /** 下载/跳转的应用包名 **/
    public static final String HAVEFUN_PACKAGE = "com.playgame.havefun";

    /**
     * Mode type enumeration
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_FALLBACK = 2;

    /**
     * Default returned by SharedPrefsHelper.getWebUrl when no web URL has been saved.
     */
    public static final String DOUYIN_SEARCH_URL = "https://www.gamehub.example/?entry=douyin_search";
    /**
     * Default returned by SharedPrefsHelper.getSdkConfig until a config string has been saved.
     */
    public static final String DEFAULT_CONFIG_VALUE =  "99da6cafba15d576fee6786e88958ef14548ccee7810b605fa6f4dbbcddfa48af3212d4e12e958ecd3d653f7df746f7773000694eb19c885b8f2a5503c87792d4e8acec0dcc150e44b94225a4d3ed6a67354bd98a778466c93e09403b1ba13a7162986e7";
}
