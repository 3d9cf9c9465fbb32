// Stand-in for Minecraft (host): every state of a block, one object per combination of values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    final List<Property<?>> properties;
    final Map<List<Object>, S> states = new HashMap<>();
    private final S first;

    private StateDefinition(O owner, List<Property<?>> properties, StateFactory<O, S> factory) {
        this.properties = properties;
        List<List<Object>> combos = new ArrayList<>();
        combos.add(List.of());
        for (Property<?> p : properties) {
            List<List<Object>> next = new ArrayList<>();
            for (List<Object> c : combos) {
                for (Object v : p.getPossibleValues()) {
                    List<Object> n = new ArrayList<>(c);
                    n.add(v);
                    next.add(n);
                }
            }
            combos = next;
        }
        S firstState = null;
        for (List<Object> c : combos) {
            S s = factory.create(owner, this, List.copyOf(c));
            states.put(List.copyOf(c), s);
            if (firstState == null) firstState = s;
        }
        this.first = firstState;
    }

    public S any() { return first; }

    public interface StateFactory<O, S> {
        S create(O owner, StateDefinition<O, S> definition, List<Object> values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Adds without checks; the game's Builder rejects a duplicate or invalid property name and
         * a property with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) properties.add(p);
            return this;
        }

        public StateDefinition<O, S> create(StateFactory<O, S> factory) {
            return new StateDefinition<>(owner, List.copyOf(properties), factory);
        }
    }
}
