/*
 * Stand-in for the maker's framework class zhl.common.utils.ApiUrlConfig (not served by any
 * registry): the API host, a setting. The system property zhl.api.host if set, else
 * http://127.0.0.1:8080/; setApiHost overrides both (tests and the start command point it at the
 * in-process stand-in server).
 */
package zhl.common.utils;

public final class ApiUrlConfig {
    public static final String DEFAULT_HOST = "http://127.0.0.1:8080/";
    private static volatile String host;

    private ApiUrlConfig() {
    }

    public static String getApiHost() {
        String set = host;
        return set != null ? set : System.getProperty("zhl.api.host", DEFAULT_HOST);
    }

    public static void setApiHost(String apiHost) {
        host = apiHost;
    }
}
