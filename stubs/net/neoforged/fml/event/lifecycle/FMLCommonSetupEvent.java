// Stand-in for FML's FMLCommonSetupEvent: posted once when the mods are set up.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {

    /**
     * Runs work at once; NeoForge queues it for the main thread.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
