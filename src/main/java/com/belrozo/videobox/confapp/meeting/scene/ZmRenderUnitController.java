package com.belrozo.videobox.confapp.meeting.scene;

import java.util.ArrayList;
import java.util.List;

/**
 * The render units on screen, by render group, in drawing order (the last is on top), and
 * which of them take touches (focusable).
 */
public final class ZmRenderUnitController {
    private static final ZmRenderUnitController INSTANCE = new ZmRenderUnitController();

    private static final class Entry {
        final ZmBaseRenderUnit unit;
        final boolean focusable;

        Entry(ZmBaseRenderUnit unit, boolean focusable) {
            this.unit = unit;
            this.focusable = focusable;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public static ZmRenderUnitController getInstance() {
        return INSTANCE;
    }

    public synchronized void removeUnit(ZmBaseRenderUnit unit) {
        entries.removeIf(e -> e.unit == unit);
    }

    /** The top focusable unit of the group whose area holds the point, or null. */
    public synchronized ZmBaseRenderUnit getTopFocusableUnitContainsPoint(int x, int y, int groupIndex) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry e = entries.get(i);
            if (!e.focusable || e.unit.getGroupIndex() != groupIndex) {
                continue;
            }
            ZmRenderUnitArea area = e.unit.getRenderUnitArea();
            if (x >= area.getLeft() && x < area.getLeft() + area.getWidth()
                    && y >= area.getTop() && y < area.getTop() + area.getHeight()) {
                return e.unit;
            }
        }
        return null;
    }
}
