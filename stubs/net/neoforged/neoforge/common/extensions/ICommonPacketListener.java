// Stand-in for the host (NeoForge): not the real ICommonPacketListener.
package net.neoforged.neoforge.common.extensions;

public interface ICommonPacketListener {
}
