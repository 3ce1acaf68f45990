/*
 * One-value enum posted as an EventBus message; constants are singletons, so subscribers can
 * compare with ==.
 */
package com.gartevia.weatherforecast3.models.eventbus;

/**
 * App-wide EventBus events.
 */
public enum Event {
    FIREBASE_FETCH_SUCCESS
}
