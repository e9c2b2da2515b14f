/*
 * A plain holder that MyEventObj.myCallback builds fresh for each handler it calls.
 */
package Events;

/**
 * What a handler receives: the object the event was fired with and the event's name.
 */
public class Event {
    public Object object;
    public String name;

    public Event(Object object, String name) {
        this.object = object;
        this.name = name;
    }
}
