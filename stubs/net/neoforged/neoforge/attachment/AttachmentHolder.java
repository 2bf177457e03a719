// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.Map;

/** Base of Entity: a map of attachments; a read of an absent one creates and keeps its default. */
public class AttachmentHolder {
    public final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, data); }

    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @SuppressWarnings("unchecked")

    /** What a respawn keeps: the attachments whose type is copyOnDeath. */
    public void copyAttachmentsOnDeath(AttachmentHolder from) {
        from.attachments.forEach((type, value) -> { if (type.copyOnDeath) attachments.put(type, value); });
    }
}
