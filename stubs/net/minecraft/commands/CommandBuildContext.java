// Stand-in for the host (Minecraft): not the real CommandBuildContext (the registries the arguments may look up; unused here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
