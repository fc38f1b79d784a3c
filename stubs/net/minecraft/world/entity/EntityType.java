// Stand-in for Minecraft's EntityType: the kinds of entity that the mod and the example server use.
package net.minecraft.world.entity;

public enum EntityType {
    VILLAGER,
    ZOMBIE
}
