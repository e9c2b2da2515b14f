/*
 * The single callback that MyEventObj.myCallback invokes for each listener whose name matches.
 */
package Interfaces;

import Events.Event;

public interface EventHandler {
    void callback(Event e);
}
