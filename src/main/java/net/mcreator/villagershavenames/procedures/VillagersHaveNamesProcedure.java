/*
 * Gives each villager a random custom name, on the server, the first time it joins a level without
 * a "Named" flag. Names come from a JSON config file, which is created from a JSON resource
 * bundled in the jar. DEFAULT_NAMES holds the bundled list and ACTIVE_NAMES the list that is
 * actually drawn from. Both are static and shared by the loaders, the /vhn commands and the join
 * handler. Common setup loads the resource and then the config, and a missing config file is
 * written from the defaults.
 */
package net.mcreator.villagershavenames.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber
public class VillagersHaveNamesProcedure {

    /**
     * Filled from the bundled resource, or with three fallback entries if the resource is absent;
     * copied into ACTIVE_NAMES whenever the config is missing, empty or unreadable.
     */
    public static ArrayList<String> DEFAULT_NAMES = new ArrayList<>();
    /**
     * Always replaced with a new list rather than edited in place, so a reload swaps the whole
     * list at once.
     */
    public static ArrayList<String> ACTIVE_NAMES = new ArrayList<>();

    /**
     * A relative path, so it resolves against the process working directory.
     */
    private static final String CONFIG_DIR = "config/villagershavenames";
    private static final String CONFIG_FILE = CONFIG_DIR + "/names.json";
    private static final String RESOURCE_FILE = "/assets/villagershavenames/default_names.json";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Load the default names from resources (bundled inside the JAR) */
    public static void loadDefaultNamesFromResource() {
        try {
            // The first lookup resolves the leading-slash path relative to the jar root; if it
            // returns null, the class loader is tried with the same path without the slash.
            InputStream is = VillagersHaveNamesProcedure.class.getResourceAsStream(RESOURCE_FILE);
            if (is == null) {
                System.err.println("[VHN] Resource not found: " + RESOURCE_FILE + " - trying alternative path");
                is = VillagersHaveNamesProcedure.class.getClassLoader().getResourceAsStream("assets/villagershavenames/default_names.json");
            }
            if (is != null) {
                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                JsonObject obj = GSON.fromJson(reader, JsonObject.class);
                JsonArray arr = obj.getAsJsonArray("names");
                // Cleared before filling, so repeated calls replace the list instead of appending
                // duplicates.
                DEFAULT_NAMES.clear();
                for (int i = 0; i < arr.size(); i++) {
                    DEFAULT_NAMES.add(arr.get(i).getAsString());
                }
                reader.close();
                is.close();
                System.out.println("[VHN] Loaded " + DEFAULT_NAMES.size() + " default names from resource");
            } else {
                System.err.println("[VHN] Could not find resource: " + RESOURCE_FILE);
                // Fallback names so the mod still works
                if (DEFAULT_NAMES.isEmpty()) {
                    DEFAULT_NAMES.add("§1Mossbeard");
                    DEFAULT_NAMES.add("§2Johnny");
                    DEFAULT_NAMES.add("§1Bobby");
                }
            }
        } catch (Exception e) {
            System.err.println("[VHN] Failed to load default names from resource: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /** Load names from config file, or generate it from defaults on first run */
    public static void loadConfig() {
        try {
            // Defaults must exist first, because both the missing-file branch and every failure
            // branch copy from them.
            if (DEFAULT_NAMES.isEmpty()) {
                loadDefaultNamesFromResource();
            }

            Path dir = Paths.get(CONFIG_DIR);
            if (!Files.exists(dir)) {
                Files.createDirectories(dir);
            }

            Path file = Paths.get(CONFIG_FILE);
            if (!Files.exists(file)) {
                // createDefaultConfig writes the file and also sets ACTIVE_NAMES, so nothing else
                // is left to do here.
                createDefaultConfig();
                return;
            }

            String json = Files.readString(file);
            JsonObject obj = GSON.fromJson(json, JsonObject.class);
            JsonArray arr = obj.getAsJsonArray("names");
            ArrayList<String> loaded = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                loaded.add(arr.get(i).getAsString());
            }
            // A config whose "names" array is empty falls back to the defaults rather than leaving
            // villagers without names.
            if (!loaded.isEmpty()) {
                ACTIVE_NAMES = loaded;
                System.out.println("[VHN] Loaded " + ACTIVE_NAMES.size() + " names from config");
            } else {
                ACTIVE_NAMES = new ArrayList<>(DEFAULT_NAMES);
            }
        } catch (Exception e) {
            System.err.println("[VHN] Failed to load config, using defaults: " + e.getMessage());
            if (DEFAULT_NAMES.isEmpty()) {
                loadDefaultNamesFromResource();
            }
            ACTIVE_NAMES = new ArrayList<>(DEFAULT_NAMES);
        }
    }

    /** Generate the default config file with all default names */
    public static void createDefaultConfig() {
        try {
            if (DEFAULT_NAMES.isEmpty()) {
                loadDefaultNamesFromResource();
            }

            Path dir = Paths.get(CONFIG_DIR);
            if (!Files.exists(dir)) {
                Files.createDirectories(dir);
            }

            JsonObject obj = new JsonObject();
            JsonArray arr = new JsonArray();
            for (String name : DEFAULT_NAMES) {
                arr.add(name);
            }
            obj.add("names", arr);
            // "_comment" and "count" are written for the reader only; loadConfig reads nothing but
            // "names".
            obj.addProperty("_comment", "VHN - 10k unique names. Add your own, then /vhn reload. Colors: §0-§f");
            obj.addProperty("count", DEFAULT_NAMES.size());

            // Overwrites any existing file, so edits made to the config are lost.
            Files.writeString(Paths.get(CONFIG_FILE), GSON.toJson(obj));
            ACTIVE_NAMES = new ArrayList<>(DEFAULT_NAMES);
            System.out.println("[VHN] Created default config with " + DEFAULT_NAMES.size() + " names");
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked. From /vhn generate it propagates out of the command; from
            // loadConfig it is caught.
            throw new RuntimeException(e);
        }
    }

    // ══════════════ COMMANDS ══════════════

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // generate and reload need permission level 2; count has no requirement.
        event.getDispatcher().register(
            Commands.literal("vhn")
                .then(Commands.literal("generate")
                    .requires(s -> s.hasPermission(2))
                    .executes(ctx -> {
                        // Resets the config file and ACTIVE_NAMES to the bundled defaults.
                        createDefaultConfig();
                        ctx.getSource().sendSuccess(() -> Component.literal("§a[VHN] Generated " + DEFAULT_NAMES.size() + " names to " + CONFIG_FILE), true);
                        return 1;
                    }))
                .then(Commands.literal("reload")
                    .requires(s -> s.hasPermission(2))
                    .executes(ctx -> {
                        loadConfig();
                        ctx.getSource().sendSuccess(() -> Component.literal("§a[VHN] Reloaded " + ACTIVE_NAMES.size() + " names"), true);
                        return 1;
                    }))
                .then(Commands.literal("count")
                    .executes(ctx -> {
                        ctx.getSource().sendSuccess(() -> Component.literal("§e[VHN] Active: " + ACTIVE_NAMES.size() + " | Default: " + DEFAULT_NAMES.size()), false);
                        return 1;
                    }))
        );
    }

    // ══════════════ EVENT HANDLERS ══════════════

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Queued to run after the parallel setup phase. The resource is reloaded explicitly before
        // loadConfig, which reads it only when DEFAULT_NAMES is empty.
        event.enqueueWork(() -> {
            loadDefaultNamesFromResource();
            loadConfig();
        });
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        execute(event, event.getEntity());
    }

