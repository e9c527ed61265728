// Bridge: androidx.fragment.app.FragmentActivity under the names R8 gave its members in the app.
// It extends AppCompatActivity so that h.b.c.i_2 (AppCompatActivity) can extend it.
package h.m.b;

import androidx.appcompat.app.AppCompatActivity;

public class e extends AppCompatActivity {
    /** getSupportFragmentManager(), wrapped */
    public r o() {
        return new r(getSupportFragmentManager());
    }

    /** validateRequestPermissionsRequestCode(int) */
    public void b(int requestCode) {
        validateRequestPermissionsRequestCode(requestCode);
    }
}
