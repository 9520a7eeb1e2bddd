package unnamed;

/**
 * OptionalFeature implementation that declares no members of its own.
 */
public final class EmptyImplementation implements OptionalFeature {
}
