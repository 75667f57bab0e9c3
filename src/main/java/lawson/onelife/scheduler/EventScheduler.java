/*
 * Stores callbacks stamped with wall-clock creation time and, whenever a tick starts, runs and
 * drops those whose delay has passed; scheduling and tick handling share one unsynchronized list.
 */
package lawson.onelife.scheduler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

/**
 * Runs scheduled callbacks at the start of a server tick once their delay has elapsed.
 */
public class EventScheduler implements ServerTickEvents.StartTick {
    List<ScheduledEvent> eventList;

    public EventScheduler(){
        eventList = new LinkedList<>();
    }

    public void scheduleEvent(int delayInMS, ScheduledEventCallback callback) {
        eventList.add(new ScheduledEvent(System.currentTimeMillis(), delayInMS, callback));
    }

    @Override
    public void onStartTick(@NotNull MinecraftServer server) {
        Iterator<ScheduledEvent> iterator = eventList.iterator();
        ScheduledEvent event;

        while(iterator.hasNext()){
            event = iterator.next();
            // Example: an event created at 1000 ms with delay 500 runs on the first tick whose
            // clock reads 1500 or later.
            if(event.eventCreationTime() + event.eventDelayTime() <= System.currentTimeMillis()){
                event.callback().onExecution(server);
                // Removing via the iterator keeps the traversal valid and runs each callback only
                // once.
                iterator.remove();
            }
        }
    }
}
