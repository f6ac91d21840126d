package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.BuilderEvents;

/**
 * App-wide state of this app flavor: the user's events (value class generated).
 */
public abstract class FlavorAppState {
   public abstract BuilderEvents.LocalEventsState yourEvents();
}
