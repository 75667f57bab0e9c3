/*
 * An immutable record of one player's deaths, lives and respawn timing, saved through its codec as
 * one value in PlayerOneLifeSaveData's UUID map. Handlers never change a record in place; they
 * build a new one and store it through PlayerLifeDataManager.
 */
package lawson.onelife;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record PlayerOneLifeData (int deathCount, int totalLives, long timeOfDeathUTC, long nextTimeOfRespawnUTC, boolean isDead, boolean isRespawning) {

    /**
     * These key names are the field names used in the saved data.
     */
    public static Codec<PlayerOneLifeData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("deathCount").forGetter(PlayerOneLifeData::deathCount),
            Codec.INT.fieldOf("totalLives").forGetter(PlayerOneLifeData::totalLives),
            Codec.LONG.fieldOf("timeOfDeathUTC").forGetter(PlayerOneLifeData::timeOfDeathUTC),
            Codec.LONG.fieldOf("nextTimeOfRespawnUTC").forGetter(PlayerOneLifeData::nextTimeOfRespawnUTC),
            Codec.BOOL.fieldOf("isDead").forGetter(PlayerOneLifeData::isDead),
            Codec.BOOL.fieldOf("isRespawning").forGetter(PlayerOneLifeData::isRespawning)
            ).apply(instance, PlayerOneLifeData::new));

    @Override
    public String toString() {
        return "PlayerOneLifeData{" +
                "respawnTime=" + ((nextTimeOfRespawnUTC - timeOfDeathUTC) / 1000) +
                ", deathCount=" + deathCount +
                ", totalLives=" + totalLives +
                ", isDead=" + isDead +
                ", isRespawning=" + isRespawning +
                '}';
    }
}
