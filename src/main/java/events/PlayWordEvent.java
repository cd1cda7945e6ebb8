package events;

/**
 * Asks the word page of wordId to play its word (type 1: the word's pronunciation).
 */
public class PlayWordEvent {
    public final int type;
    public final int wordId;

    public PlayWordEvent(int type, int wordId) {
        this.type = type;
        this.wordId = wordId;
    }
}
