// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class CommandSyntaxException extends Exception {
    protected CommandSyntaxException() {}
}
