/*
 * Holds the analytics action ids and practice title labels used by the web-view screens, plus
 * static helpers that report events through UmsAgent. onRequestEvent and onXunfeiEvent catch any
 * Exception and print it, and uploadData catches only JSON parse errors.
 */
package com.velvalix.frame.diandu.webview.bean;

import android.util.Log;

import com.velvalix.frame.bigdata.ums.UmsAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkDataAction {
    /*
        动作名称
     */

    public static final String PRODUCT_ID = "1213";
    public static final String LOG_VERSION = "2";

    public static final String ACTIONG_DCL_START = "dd010001";
    /**
     * RJBaseWebViewActivity sends this same literal "dd010002" when leaving word practice, and it
     * sends "dd010004" for character practice.
     */
    public static final String ACTIONG_DCL_STOP = "dd010002";
    public static final String ACTIONG_SZL_START = "dd010003";
    public static final String ACTIONG_SZL_STOP = "dd010004";

    public static final String ACTIONG_CLICK_LX = "dd010051";
    public static final String ACTIONG_CLICK_FY = "dd010054";
    public static final String ACTIONG_CLICK_PHOTO = "dd100011";
    public static final String ACTIONG_CLICK_SLT = "dd010052";
    public static final String ACTIONG_CLICK_YS = "dd010053";
    public static final String ACTIONG_CLICK_DDK = "dd010055";
    public static final String ACTIONG_CLICK_FEEDBACK = "dd010056";
    public static final String ACTIONG_CLICK_HELP = "dd010057";
    public static final String ACTIONG_CLICK_READ = "dd010050";


    public static final String ACTIONG_BOOK_CATALOG = "dd010030";
    public static final String ACTIONG_BOOK_SETTING = "dd010031";
    public static final String ACTIONG_MODEL_CONTUNE = "dd010032";
    public static final String ACTIONG_MODEL_REPEAT = "dd010033";

    public static final String ACTIONG_MODEL_TEST = "dd010034";
    public static final String ACTIONG_TEST_START = "dd010035";
    public static final String ACTIONG_TEST_END = "dd010036";

    public static final String ACTIONG_PC_AUDIO_ONLINE = "dd010037";
    public static final String ACTIONG_PC_AUDIO_MINE = "dd010038";
    public static final String ACTIONG_PC_RECORD = "dd010039";
    public static final String ACTIONG_PC_WPC = "dd010040";
    public static final String ACTIONG_PC_SHARE = "dd010041";

    public static final String ACTIONG_PC_PCBG_SHARE = "dd010014";


    public static final String ACTIONG_SYS_ALL = "sys_400001";
    public static final String ACTIONG_SYS_REQUEST = "sys_400002";
    public static final String ACTIONG_SYS_COMPONENT = "sys_400003";


    public static final String ACTIONG_OPEN_BOOK = "dd100001";
    public static final String ACTIONG_CLOSE_BOOK = "dd100002";
    public static final String ACTIONG_OPEN_RESOURCE = "dd100003";
    public static final String ACTIONG_CLOSE_RESOURCE = "dd100004";
    public static final String ACTIONG_CATALOG = "dd100005";
    public static final String ACTIONG_CATALOG_SELECT = "dd100006";
    public static final String ACTIONG_PAGE_TURNING = "dd100007";
    public static final String ACTIONG_READING = "dd100008";

    public static final String ACTIONG_DOWNLOAD_START = "dd100009";
    public static final String ACTIONG_DOWNLOAD_EDN = "dd100010";
    public static final String ACTIONG_BOOK_OPEN_LOG = "dd100012";


    public static final String ACTIONG_TEST = "dd110110";

    /**
     * Compared with the toolbar title in RJBaseWebViewActivity's back handler, so they must
     * exactly equal the titles the pages set.
     */
    public static final String word_practice = "单词练";
    public static final String character_practice = "生字练";


    public static void onRequestEvent(String deviceNo, String request_url, String classification,
                                      String error_code, String http_status_code, String client_account, String ext_json) {

        // Any exception from the report is printed and dropped, so a failed report never
        // interrupts the caller.
        try {

            // The timestamp is sent as decimal milliseconds text, and the detail joins both codes:
            // error_code "E1" with status "404" gives "errcode:E1,http_status_code:404", and a
            // null code shows as "null".
            UmsAgent.onSysEvent(ACTIONG_SYS_REQUEST, deviceNo, System.currentTimeMillis() + "",
                    "type_request", request_url, classification, "errcode:" + error_code + ",http_status_code:" + http_status_code,
                    client_account, ext_json);
            Log.i(SdkDataAction.class.getSimpleName(), "统计事件sys");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void onXunfeiEvent(String error_code, String netWorkSsid, String client_account, String ext_json) {

        try {

            // netWorkSsid goes in the argument slot that onRequestEvent fills with deviceNo, and
            // url and classification are sent empty; a null error_code becomes "null" through the
            // concatenation.
            UmsAgent.onSysEvent(ACTIONG_SYS_COMPONENT, netWorkSsid, System.currentTimeMillis() + "",
                    "type_xunfei", "", "", error_code + "",
                    client_account, ext_json);
            Log.i(SdkDataAction.class.getSimpleName(), "统计事件sys");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void uploadData(String data) {

        try {
            // optString returns "" for a missing key, so {"id":"dd010050","param":"p"} uploads id
            // "dd010050", object "" and param "p". Text that is not valid JSON is printed and
            // nothing is uploaded.
            JSONObject object = new JSONObject(data);
            UmsAgent.uploadEvent(object.optString("id"), object.optString("object"), "", object.optString("param"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
