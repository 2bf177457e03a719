// Stand-in for Jade: only the members examplemod uses.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;

/** What Jade's plugins registered: each provider with the entity class it is for, in order. */
public class WailaRegistration implements IWailaCommonRegistration, IWailaClientRegistration {
    public final List<Map.Entry<IServerDataProvider<EntityAccessor>, Class<? extends Entity>>> entityDataProviders = new ArrayList<>();
    public final List<Map.Entry<IEntityComponentProvider, Class<? extends Entity>>> entityComponents = new ArrayList<>();

    @Override public void registerEntityDataProvider(IServerDataProvider<EntityAccessor> provider, Class<? extends Entity> entityClass) {
        entityDataProviders.add(Map.entry(provider, entityClass));
    }

    @Override public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass) {
        entityComponents.add(Map.entry(provider, entityClass));
    }
}
