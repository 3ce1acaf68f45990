/*
 * A mutable event that holds a type and an address id; the id stays 0 until setId is called.
 */
package com.obralix.weathersdk.events;

/**
 * Posted on the EventBus when an address or its data changes.
 */
public class AddressEvent {

    public AddressEventType type;
    public long addressId;

    public AddressEvent(AddressEventType type) {
        this.type = type;
    }

    public void setId(long addressId) {
        this.addressId = addressId;
    }
}
