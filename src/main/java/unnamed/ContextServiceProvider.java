package unnamed;

import android.content.Context;

public final class ContextServiceProvider implements InstanceProvider {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<ServiceConfig> configProvider;

    public ContextServiceProvider(InstanceProvider<Context> contextProvider, InstanceProvider<ServiceConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    /**
     * Each call builds a new ContextService from the current context and config.
     */
    @Override
    public final Object get() {
        // contextProvider must be a ContextHolder, or this cast throws ClassCastException.
        Context applicationContext = ((ContextHolder) this.contextProvider).get();
        ServiceConfig config = this.configProvider.get();
        return new ContextService(applicationContext, config);
    }
}
