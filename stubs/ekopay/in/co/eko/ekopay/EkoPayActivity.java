// STAND-IN for the EkoPay AePS SDK's activity (see the class comment below and README.md).
package in.co.eko.ekopay;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN for the EkoPay AePS SDK's activity, a biometric payments service that can't be had
 * here. It takes the extras AepsFragment.callAeps sends and finishes at once, cancelled, with no
 * "result": no AePS transaction is made.
 */
public class EkoPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
