/*
 * Pairs an event name with its handler. MyEventObj matches the name with equals and removes
 * listeners by identity.
 */
package Listner_you;

import Interfaces.EventHandler;

/**
 * One handler registered under an event name; addEventListner returns it so that it can be
 * removed again.
 */
public class Listner {
    public String name;
    public EventHandler handler;

    public Listner(String name, EventHandler handler) {
        this.name = name;
        this.handler = handler;
    }
}
