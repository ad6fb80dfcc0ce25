// Stand-in for the host (Minecraft): not the real HoverEvent.
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    /** The value when the event has this action, else null. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> action) { return this.action == action ? (T) value : null; }

    @Override public boolean equals(Object o) { return o instanceof HoverEvent e && action == e.action && Objects.equals(value, e.value); }
    @Override public int hashCode() { return Objects.hash(action, value); }
    @Override public String toString() { return "HoverEvent{action=" + action + ", value=" + value + "}"; }

    public static class Action<T> {
        /**
         * Only show_text exists here, unlike Minecraft, which also has show_item and show_entity
         * actions.
         */
        public static final Action<Component> SHOW_TEXT = new Action<>("show_text");
        private final String name;

        private Action(String name) { this.name = name; }

        @Override public String toString() { return "<action " + name + ">"; }
    }
}
