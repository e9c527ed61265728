// Bridge: androidx.appcompat.widget.AppCompatTextView under its obfuscated name.
package h.b.i;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class w extends AppCompatTextView {
    public w(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
