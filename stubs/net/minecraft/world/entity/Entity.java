// Stand-in for Minecraft's Entity: its type, level, saved data and custom name.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {

    private final EntityType type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private Component customName;

    /**
     * This stub is built directly, though Minecraft's Entity is abstract.
     */
    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public EntityType getType() {
        return type;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public Component getCustomName() {
        return customName;
    }
}
