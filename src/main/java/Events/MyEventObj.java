/*
 * Keeps one flat list of name-tagged listeners, and myCallback calls the matching ones in the
 * order they registered. Adding the same handler twice makes two listeners, so it is called twice.
 */
package Events;

import Interfaces.EventHandler;

import Listner_you.Listner;

import java.util.ArrayList;
import java.util.List;

/**
 * Named events: handlers register under a name and myCallback calls every handler of that name.
 */
public class MyEventObj {
    public List<Listner> listners = new ArrayList<>();

    public Listner addEventListner(String name, EventHandler handler) {
        Listner listner = new Listner(name, handler);
        listners.add(listner);
        return listner;
    }

    public void removeEventListner(Listner listner) {
        // Listner does not override equals, so only that exact object is removed. A null or
        // unknown listener leaves the list unchanged.
        listners.remove(listner);
    }

    public void removeAllListners() {
        listners.clear();
    }

    /**
     * Walks a copy, so a handler may add or remove listeners while it is called; one removed
     * meanwhile is not called any more.
     */
    public void myCallback(Object object, String name) {
        for (Listner listner : new ArrayList<>(listners)) {
            if (listner.name.equals(name) && listners.contains(listner)) {
                listner.handler.callback(new Event(object, name));
            }
        }
    }
}
