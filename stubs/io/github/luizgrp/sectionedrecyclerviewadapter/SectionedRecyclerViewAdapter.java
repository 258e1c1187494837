// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter, served by no registry):
// lays the sections, each under its tag, one after another in one list.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section is counted here, while the library skips sections whose isVisible() is
        // false, a flag these stub sections lack.
        for (Section section : sections.values()) count += section.getSectionItemsTotal();
        return count;
    }

    /** The position within its section of the item at this adapter position (the header is not counted). */
    public int getPositionInSection(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int size = section.getSectionItemsTotal();
            if (position < start + size) return position - start - (section.hasHeader() ? 1 : 0);
            start += size;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** The adapter position of the item at this position of the tagged section. */
    public int getPositionInAdapter(String tag, int position) {
        int start = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            if (entry.getKey().equals(tag)) return start + (entry.getValue().hasHeader() ? 1 : 0) + position;
            start += entry.getValue().getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid tag: " + tag);
    }

    public void notifyItemRemovedFromSection(String tag, int position) {
        notifyItemRemoved(getPositionInAdapter(tag, position));
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        int index = 0;
        for (Section section : sections.values()) {
            int size = section.getSectionItemsTotal();
            if (position < start + size) {
                boolean header = section.hasHeader() && position == start;
                // Each section gets two view types here, header and item, where the library
                // reserves six per section, adding footer, loading, failed and empty.
                return index * 2 + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start += size;
            index++;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = new ArrayList<>(sections.values()).get(viewType / 2);
        boolean header = viewType % 2 == VIEW_TYPE_HEADER;
        int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int size = section.getSectionItemsTotal();
            if (position < start + size) {
                if (section.hasHeader() && position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - start - (section.hasHeader() ? 1 : 0));
                }
                return;
            }
            start += size;
        }
    }
}
