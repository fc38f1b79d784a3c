// Stand-in for Minecraft's CompoundTag: saved data by key.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {

    /**
     * Only booleans are kept, whereas Minecraft's CompoundTag holds any tag type.
     */
    private final Map<String, Boolean> booleans = new HashMap<>();

    public boolean contains(String key) {
        return booleans.containsKey(key);
    }

    public Optional<Boolean> getBoolean(String key) {
        return Optional.ofNullable(booleans.get(key));
    }

    public void putBoolean(String key, boolean value) {
        booleans.put(key, value);
    }
}
