// Stand-in for the host (Minecraft): not the real TranslatableContents.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import standin.Lang;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;

    /**
     * No fallback text is stored, unlike Minecraft's TranslatableContents, which keeps one beside
     * the key and arguments.
     */
    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    /** The English template filled with the arguments (%s, %1$s, %%); the raw template when it does not fit them. */
    @Override
    public String plainText() {
        String template = Lang.translate(key);
        try {
            StringBuilder out = new StringBuilder();
            Matcher m = FORMAT_PATTERN.matcher(template);
            int next = 0, last = 0;
            while (m.find()) {
                out.append(template, last, m.start());
                last = m.end();
                String type = m.group(2);
                if (type.equals("%") && m.group(0).equals("%%")) {
                    out.append('%');
                } else if (type.equals("s")) {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    out.append(argument(index));
                } else {
                    return template;
                }
            }
            out.append(template.substring(last));
            return out.toString();
        } catch (IndexOutOfBoundsException e) {
            return template;
        }
    }

    private String argument(int index) {
        Object arg = args[index];
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args);
    }

    @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }

    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
