// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real RegisterPayloadHandlersEvent.
package net.neoforged.neoforge.network.event;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    protected RegisterPayloadHandlersEvent() {}
    public PayloadRegistrar registrar(String a0) { return null; }
}
