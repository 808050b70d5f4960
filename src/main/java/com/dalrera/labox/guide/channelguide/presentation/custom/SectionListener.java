package com.dalrera.labox.guide.channelguide.presentation.custom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Watches the channel guide's day list and tells which day section is at its top (Header) and at
 * its bottom (Footer), and which one the user drags through; moves a section's header to the top.
 */
public class SectionListener extends RecyclerView.OnScrollListener {

    public enum SectionType {Header, Footer}

    public interface onSectionChangeListener {
        void onSectionChange(SectionType sectionType, Section section);

        void onDrag(Section section);
    }

    private final RecyclerView recyclerView;
    private final onSectionChangeListener listener;
    private List<Section> sections;
    private Section lastHeader;
    private Section lastFooter;

    public SectionListener(RecyclerView recyclerView, onSectionChangeListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    void setSections(List<Section> sections) {
        this.sections = sections;
        lastHeader = null;
        lastFooter = null;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        report();
        if (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && lastHeader != null && listener != null) {
            listener.onDrag(lastHeader);
        }
    }

    /** Reports the sections now at the top and the bottom of the list, when they changed. */
    void report() {
        if (sections == null || sections.isEmpty() || listener == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = Math.max(lm.findFirstVisibleItemPosition(), 0);
        int last = lm.findLastVisibleItemPosition();
        if (last < 0 || last >= sections.size()) {
            last = sections.size() - 1;
        }
        Section header = sections.get(Math.min(first, sections.size() - 1));
        Section footer = sections.get(last);
        if (header != lastHeader) {
            lastHeader = header;
            listener.onSectionChange(SectionType.Header, header);
        }
        if (footer != lastFooter) {
            lastFooter = footer;
            listener.onSectionChange(SectionType.Footer, footer);
        }
    }

    /** Scrolls smoothly until the entry at position is the first one shown. */
    public void smoothMoveSectionToTop(int position) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }
}
