// Stand-in for the face check module's CertifyListener: an EventBus event telling its listeners that a
// check of the given type is through.
package face.bean;

public class CertifyListener {

    public int type;

    public CertifyListener(int type) {
        this.type = type;
    }
}