    /**
     * Public entry point that runs the same naming logic without an event.
     */
    public static void execute(Entity entity) {
        execute(null, entity);
    }

    private static void execute(@Nullable Event event, Entity entity) {
        if (entity == null) return;
        // Names are assigned only on the server side.
        if (entity.level().isClientSide()) return;
        if (entity.getType() != EntityType.VILLAGER) return;

        boolean isNamed = false;
        if (entity.getPersistentData().contains("Named")) {
            // A missing flag or a non-boolean value counts as not named.
            isNamed = entity.getPersistentData().getBoolean("Named").orElse(false);
        }
        if (isNamed) return;

        // Recovers when a villager joins before setup has filled the list, or after a load left it
        // empty.
        if (ACTIVE_NAMES.isEmpty()) {
            if (DEFAULT_NAMES.isEmpty()) {
                loadDefaultNamesFromResource();
            }
            ACTIVE_NAMES = new ArrayList<>(DEFAULT_NAMES);
        }
        if (ACTIVE_NAMES.isEmpty()) return;

        // The bounds are inclusive, so with 3 names the roll is 0, 1 or 2. A fresh RandomSource is
        // created for each villager.
        int roll = Mth.nextInt(RandomSource.create(), 0, ACTIVE_NAMES.size() - 1);
        entity.setCustomName(Component.literal(ACTIVE_NAMES.get(roll)));
        // The flag is set after naming, so later joins of the same villager, such as chunk
        // reloads, keep its name.
        entity.getPersistentData().putBoolean("Named", true);
    }
}
