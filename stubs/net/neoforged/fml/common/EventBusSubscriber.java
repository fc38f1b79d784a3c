// Stand-in for FML's EventBusSubscriber: marks a class whose static listeners the loader registers on its bus.
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
}
