package utils;

import java.io.PrintStream;

/**
 * log() has no output; it only allocates a builder.
 */
public final class DebugLog {

    public static void log(String msg) {
        // The message is built but never printed.
        PrintStream out = System.out;
        new StringBuilder("<<<.... ").append(msg).append("\n");
    }
}
