package event;

/**
 * Posted after the exercises of a digital exercise book have been submitted.
 */
public class ExerciseSubmitEvent {
}
