package com.brivivel.android.app.model.features.items;

import java.util.List;
import org.threeten.bp.LocalDate;

/**
 * One day of a schedule with its sessions. Its value class is generated ($$AutoValue_*).
 */
public abstract class Day {
   public abstract String id();

   public abstract LocalDate date();

   public abstract List<Session> sessions();
}
