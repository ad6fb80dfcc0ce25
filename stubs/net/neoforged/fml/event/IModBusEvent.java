// Stand-in for the host (NeoForge): not the real IModBusEvent. Marks the events of the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
