package Listner_you;

import Interfaces.EventHandler_yo;

/**
 * One handler registered under an event name; addEventListner returns it so that it can be
 * removed again.
 */
public class Listner {
    public String name;
    public EventHandler_yo handler;

    public Listner(String name, EventHandler_yo handler) {
        this.name = name;
        this.handler = handler;
    }
}
