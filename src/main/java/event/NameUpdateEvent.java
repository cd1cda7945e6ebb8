package event;

/**
 * Posted when the user changes a name: type 1 the English name (nick name), 0 the Chinese name.
 */
public class NameUpdateEvent {
    public final int type;
    public final String name;

    public NameUpdateEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
