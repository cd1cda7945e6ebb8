package event;

/**
 * Closes the screens of a flow that listen for it.
 */
public class FinishEvent {
}
