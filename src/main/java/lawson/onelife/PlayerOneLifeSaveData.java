/*
 * Persists every player's record as one map from UUID strings to PlayerOneLifeData, stored under
 * the mod's player data id. PlayerLifeDataManager changes the map returned by getData and then
 * marks this object dirty so the storage saves it.
 */
package lawson.onelife;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jetbrains.annotations.NotNull;

public class PlayerOneLifeSaveData extends SavedData {

    /**
     * When decoding, the map goes to the one-argument constructor, which copies it into a HashMap
     * that callers can add to.
     */
    public static Codec<PlayerOneLifeSaveData> CODEC = Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerOneLifeData.CODEC)
            .xmap(PlayerOneLifeSaveData::new, PlayerOneLifeSaveData::getData);

    public static SavedDataType<@NotNull PlayerOneLifeSaveData> SAVE_DATA_TYPE = new SavedDataType<>(
            OneLife.id("player_save_data"),
            PlayerOneLifeSaveData::new,
            PlayerOneLifeSaveData.CODEC,
            null
    );

    Map<UUID, PlayerOneLifeData> data;

    public PlayerOneLifeSaveData(Map<UUID, PlayerOneLifeData> data) {
        this.data = new HashMap<>(data);
    }

    public PlayerOneLifeSaveData() {
        this.data = new HashMap<>();
    }

    /**
     * This returns the live map itself, so anyone who puts an entry into it must also call
     * setDirty for the change to be saved.
     */
    public Map<UUID, PlayerOneLifeData> getData() {
        return data;
    }

    public void setData(HashMap<UUID, PlayerOneLifeData> data) {
        this.data = data;
    }
}
