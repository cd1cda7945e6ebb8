package events;

/**
 * The server asked the user to sign in again.
 */
public class RelogEvent {
}
