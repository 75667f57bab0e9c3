package lawson.onelife;

import java.util.UUID;

import lawson.onelife.scheduler.ScheduledEventCallback;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class SendOverlayMessageTimerCallback implements ScheduledEventCallback {

    UUID serverPlayer;
    Component message;

    public SendOverlayMessageTimerCallback(UUID serverPlayer, Component message) {
        this.serverPlayer = serverPlayer;
        this.message = message;
    }

    @Override
    public void onExecution(MinecraftServer server) {
        ServerPlayer player = server.getPlayerList().getPlayer(serverPlayer);

        if (player == null) {
            return;
        }

        player.sendOverlayMessage(message);
    }
}
