// Stand-in for the app's backend: the table of endpoints, keyed by path and optionally by host.
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Router {
    private final Map<String, Route> byPath = new HashMap<>();
    private final Map<String, Route> byHostAndPath = new HashMap<>();
    private final Map<String, Route> byPrefix = new LinkedHashMap<>();

    /** Route for a path on any host ("cms", "search/v1/search"). */
    public Router add(String path, Route route) {
        byPath.put(Request.normalize(path), route);
        return this;
    }

    /** Route for a path on one host only (the first URL segment, e.g. the market gateway's host). */
    public Router add(String host, String path, Route route) {
        byHostAndPath.put(host + "/" + Request.normalize(path), route);
        return this;
    }

    /** Route for every path under a prefix on any host ("jfs/" for pictures). */
    public Router addPrefix(String prefix, Route route) {
        byPrefix.put(prefix, route);
        return this;
    }

    public Route find(String host, String path) {
        Route route = byHostAndPath.get(host + "/" + path);
        if (route == null) route = byPath.get(path);
        if (route == null) {
            for (Map.Entry<String, Route> entry : byPrefix.entrySet()) {
                if (path.startsWith(entry.getKey())) return entry.getValue();
            }
        }
        return route;
    }
}
