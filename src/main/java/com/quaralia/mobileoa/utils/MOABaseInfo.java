/*
 * Central source of server addresses, identifiers and feature switches. Most config-backed getters
 * read a key through AppConfig.getConfig, and several fall back to a fixed default address when
 * the stored value is empty. The rest return constants, among them isWxxEnable, which
 * FrmMainTabbarFragment checks to pick its tab set. needWXX searches that fragment's static
 * tabModels for the chat tab. getAppConfigUrl and getPlatformWebservice both build on top of
 * getPlatformURL.
 */
package com.quaralia.mobileoa.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.quaralia.easeim.frgs.Ease_ChatHistoryFragment;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.controls.model.TabModel;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.device.DeviceUtil;
import com.quaralia.mobileim.frgs.IMChatFragment;
import com.quaralia.mobileoa.frgs.FrmMainTabbarFragment;

@SuppressWarnings("deprecation")
public class MOABaseInfo {

    /**
     * Returns the configured address, or the fixed default when the stored value is the empty
     * string.
     */
    public static String GETGXHURL(){
        String url = AppConfig.getConfig("MOA_GXH_Address");
        if (url.equals(""))
            url = "http://203.0.113.10:1886/DemoPhoneService/api/tb";
        return url;
    }

    /**
     * 获取提醒数据的页面网址
     * @return
     */
    public static String GetFirstPageUrl(){
        return "http://203.0.113.10:1885/project.dcloud.demo/html/zxxx/yc_zxxx.html";
    }

    /**
     * 新建工程交易地址
     * @return
     */
    public static String GetGCJSUrl(){
        // 单位类型：13为投标人
        if("13".equals(AppConfig.getConfig("MOA_KEY_CurrentDanWeiType")))
        {
            // Unit type "13" picks the bidder page. Because the literal comes first, a null config
            // value cannot throw and falls through to the other page.
            return "http://203.0.113.10:1885/project.dcloud.demo/html/tbr_jsgc/yc_gcjs.html";
        }
        return "http://203.0.113.10:1885/project.dcloud.demo/html/bdgl/yc_gcjs.html";
    }

    /**
     * 土地证书交易地址
     * @return
     */
    public static String GetTDZZUrl(){
        return "http://203.0.113.10:1885/project.dcloud.demo/html/tdzzbdgl/yc_tdzz.html";
    }

    /**
     * 政府采购交易地址
     * @return
     */
    public static String GetZFCGUrl(){
        // Same unit-type check as GetGCJSUrl, choosing between the bidder and non-bidder
        // procurement pages.
        if("13".equals(AppConfig.getConfig("MOA_KEY_CurrentDanWeiType")))
        {
            return "http://203.0.113.10:1885/project.dcloud.demo/html/tbr_zfcg/yc_zfcg.html";
        }
        return "http://203.0.113.10:1885/project.dcloud.demo/html/zfcgfbgl/yc_zfcg.html";
    }

    /**
     * 测试用户ID
     * @return
     */
    public static String getDJUserId() {
        return "androidtest001";
    }

    /**
     * 版本更新时的内容
     * @return
     */
    public static String getAppConfigUrl()
    {
        // For a platform URL P this gives
        // "P/mobileconfig/moduleupdatefile/yc_wy_app/androidphone.xml".
        return String.format("%s/mobileconfig/moduleupdatefile/%s/androidphone.xml",getPlatformURL(),
                getAppGuid());
    }

    /**
     * 设备的唯一id
     * @return
     */
    public static String getAppDeviceId() {
        return DeviceUtil.getDeviceId(AppUtil.getApplicationContext());
    }

    /**
     * 当前版本Guid
     * @return
     */
    public static String getAppGuid()
    {
        return "yc_wy_app";
    }

