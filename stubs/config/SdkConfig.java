// Stand-in for the configuration holder of the vendored diandu SDK (bare package `config`; not
// served). Written from RJBaseWebViewActivity, which passes trackParam to UmsAgent.onActionEvent
// with each back-navigation event: the tracking parameter, empty until something sets it.
package config;

public final class SdkConfig {

    public static String trackParam = "";

    private SdkConfig() {
    }
}
