package unnamed;

/**
 * Key provider whose extra key is always the fixed string parentsExtraHolder.
 */
public final class ParentsExtraKey implements ExtraHolderKey {

    @Override
    public final String getExtraKey() {
        return "parentsExtraHolder";
    }
}
