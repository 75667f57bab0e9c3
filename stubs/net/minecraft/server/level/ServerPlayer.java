// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends LivingEntity {
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> overlays = new ArrayList<>();
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    private RespawnConfig respawnConfig;
    private GameType gameMode = GameType.DEFAULT_MODE;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(EntityTypes.PLAYER, level, uuid, name);
    }

    public GameType gameMode() {
        return gameMode;
    }

    /**
     * Returns nothing and accepts any mode, where Minecraft's returns false when the mode cannot
     * change, such as a switch to the current one.
     */
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        say("game mode " + gameMode);
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    /**
     * Ignores showMessage, where Minecraft can tell the player that the respawn point was set.
     */
    public void setRespawnPosition(RespawnConfig respawnConfig, boolean showMessage) {
        this.respawnConfig = respawnConfig;
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? overlays : chat).add(message);
        say((overlay ? "overlay: " : "chat: ") + message.getString());
    }

    public void sendOverlayMessage(Component message) {
        sendSystemMessage(message, true);
    }

    public record RespawnConfig(ServerLevel.RespawnData respawnData) {
    }

    public class FoodData {
        private int foodLevel = 20;

        public int getFoodLevel() {
            return foodLevel;
        }

        public void setFoodLevel(int foodLevel) {
            this.foodLevel = foodLevel;
            say("food " + foodLevel);
        }
    }

    public class Inventory {
        private final List<String> items = new ArrayList<>();

        public void add(String item) {
            items.add(item);
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        public void dropAll() {
            items.forEach(item -> say("dropped " + item));
            items.clear();
        }
    }
}
