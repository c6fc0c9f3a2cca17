package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds one element of a class loader's dex path list (dalvik.system.DexPathList.Element) from
 * a dex file, through the Element constructor that this platform level has.
 */
public interface ElementFactory {
    Object instantiate(File file, DexFile dexFile)
            throws IllegalAccessException, InstantiationException, InvocationTargetException;
}
