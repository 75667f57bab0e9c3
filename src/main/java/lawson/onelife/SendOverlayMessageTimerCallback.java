/*
 * A scheduler callback that shows one message in a player's overlay. It looks the player up by
 * UUID only when it runs, so a player who has left by then is skipped.
 */
package lawson.onelife;

import java.util.UUID;

import lawson.onelife.scheduler.ScheduledEventCallback;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class SendOverlayMessageTimerCallback implements ScheduledEventCallback {

    UUID playerUuid;
    Component message;

    public SendOverlayMessageTimerCallback(UUID playerUuid, Component message) {
        this.playerUuid = playerUuid;
        this.message = message;
    }

    @Override
    public void onExecution(MinecraftServer server) {
        ServerPlayer player = server.getPlayerList().getPlayer(playerUuid);

        if (player == null) {
            return;
        }

        player.sendOverlayMessage(message);
    }
}
