// Stand-in for the app's backend: one endpoint of the server (see BackendServer).
package backend;

/** Answers one request; the returned value is written as JSON (a Reply is written as it says). */
public interface Route {
    Object handle(Request request) throws Exception;
}
