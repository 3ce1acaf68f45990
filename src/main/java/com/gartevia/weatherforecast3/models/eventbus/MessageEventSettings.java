/*
 * Carries one EventSettings value. The event is fixed at construction; fromNavigation defaults to
 * false and becomes true only when a sender calls setFromNavigation.
 */
package com.gartevia.weatherforecast3.models.eventbus;

/**
 * EventBus message for a settings change; fromNavigation marks the ones the drawer posts.
 */
public class MessageEventSettings {

    public final EventSettings event;
    private boolean fromNavigation;

    public MessageEventSettings(EventSettings event) {
        this.event = event;
    }

    public boolean isFromNavigation() {
        return fromNavigation;
    }

    public void setFromNavigation(boolean fromNavigation) {
        this.fromNavigation = fromNavigation;
    }
}
