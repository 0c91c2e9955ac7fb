// Stand-in for the face check module's CertifyFaceActivity. There is no camera liveness check here: the
// screen names the account and, when the user confirms, posts a CeritfySucEvent with a new token and closes;
// Back closes it with no event.
package face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.jalvadex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import face.bean.CeritfySucEvent;

public class CertifyFaceActivity extends Activity {

    private static final String EXTRA_PIN = "jdPin";

    public static void start(Activity activity, String jdPin) {
        activity.startActivity(new Intent(activity, CertifyFaceActivity.class).putExtra(EXTRA_PIN, jdPin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView account = new TextView(this);
        account.setGravity(Gravity.CENTER);
        account.setTextSize(18);
        account.setText(getString(R.string.face_certify_account, getIntent().getStringExtra(EXTRA_PIN)));
        Button confirm = new Button(this);
        confirm.setText(R.string.face_certify_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CeritfySucEvent(UUID.randomUUID().toString().replace("-", "")));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(account);
        root.addView(confirm);
        setContentView(root);
    }
}
