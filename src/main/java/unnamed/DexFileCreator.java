/*
 * Builds dex path elements by reflection. The constructor looks up a public four-argument
 * constructor on the given class once. instantiate then calls it for each file and DexFile pair,
 * so one creator can be reused for many files.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DexFileCreator implements ElementFactory {
    public final Constructor<?> constructor;

    public DexFileCreator(Class<?> cls) throws NoSuchMethodException {
        // getConstructor only sees public constructors with exactly the signature (File, boolean,
        // File, DexFile); any other signature throws NoSuchMethodException out of this
        // constructor.
        Constructor<?> declaredConstructor = cls.getConstructor(File.class, Boolean.TYPE, File.class, DexFile.class);
        this.constructor = declaredConstructor;
        declaredConstructor.setAccessible(true);
    }

    @Override
    public Object instantiate(File file, DexFile dexFile) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // The same file goes in as both the first and the third argument, with false as the
        // boolean.
        return this.constructor.newInstance(file, false, file, dexFile);
    }
}
