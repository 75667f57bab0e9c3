/*
 * Queues a four-part translated greeting for a joining player as overlay messages through the
 * shared scheduler. Each part is its own callback keyed by the player's UUID rather than the
 * player object, so a part that comes due after the player has left is skipped.
 */
package lawson.onelife;

import lawson.onelife.scheduler.EventScheduler;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class FirstJoinHandler implements ServerPlayerEvents.Join {
    /**
     * This is the same scheduler the death and respawn handlers use, and OneLife creates a fresh
     * one, with a fresh handler, each time the server starts.
     */
    EventScheduler scheduler;

    public FirstJoinHandler(EventScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onJoin(ServerPlayer player) {
        // Schedule our future messages roughly a second after the other, but they are not blocking one another.
        Component firstMessage = Component.translatable("one-life.text.first_spawn_message_part_one");
        Component secondMessage = Component.translatable("one-life.text.first_spawn_message_part_two");
        Component thirdMessage = Component.translatable("one-life.text.first_spawn_message_part_three");
        Component fourthMessage = Component.translatable("one-life.text.first_spawn_message_part_four");

        // Nothing here checks whether the player has joined before, so the whole sequence is
        // queued on every join event this handler receives.
        scheduler.scheduleEvent(0, new SendOverlayMessageTimerCallback(player.getUUID(), firstMessage));
        scheduler.scheduleEvent(1000, new SendOverlayMessageTimerCallback(player.getUUID(), secondMessage));
        scheduler.scheduleEvent(2000, new SendOverlayMessageTimerCallback(player.getUUID(), thirdMessage));
        scheduler.scheduleEvent(3000, new SendOverlayMessageTimerCallback(player.getUUID(), fourthMessage));
    }
}
