/*
 * Builds the phone channel guide's day list from day sections kept in a sorted map, flattening
 * them into one entry list that the adapter and a SectionListener share. The constructor sets a
 * vertical LinearLayoutManager and attaches the listener, so later calls can rely on a linear
 * layout. loadRecyclerView refills the shared list and fills in missing day labels from each
 * section's header. It then sets a new adapter and has the listener report the top and bottom
 * sections once layout has run.
 */
package com.dalrera.labox.guide.channelguide.presentation.custom;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.guide.channelguide.presentation.adapter.ChannelGuideAdapter;
import com.dalrera.labox.guide.channelguide.presentation.adapter.ChannelSectionRowListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The channel guide's day list on phones: the day sections (header then airings) laid out in one
 * vertical list, with the day at the top and bottom shown in the header and footer views.
 */
public class SectionRecyclerView {

    private final Context context;
    private final RecyclerView recyclerView;
    private final View headerLayout;
    private final View footerLayout;
    private final View dragLayout;
    private final RecyclerView dragRecyclerView;
    private final ChannelGuideAdapter.ChannelGuideOnClickListener clickListener;
    private final SectionListener sectionListener;
    /**
     * One list object is reused for every load because the SectionListener keeps a reference to it
     * through setSections, so the list is cleared and refilled, never replaced.
     */
    private final List<Section> entries = new ArrayList<>();

    public SectionRecyclerView(Context context, RecyclerView recyclerView,
                               SectionListener.onSectionChangeListener listener, View headerLayout,
                               View footerLayout, View dragLayout, RecyclerView dragRecyclerView,
                               ChannelGuideAdapter.ChannelGuideOnClickListener clickListener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.dragLayout = dragLayout;
        this.dragRecyclerView = dragRecyclerView;
        this.clickListener = clickListener;
        this.sectionListener = new SectionListener(recyclerView, listener);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.addOnScrollListener(sectionListener);
        }
    }

    /** Lays out the sections (key: section index, value: header then its airings). */
    public void loadRecyclerView(TreeMap guideData) {
        entries.clear();
        if (guideData != null) {
            // TreeMap.values() iterates in ascending key order, so keys 0, 1 and 2 lay out
            // sections 0, 1 and 2 in that order, whatever order they were put in.
            for (Object value : guideData.values()) {
                String day = null;
                for (Object o : (List<?>) value) {
                    Section s = (Section) o;
                    if (s.isHeader()) {
                        day = s.getDay();
                    } else if (s.getDay() == null) {
                        s.setDay(day);
                    }
                    entries.add(s);
                }
            }
        }
        sectionListener.setSections(entries);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(new ChannelSectionRowListAdapter(context, entries, sectionListener, clickListener));
        if (headerLayout != null) {
            headerLayout.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (footerLayout != null) {
            footerLayout.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (dragLayout != null) {
            dragLayout.setVisibility(View.GONE);
        }
        // Posted so it runs after the new adapter has been laid out, since before that no
        // positions are visible; setSections cleared the last header and footer, so both callbacks
        // fire again.
        recyclerView.post(sectionListener::report);
    }

    /** Scrolls so that the header of the given day section is the first entry. */
    public void jumpToSection(int sectionIndex) {
        for (int i = 0; i < entries.size(); i++) {
            // Only the header entry of a section is a target; if no header carries that index,
            // nothing scrolls.
            if (entries.get(i).isHeader() && entries.get(i).getSectionPosition() == sectionIndex) {
                if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    recyclerView.post(sectionListener::report);
                }
                return;
            }
        }
    }

    /** Redraws the entries (reminder and recording marks may have changed). */
    public void refreshVisibleItems() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** The entries now laid out, headers included. */
    public List<Section> getEntries() {
        return entries;
    }
}
