package unnamed;

/**
 * The static initializer runs once per class loader, when this class or a subclass is first
 * initialized.
 */
public class ProtoInitializer<MessageType extends ProtoMessage> {

    static {
        // Runs the shared initialization when this class is loaded
        ProtobufInitializer.initialize();
    }
}
