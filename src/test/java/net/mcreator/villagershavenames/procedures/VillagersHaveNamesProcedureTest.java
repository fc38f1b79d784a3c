/*
 * Runs the naming procedure through the events a server posts. Before each test the config file is
 * deleted, the procedure's static listeners are registered on a new bus, and setup and then
 * command registration are posted, so the first test shows setup writing the 20 defaults. Commands
 * go through run, which returns the last success message, and entity joins go through join, which
 * returns the name given. The tests cover the written file, which entities get named, reload
 * fallbacks, the count and generate replies, and the permission check.
 */
package net.mcreator.villagershavenames.procedures;

import static net.mcreator.villagershavenames.procedures.VillagersHaveNamesProcedure.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VillagersHaveNamesProcedureTest {

    /**
     * The path is relative, so it resolves against the working directory the tests run in; it is
     * the same path the generate reply names.
     */
    static final Path CONFIG = Path.of("config/villagershavenames/names.json");

    IEventBus bus = BusBuilder.builder().build();
    CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Holds the last text passed to sendSuccess; a command that sends nothing leaves the previous
     * answer in place, so run can return a stale reply.
     */
    String answer;
    /**
     * Permission level of the source that run builds: 2 lets the vhn commands through, and the
     * last test drops it to 1 to see them refused.
     */
    int level = 2;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        bus.register(VillagersHaveNamesProcedure.class);
        bus.post(new FMLCommonSetupEvent());
        bus.post(new RegisterCommandsEvent(dispatcher));
    }

    String run(String command) {
        dispatcher.execute(command, new CommandSourceStack(level) {
            @Override
            public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
                answer = message.get().getString();
            }
        });
        return answer;
    }

    Component join(EntityType type, boolean clientSide) {
        Entity entity = new Entity(type, new Level(clientSide));
        bus.post(new EntityJoinLevelEvent(entity));
        return entity.getCustomName();
    }

    @Test
    void setupWritesTheConfigFromTheBundledNames() throws Exception {
        assertEquals(20, DEFAULT_NAMES.size());
        assertEquals(DEFAULT_NAMES, ACTIVE_NAMES);
        assertTrue(DEFAULT_NAMES.stream().allMatch(Files.readString(CONFIG)::contains));
    }

    @Test
    void onlyServerSideVillagersAreNamedOnce() {
        Entity villager = new Entity(EntityType.VILLAGER, new Level(false));
        execute(villager);
        assertTrue(ACTIVE_NAMES.contains(villager.getCustomName().getString()));
        villager.setCustomName(Component.literal("Tagged"));
        bus.post(new EntityJoinLevelEvent(villager));
        assertEquals("Tagged", villager.getCustomName().getString());
        assertNull(join(EntityType.ZOMBIE, false));
        assertNull(join(EntityType.VILLAGER, true));
    }

    @Test
    void reloadTakesTheEditedNamesOrFallsBackToTheDefaults() throws Exception {
        // Each broken content, an empty list and then unparsable text, is tried after a one-name
        // config, so the reply of 20 shows a fall back to the defaults rather than a leftover
        // list.
        for (String broken : List.of("{\"names\": []}", "not json {")) {
            Files.writeString(CONFIG, "{\"names\": [\"§4Zed\"]}");
            assertEquals("§a[VHN] Reloaded 1 names", run("vhn reload"));
            assertEquals("§4Zed", join(EntityType.VILLAGER, false).getString());
            Files.writeString(CONFIG, broken);
            assertEquals("§a[VHN] Reloaded 20 names", run("vhn reload"));
        }
    }

    @Test
    void countAndGenerateAnswer() throws Exception {
        Files.writeString(CONFIG, "{\"names\": [\"A\", \"B\"]}");
        run("vhn reload");
        assertEquals("§e[VHN] Active: 2 | Default: 20", run("vhn count"));
        assertEquals("§a[VHN] Generated 20 names to config/villagershavenames/names.json", run("vhn generate"));
        // This passes only if generate both rewrote the file and reset the active names to the 20
        // defaults, since the reload above had left just A and B active.
        setupWritesTheConfigFromTheBundledNames();
        level = 1;
        assertThrows(IllegalArgumentException.class, () -> run("vhn generate"));
        assertThrows(IllegalArgumentException.class, () -> run("vhn reload"));
    }
}
