// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): what draws line data (the LineChart).
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
