// Part of the stand-in for the app's server, which is not in the repository.
package dk.lordatix.server;

public class EventLocator extends ValueLocator<Event> {
}
