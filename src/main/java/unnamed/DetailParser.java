/*
 * Holds one shared instance, created in the static initializer. If construction throws, INSTANCE
 * stays null and the Throwable is kept in initError, so every getInstance call throws
 * AspectUnboundException carrying it as the cause. parseAnnotation expects a MethodInvocation
 * whose secondArg is a DetailParsable, and asks it to parse its details only while it is not yet
 * parsed.
 */
package unnamed;

public class DetailParser {

    public static final DetailParser INSTANCE;
    public static Throwable initError;

    static {

        DetailParser encryptionAdvice;
        try {
            encryptionAdvice = new DetailParser();
        } catch (Throwable t) {
            encryptionAdvice = null;
            initError = t;
        }
        INSTANCE = encryptionAdvice;
    }


    public static DetailParser getInstance() {
        DetailParser instance = INSTANCE;
        if (instance != null) {
            return instance;
        }
        throw new AspectUnboundException("qo0", initError);
    }


    public void parseAnnotation(ListenerContract x) {

        MethodInvocation methodInvocation = (MethodInvocation) x;
        if (methodInvocation.secondArg instanceof DetailParsable) {
            if (!((DetailParsable) methodInvocation.secondArg).isParsed()) {
                ((DetailParsable) methodInvocation.secondArg).parseDetails();
            }
        } else {
            throw new RuntimeException("Only methods in subclasses of " + DetailParsable.class.getName() + " can " +
                    " be annotated with ParseDetail");
        }
    }
}
