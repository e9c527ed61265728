// Bridge: androidx.collection.ArrayMap under its obfuscated name.
package h.f;

import androidx.collection.ArrayMap;

public class a<K, V> extends ArrayMap<K, V> {
}
