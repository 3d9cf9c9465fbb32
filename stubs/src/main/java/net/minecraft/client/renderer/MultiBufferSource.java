// Stand-in for Minecraft (host): hands out vertex consumers per render type; BufferSource records what a frame drew.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing reaches the GPU: BufferSource keeps each vertex and text in lists that clear() empties
 * and drawn() and texts() read back.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public record Vertex(RenderType type, float x, float y, float z, int color) {}

        public record Text(String text, float x, float y, float z, int color) {}

        private final Map<RenderType, Recorder> recorders = new LinkedHashMap<>();
        private final List<Vertex> drawn = new ArrayList<>();
        private final List<Text> texts = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Each type keeps its own recorder, so asking for another type ends nothing, unlike
            // Minecraft, which ends the previous shared batch.
            return recorders.computeIfAbsent(type, Recorder::new);
        }

        public void endBatch(RenderType type) {
            Recorder r = recorders.get(type);
            if (r == null) return;
            r.close();
            drawn.addAll(r.pending);
            r.pending.clear();
        }

        public void endBatch() {
            for (RenderType type : recorders.keySet()) endBatch(type);
        }

        public List<Vertex> drawn(RenderType type) {
            return drawn.stream().filter(v -> v.type() == type).toList();
        }

        public List<Vertex> drawn() {
            return List.copyOf(drawn);
        }

        public List<Text> texts() {
            return List.copyOf(texts);
        }

        public void addText(Text t) {
            texts.add(t);
        }

        public void clear() {
            for (Recorder r : recorders.values()) {
                r.open = null;
                r.pending.clear();
            }
            drawn.clear();
            texts.clear();
        }

        /** Keeps the newest vertex open so the colour set after addVertex lands on it. */
        private static final class Recorder implements VertexConsumer {
            private final RenderType type;
            private final List<Vertex> pending = new ArrayList<>();
            private Vertex open;

            Recorder(RenderType type) {
                this.type = type;
            }

            void close() {
                if (open != null) pending.add(open);
                open = null;
            }

            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                close();
                open = new Vertex(type, x, y, z, 0xFFFFFFFF);
                return this;
            }

            @Override
            public VertexConsumer setColor(int r, int g, int b, int a) {
                if (open == null) throw new IllegalStateException("setColor with no vertex being built");
                int argb = (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
                open = new Vertex(type, open.x(), open.y(), open.z(), argb);
                return this;
            }

            private static int clamp(int c) {
                return Math.max(0, Math.min(255, c));
            }
        }
    }
}
