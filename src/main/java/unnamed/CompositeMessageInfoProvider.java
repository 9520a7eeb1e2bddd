package unnamed;

public final class CompositeMessageInfoProvider implements MessageInfoProvider {
    public MessageInfoProvider[] factories;

    /**
     * The order matters, because the first factory that supports a type wins.
     */
    public CompositeMessageInfoProvider(MessageInfoProvider... factoryArr) {
        this.factories = factoryArr;
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        // An empty factory array supports nothing.
        for (MessageInfoProvider factory : this.factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageTypeInfo createMessageInfo(Class<?> messageType) {
        MessageInfoProvider[] messageInfoFactories = this.factories;
        int length = messageInfoFactories.length;
        int i = 0;
        while (i < length) {
            MessageInfoProvider messageInfoFactory = messageInfoFactories[i];
            if (messageInfoFactory.isSupported(messageType)) {
                return messageInfoFactory.createMessageInfo(messageType);
            }
            i++;
        }
        // Reached only when no factory supports the type. The exception names the type.
        String name = messageType.getName();
        throw new UnsupportedOperationException(name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
    }
}
