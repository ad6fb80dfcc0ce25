// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real NonNullList.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();
    protected NonNullList() {}
    public E get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public E set(int i, E e) { return list.set(i, e); }
}
