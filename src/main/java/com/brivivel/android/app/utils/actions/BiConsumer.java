package com.brivivel.android.app.utils.actions;

/**
 * An action on two values (the two-argument form of androidx.core.util.Consumer).
 */
public interface BiConsumer<T, U> {
   void accept(T t, U u);
}
