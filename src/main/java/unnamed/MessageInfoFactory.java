package unnamed;

/**
 * Shared singleton that serves message info only for LiteMessage subclasses.
 */
public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory instance = new MessageInfoFactory();

    public static MessageInfoFactory getInstance() {
        return instance;
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return LiteMessage.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        // Any other class is rejected with an IllegalArgumentException naming it.
        if (!LiteMessage.class.isAssignableFrom(cls)) {
            String valueOf = String.valueOf(cls.getName());
            throw new IllegalArgumentException(valueOf.length() != 0 ? "Unsupported message type: ".concat(valueOf) : new String("Unsupported message type: "));
        }
        try {
            // The info comes from the type's default instance. Any failure is rethrown as a
            // RuntimeException that keeps the cause.
            return (MessageInfo) LiteMessage.getDefaultInstance(cls.asSubclass(LiteMessage.class)).invoke(LiteMessage.Operation.GET_MESSAGE_INFO, null, null);
        } catch (Exception e) {
            String valueOf2 = String.valueOf(cls.getName());
            throw new RuntimeException(valueOf2.length() != 0 ? "Unable to get message info for ".concat(valueOf2) : new String("Unable to get message info for "), e);
        }
    }

}
