package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only ever expands. Clicking an already expanded card sets the same visibility again and posts
 * another scroll to the row.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ExpandClickListener(ReminderAdapter reminderAdapter,
                        RecyclerView.ViewHolder reminderHolder) {
        this.adapter = reminderAdapter;
        this.holder = reminderHolder;
    }

    @Override
    public final void onClick(View view) {
        ReminderAdapter.ReminderHolder reminderHolder = (ReminderAdapter.ReminderHolder) holder;
        adapter.setExpanded(reminderHolder, true);
    }
}
