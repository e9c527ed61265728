/*
 * Handles a tap on one body measurement option in the statistics screen. It clears the highlight
 * of the option stored as selected in the shared statistics view model, resets the collapse arrow
 * and shows the chart and the log button. It then stores the tapped position as the new selection
 * and marks the body measurement card as expanded.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Selects a body measurement option and shows its chart when a click occurs
 */
public final class BodyMeasurementClickListener implements View.OnClickListener {

    /**
     * The statistics screen whose cached views, option list and view model this listener reads and
     * changes.
     */
    public final StatisticsFragment fragment;
    /**
     * Index of this option in fragment.bodyMeasurementOptions. It is also the value stored as the
     * selected measurement.
     */
    public final int position;

    public BodyMeasurementClickListener(final StatisticsFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // deselect previous body measurement filter option
        if (fragment.statisticsViewModel.getSelectedBodyMeasurementIndex() > -1) {
            ((TextView) fragment.bodyMeasurementOptions.get(fragment.statisticsViewModel.getSelectedBodyMeasurementIndex())
                    .findViewById(R.id.optionText)).setBackgroundDrawable(new GradientDrawable());
        }

        ImageView bodyMeasurementsCollapseButton = (ImageView) fragment.getCachedView(R.id.bodyMeasurementsCollapseButton);
        // A Y scale of -1 is the flipped arrow. Setting it back to 1 keeps the arrow in step with
        // the card being marked expanded at the end of this method.
        if (bodyMeasurementsCollapseButton.getScaleY() == -1.0f) {
            bodyMeasurementsCollapseButton.setScaleY(1.0f);
        }
        ((LineChart) fragment.getCachedView(R.id.bodyMeasurementChart)).setVisibility(View.VISIBLE);
        ((Button) fragment.getCachedView(R.id.btnLogSize)).setVisibility(View.VISIBLE);

        // Writing the LiveData notifies the observers of selectedBodyMeasurement.
        fragment.statisticsViewModel.selectedBodyMeasurement.setValue(position);
        // The card's index in statsCards is looked up each time. It is -1 if the card is not in
        // that list.
        fragment.statisticsViewModel.setStatsCardExpanded(fragment.statsCards.indexOf((CardView) fragment.getCachedView(R.id.bodyMeasurementCard)), true);
    }
}
