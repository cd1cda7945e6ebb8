package events;

/**
 * Posted on the EventBus when a note has been saved from the editor: the note screens opened
 * before it (the preview) close.
 */
public class NoteCloseEvent {
}
