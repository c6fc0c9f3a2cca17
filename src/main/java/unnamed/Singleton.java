/*
 * Lazily creates one shared instance on the first getInstance call; initialized starts false.
 */
package unnamed;

public class Singleton {
    public boolean initialized=false;
    public static Singleton instance;
    public static Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }
}
