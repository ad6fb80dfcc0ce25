// Stand-in for the host: where the stand-in prints what players and the console receive.
package standin;

import java.util.*;

public final class Out {
    private Out() {}

    /** Every line printed, in order (tests read it). */
    public static final List<String> LINES = Collections.synchronizedList(new ArrayList<>());

    public static void line(String s) {
        synchronized (LINES) {
            System.out.println(s);
            LINES.add(s);
        }
    }
}
