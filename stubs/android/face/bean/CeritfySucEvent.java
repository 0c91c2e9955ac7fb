// Stand-in for the face check module's CeritfySucEvent: posted on EventBus when a face check succeeds, with the
// token the server is then asked to confirm.
package face.bean;

public class CeritfySucEvent {

    private final String token;

    public CeritfySucEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
