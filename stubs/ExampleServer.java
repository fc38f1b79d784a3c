// Stand-in for Minecraft with NeoForge: loads the mod's listeners, posts its events and reads console lines.
import com.mojang.brigadier.CommandDispatcher;

import java.util.Scanner;

import net.mcreator.villagershavenames.procedures.VillagersHaveNamesProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ExampleServer {

    public static void main(String[] args) {
        IEventBus bus = BusBuilder.builder().build();
        bus.register(VillagersHaveNamesProcedure.class);
        // Both events go on this one bus, whereas NeoForge posts FMLCommonSetupEvent on the mod's
        // own bus and RegisterCommandsEvent on the game bus.
        bus.post(new FMLCommonSetupEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        bus.post(new RegisterCommandsEvent(dispatcher));

        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), new CommandSourceStack(4));
                } else if (!line.isEmpty()) {
                    Entity entity = new Entity(EntityType.valueOf(line.toUpperCase()), new Level(false));
                    bus.post(new EntityJoinLevelEvent(entity));
                    System.out.println(entity.getCustomName() == null ? "no name" : entity.getCustomName().getString());
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
