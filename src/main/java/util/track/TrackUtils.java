/*
 * Gives analytics calls one place to go: page views and events, with parameters passed as
 * key-value pairs in a flat array. The many named variants only forward. setPin goes to setUserId
 * and the two-argument page helpers go to trackPage. The four-argument send and track helpers go
 * to the four-argument trackEvent, and trackSimpleEvent reaches the varargs trackEvent. Every
 * target body is empty, so null ids or odd-length arrays pass through without any check or
 * exception.
 */
package util.track;

import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

/**
 * 埋点入口：页面浏览与点击事件。事件号和名称由调用方给出，参数为键值成对的数组。
 * The analytics service is not part of this app; the calls hand their data on to nothing.
 */
public class TrackUtils {

    public static void init(String appKey, String channel) {
    }

    public static void setUserId(String id) {
    }

    /**
     * A pin is handed on unchanged as the user id.
     */
    public static void setPin(String pin) {
        setUserId(pin);
    }

    public static void trackEvent(String eventId, String eventName, String... params) {
    }

    public static void trackEvent(String eventId, String eventParam, String eventName, String[] params) {
    }

    public static void track(String eventId, String eventName, String... params) {
    }

    public static void track(String eventId, String eventParam, String eventName, String[] params) {
    }

    public static void trackClick(String eventId, String eventParam, String eventName, String... params) {
    }

    public static void trackClick(ClickInterfaceParam param) {
    }

    public static void trackPv(PvInterfaceParam param) {
    }

    public static void trackPage(String pageId, String pageName, String... params) {
    }

    public static void trackPageView(String pageId, String pageName) {
        // No params are given here, so the varargs array that reaches trackPage is empty, not
        // null.
        trackPage(pageId, pageName);
    }

    public static void trackSimpleEvent(String eventId, String eventName) {
        // Resolves to the varargs trackEvent with an empty params array, not to the four-argument
        // overload.
        trackEvent(eventId, eventName);
    }

    /**
     * trackWithParams, sendEvent, sendClickEvent and sendClick all pass their four arguments
     * unchanged to the same trackEvent overload, so they cannot be told apart downstream.
     */
    public static void trackWithParams(String eventId, String eventParam, String eventName, String[] params) {
        trackEvent(eventId, eventParam, eventName, params);
    }

    public static void sendEvent(String eventId, String eventParam, String eventName, String[] params) {
        trackEvent(eventId, eventParam, eventName, params);
    }

    public static void sendClickEvent(String eventId, String eventParam, String eventName, String[] params) {
        trackEvent(eventId, eventParam, eventName, params);
    }

    public static void sendClick(String eventId, String eventParam, String eventName, String[] params) {
        trackEvent(eventId, eventParam, eventName, params);
    }

    public static void sendPageEvent(String pageId, String pageName) {
        trackPage(pageId, pageName);
    }

    public static void sendPageView(String pageId, String pageName, String[] params) {
        trackPage(pageId, pageName, params);
    }
}
