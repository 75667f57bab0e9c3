// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Loses the full damage amount with no armour or cooldown, and ALLOW_DEATH only decides whether
 * death is printed.
 */
public class LivingEntity extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health = getMaxHealth();

    public LivingEntity(EntityTypes type, ServerLevel level, UUID uuid, String name) {
        super(type, level, uuid, name);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return 20.0f;
    }

    public void setHealth(float health) {
        this.health = health;
        say("health " + health);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    public void hurt(DamageSource source, float amount) {
        health -= amount;
        if (isDeadOrDying() && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            say("died");
        }
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    /**
     * Appends even when that effect is already active, whereas Minecraft merges it with the
     * existing one.
     */
    public void addEffect(MobEffectInstance effect, Entity source) {
        effects.add(effect);
        say("effect " + effect.effect() + " for " + effect.duration() + " ticks");
    }

    public void removeAllEffects() {
        effects.clear();
        say("effects cleared");
    }
}
