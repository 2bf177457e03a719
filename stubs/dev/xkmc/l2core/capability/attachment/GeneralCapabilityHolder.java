// Stand-in for L2Core: only the members examplemod uses.
package dev.xkmc.l2core.capability.attachment;

import java.util.Optional;
import java.util.function.Supplier;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.attachment.AttachmentType;

/** A capability kept as a NeoForge attachment of the entity. */
public class GeneralCapabilityHolder<E extends AttachmentHolder, T> {
    public final AttachmentType<T> type;

    public GeneralCapabilityHolder(Supplier<T> factory) { type = AttachmentType.builder(factory).build(); }

    public Optional<T> getExisting(E e) { return e.hasData(type) ? Optional.of(e.getData(type)) : Optional.empty(); }
}