    /**
     * 当前版本信息
     * @return
     */
    public static String getAppVersionInfo() {
        // For example, version "3.1" on SDK 28 gives "android_Phone_3.1(M_D_28)", where M and D
        // are the manufacturer and model. The "" + concatenation turns SDK_INT into text.
        return String.format("android_Phone_%s(%s_%s_%s)",
                DeviceUtil.getAppVersionName(AppUtil
                        .getApplicationContext()),
                android.os.Build.MANUFACTURER, android.os.Build.MODEL, ""
                        + android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 默认java框架接口地址
     * @return
     */
    public static String getDefaultFrameInterfaceURL() {
        return "http://192.168.200.130:8080/oarest";
    }

    /**
     * 默认MQTTServer的链接
     * @return
     */
    public static String getDefaultMQTTServer()
    {
        return "tcp://192.168.202.6:1883";
    }

    /**
     * 默认OA服务地址
     * @return
     */
    public static String getDefaultOAInterfaceURL() {
        return "http://203.0.113.10:1886/DemoOATPFrameWebService";
    }

    /**
     * 默认Platform的地址(重置平台等)
     * @return
     */
    public static String getDefaultPlatformURL() {
        return "http://203.0.113.10:1885/DemoMobilePlatform6";
    }

    /**
     * 控制使用哪一个框架(java框架需要url参数),固定为6001
     * @return
     */
    public static String getInterfaceFlag() {
        return "6001";
    }

    /**
     * OA服务请求接口 - java框架/参数
     * @return
     */
    public static String getJavaFrameInterfaceURL() {
        String url = AppConfig.getConfig("MOAConfigKeys_JAVA_Interface_Address");
        if (url.equals(""))
            url = getDefaultFrameInterfaceURL();
        return url;
    }

    /**
     * 获取MQTTServerIP，如果未配置使用默认链接
     * @return
     */
    public static String getMQTTserverIP()
    {
        String ip = AppConfig.getConfig("MOA_MQTT_URI");
        // An empty stored value means no server is configured, so the default MQTT link is used.
        if (ip.length() == 0) {
            ip = MOABaseInfo.getDefaultMQTTServer();
        }
        return ip;
    }

    /**
     * 目前使用的移动版本号
     * @return
     */
    public static String getMobileVersion() {
        return "1";
    }

    /**
     * 获取OA服务接口地址
     * @return
     */
    public static String getOAInterfaceURL() {
        String url = null;
        // The stored address is consulted only when needPlatform is true, and even then an empty
        // value falls back to the default. With needPlatform returning false, the default is
        // returned.
        if (needPlatform()) {
            String platformURL = AppConfig
                    .getConfig("MOA_Interface_Address");
            if (platformURL.length() == 0) {
                url = getDefaultOAInterfaceURL();
            } else {
                url = platformURL;
            }
        } else {
            url = getDefaultOAInterfaceURL();
        }
        return url;
    }

    /**
     * 获取OuGuid
     * @return
     */
    public static String getOUGuid() {
        return AppConfig.getConfig("MOA_KEY_OUGuid");
    }

    /**
     * 获取平台URL来获取版本更新等
     * @return
     */
    public static String getPlatformURL()
    {
        String url = AppConfig.getConfig("MOA_PLATFORM_ADDRESS");
        // Logs the stored value at error level on every call, which includes each getAppConfigUrl
        // and getPlatformWebservice call.
        Log.e("tag","------------------------>savedUrl"+url);
        if (url.equals(""))
            url = getDefaultPlatformURL();
        return url;
    }

    /**
     * 内置重置密码(返回平台的请求地址)
     * @return
     */
    public static String getPlatformWebservice()
    {
        return String.format("%s/services/MobileOaManageNew?wsdl",
                getPlatformURL());
    }

    /**
     * 预览地址
     * @return
     */
    public static String getPreFileServer() {
        // The caller appends the file URL after "?furl=". An empty config yields just "?furl=",
        // which isPreFileEnable reports as false.
        return AppConfig.getConfig("FrmConfigKeys_PreviewUrl") + "?furl=";
    }

    /**
     * 签批返回类型
     * @return
     */
    public static int getSignWriteType() {
        return 1;
    }

    public static String getUserDisplayName() {
        return AppConfig.getConfig("MOA_KEY_DisplayName");
    }

    public static String getUserGuid() {
        return AppConfig.getConfig("MOA_KEY_UserGuid");
    }

    public static String getUserLoginId() {
        return AppConfig.getConfig("MOA_KEY_LoginId");
    }

    public static String getUserPassword() {
        return AppConfig.getConfig("MOA_KEY_PSW");
    }

    // 1==人员，2==服务号
    public static String getUserType() {
        // Returns the constant "2", which the comment above maps to 服务号.
        return "2";
    }

    public static String getWriteType() {
        // The result is "fullwrite;", including the trailing semicolon.
        StringBuffer ss = new StringBuffer();
        ss.append("fullwrite;");
        return ss.toString();
    }

    /**
     有些单位要求配置自定义服务器地址和编辑config文件，将此标识设为true，正式点此标识设置为false
     * 设置-显示服务器配置Item
     * @return
     */
    public static boolean isDisplaySetConfigIcon() {
        return false;
    }

    /**
     * 判断是否为java框架
     * @return
     */
    public static boolean isJAVAInterface() {
        return false;
    }

    /**
     * 当前服务器是否可以预览文件(空为false)
     * @return
     */
    public static boolean isPreFileEnable() {
        return !TextUtils.isEmpty(AppConfig
                .getConfig("FrmConfigKeys_PreviewUrl"));
    }

    /**
     * 登录检测后，当前用户是否需要写签批，默认false
     * @return
     */
    public static boolean isUserNeedWriteSign() {
        boolean isEnableSign = false;
        String MOA_Key_WriteSign = AppConfig.getConfig("MOA_Key_WriteSign");
        // Only the exact value "1" enables signing; any other value leaves it false.
        if (MOA_Key_WriteSign.equals("1")) {
            isEnableSign = true;
        }
        return isEnableSign;
    }

    /**
     * 0不启用，1自带IM，2融合的WXX
     * @return
     */
    public static int isWxxEnable() {
        // Returning 0 keeps the default tabs in FrmMainTabbarFragment and makes needWXX return -1.
        return 0;
    }

    // 是否需要重置服务器
    public static boolean needPlatform() {
        return false;
    }

    public static int needWXX() {
        // Returns the position of the first chat tab: an IMChatFragment for type 1, an
        // Ease_ChatHistoryFragment for type 2. For example, type 1 with the chat at the second tab
        // gives 1. It reads the static tabModels, which onCreateView replaces for types 1 and 2,
        // so the result depends on that having run. It returns -1 when the feature is off or no
        // tab matches.
        int intType = MOABaseInfo.isWxxEnable();
        if (intType > 0) {
            // 查找聊天界面所在的选项卡位置
            for (int i = 0; i < FrmMainTabbarFragment.tabModels.length; i++) {
                TabModel t = FrmMainTabbarFragment.tabModels[i];
                if (intType == 1 && t.fragment instanceof IMChatFragment) {
                    return i;
                } else if (intType == 2
                        && t.fragment instanceof Ease_ChatHistoryFragment) {
                    return i;
                }
            }

        }
        return -1;
    }
}
