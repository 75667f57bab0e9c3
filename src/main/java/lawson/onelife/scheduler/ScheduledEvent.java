/*
 * Holds creation time, millisecond delay and callback for one pending event.
 */
package lawson.onelife.scheduler;

public record ScheduledEvent(long eventCreationTime, int eventDelayTime, ScheduledEventCallback callback) {}
