package Events;

/**
 * What a handler receives: the object the event was fired with and the event's name.
 */
public class Event1 {
    public Object object;
    public String name;

    public Event1(Object object, String name) {
        this.object = object;
        this.name = name;
    }
}
