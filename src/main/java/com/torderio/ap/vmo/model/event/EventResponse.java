/*
 * Wraps the events list, which has no setter and is null until filled.
 */
package com.torderio.ap.vmo.model.event;

import java.util.List;

/**
 * Answer of GET v1/customers/{customerId}/events.
 */
public class EventResponse {

    private List<CustomerEvent> events;

    public List<CustomerEvent> getEvents() {
        return events;
    }
}
