/*
 * Sets where a line chart's area fill stops by reading the bound chart's current left axis
 * minimum.
 */
package app.billing;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public final class LineFillFormatter implements IFillFormatter {

    public final LineChart chart;

    public LineFillFormatter(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public final float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
        // The minimum is read at each fill call, so later axis changes move the fill edge too.
        return this.chart.getAxisLeft().getAxisMinimum();
    }
}
