/*
 * Fills the recycler with one entry per name from getActivityClasses, laid out in a grid that
 * starts from two columns, and starts the tapped screen through IntentLauncher. Labels are looked
 * up once in onCreate from the manifest entry for the package name plus "." plus the class name.
 * One index ties together a label, its adapter position and the class to start.
 */
package com.mivorio.dev706007.app771859;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A grid with one entry per name in getActivityClasses(), labelled with that screen's manifest
 * label; a tap opens the screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {

    private static final int SPAN_COUNT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity must run first: it sets the dashboard_main layout, and findViewById below
        // finds the recycler in it.
        initActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        // 2 is the span count handed to ColumnGridLayoutManager; DashboardTest shows it becomes 3
        // on a 470x320dp landscape screen.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new EntryAdapter(getEntryLabels(), this));
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same array the labels came from: position 0 holding
        // Gallery138853 starts the package's Gallery138853 class.
        IntentLauncher.launch(this, new Intent().setClassName(this, getPackageName() + "." + getActivityClasses()[position]));
    }

    private CharSequence[] getEntryLabels() {
        PackageManager packageManager = getPackageManager();
        String[] activityClasses = getActivityClasses();
        CharSequence[] labels = new CharSequence[activityClasses.length];
        for (int i = 0; i < labels.length; i++) {
            try {
                labels[i] = packageManager.getActivityInfo(new ComponentName(this, getPackageName() + "." + activityClasses[i]), 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // A name with no manifest entry shows as its bare class name instead of failing.
                labels[i] = activityClasses[i];
            }
        }
        return labels;
    }

    static final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryViewHolder> {
        private final CharSequence[] labels;
        private final ItemClickListener clickListener;

        EntryAdapter(CharSequence[] labels, ItemClickListener clickListener) {
            this.labels = labels;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }

        @Override
        public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching; onBindViewHolder casts the root view to TextView, so the
            // entry layout's root must be a TextView.
            return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_grid_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(labels[position]);
        }

        final class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            EntryViewHolder(View itemView) {
                super(itemView);
                // The holder itself is the listener, so each recycled view keeps a single click
                // listener.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Reports the holder's current adapter position at tap time, not the position it
                // was bound with.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
